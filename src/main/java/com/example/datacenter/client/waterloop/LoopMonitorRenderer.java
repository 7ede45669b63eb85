/*
 * Draws a cooling-loop monitor onto the front of a merged panel wall as flat coloured quads and
 * fitted text, in a canvas of 64 units per block with y growing downward. render places and
 * orients that canvas, reads the wall size and the loop snapshot for the block's position, and
 * picks one of three layouts by width and height. Each layout places boxes, pipes and text at
 * fixed canvas coordinates and draws them through Canvas, which stacks quads by layer index along
 * z. One Flow value is built per frame from the pump row and shared by every pipe and the pump
 * mark, so their animation stays in step. A null snapshot is handled in every layout with a
 * no-data message and no bottleneck bar.
 */
package com.example.datacenter.client.waterloop;

import com.example.datacenter.client.screen.GuiText;
import com.example.datacenter.waterloop.LoopLimit;
import com.example.datacenter.waterloop.LoopMonitorBlockEntity;
import com.example.datacenter.waterloop.LoopMonitorPanelBlock;
import com.example.datacenter.waterloop.LoopMonitorSnapshot;
import com.example.datacenter.waterloop.LoopMonitorView;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * The cooling-loop monitor wall: a flat vector view of the loop drawn across
 * the whole merged panel face, laid out by the wall's width and height.
 *
 * Text never overflows. Every string is measured and word-wrapped to its box
 * before it is drawn, shrinking the scale when needed.
 */
public class LoopMonitorRenderer implements BlockEntityRenderer<LoopMonitorBlockEntity> {
    // Canvas units per block.
    private static final float UNITS = 64f;
    /**
     * Depth of the canvas plane in the rotated block frame, applied by the last translate in
     * render before scaling.
     */
    private static final float FACE_Z = -0.247f;
    /**
     * Z step per layer index in canvas units: quads use layers 0 to 7 and text uses TEXT_LAYER, so
     * text sits at 0.96 units, above every quad.
     */
    private static final float LAYER = 0.12f;
    private static final int TEXT_LAYER = 8;

    /**
     * ARGB colours, passed as-is to setColor and to drawInBatch.
     */
    private static final int BG = 0xF0060B12;
    private static final int GRID = 0x30284058;
    private static final int BOX = 0xFF121C28;
    private static final int BOX_EDGE = 0xFF2E4660;
    private static final int TEXT = 0xFFE6F0F8;
    private static final int MUTED = 0xFF93A6BA;
    private static final int CYAN = 0xFF6FE8FF;
    private static final int GOOD = 0xFF5BE08A;
    private static final int WARN = 0xFFF2B134;
    private static final int DANGER = 0xFFE0554F;
    private static final int SUPPLY = 0xFF3E8FE0;
    private static final int RETURN = 0xFFE0603A;
    private static final int SUPPLY_DOT = 0xFFCFEFFF;
    private static final int RETURN_DOT = 0xFFFFD9B8;

    /**
     * Array order is the top-to-bottom order that kinds() lists rows in.
     */
    private static final LoopMonitorSnapshot.Kind[] COOLERS = {
            LoopMonitorSnapshot.Kind.DRY_COOLER, LoopMonitorSnapshot.Kind.CHILLER, LoopMonitorSnapshot.Kind.TOWER
    };
    private static final LoopMonitorSnapshot.Kind[] CONSUMERS = {
            LoopMonitorSnapshot.Kind.CRAH, LoopMonitorSnapshot.Kind.COLD_PLATE
    };

    /**
     * Alignment codes for Canvas.fit; any value other than LEFT or CENTRE right-aligns.
     */
    private static final int LEFT = 0;
    private static final int CENTRE = 1;
    private static final int RIGHT = 2;

    /**
     * Used both to measure wrapped lines and to draw them.
     */
    private final Font font;

    public LoopMonitorRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.getFont();
    }

    @Override
    public void render(LoopMonitorBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Level level = be.getLevel();
        // Without a level there is no game time for the animation, so nothing is drawn.
        if (level == null) return;

        Direction facing = be.getBlockState().getValue(LoopMonitorPanelBlock.FACING);
        int w = be.width();
        int h = be.height();
        // Canvas size in units; a 3x2 wall gives 192 by 128.
        float cw = w * UNITS;
        float ch = h * UNITS;
        // Adding partialTick makes the pipe dots move smoothly between game ticks.
        float time = level.getGameTime() + partialTick;
        // May be null; every layout and helper below checks for that.
        LoopMonitorSnapshot s = LoopMonitorView.get(be.getBlockPos());

        pose.pushPose();
        pose.translate(0.5, 0, 0.5);
        // Turns about the block centre to match the panel's facing.
        pose.mulPose(Axis.YP.rotationDegrees(180f - facing.toYRot()));
        // Turn the canvas round so it faces out of the panel's front.
        pose.mulPose(Axis.YP.rotationDegrees(180f));
        // Moves the origin to the wall's top-left corner, h blocks up, and onto the face plane.
        pose.translate(-0.5, h, FACE_Z);
        // The negative y scale makes canvas y grow downward, so layouts use screen-style
        // coordinates.
        pose.scale(1f / UNITS, -1f / UNITS, 1f / UNITS);

        Canvas c = new Canvas(pose, buffer);

        // The wall.
        c.rect(0.5f, 0.5f, cw - 0.5f, ch - 0.5f, BG, 0);
        // Faint vertical grid lines every 16 units, four per block.
        for (float gx = 16f; gx < cw; gx += 16f) {
            c.rect(gx, 1, gx + 0.25f, ch - 1, GRID, 1);
        }

        // Toggles every 10 ticks: times 0 to 9.99 give true, 10 to 19.99 false; used to flash
        // bottleneck colours.
        boolean blink = (long) time / 10L % 2L == 0L;
        Flow flow = Flow.of(s, time);

        // Walls at least 2x2 get the diagram, single-row walls at least 2 wide get the strip, and
        // every 1-wide wall, tall or not, gets the column.
        if (w >= 2 && h >= 2) {
            diagram(c, s, cw, ch, flow, blink);
        } else if (w >= 2) {
            strip(c, s, cw, ch, flow, blink);
        } else {
            column(c, s, cw, ch, flow, blink);
        }
        pose.popPose();
    }

    // ------------------------------------------------------------- wall views

    /**
     * The loop diagram for walls at least 2x2: coolers on the left, consumers on
     * the right, the supply pipe across the top and the return pipe with the
     * pump across the bottom.
     */
    private void diagram(Canvas c, LoopMonitorSnapshot s, float cw, float ch, Flow flow, boolean blink) {
        // True from 3 blocks wide (192 units); a 2-wide wall is 128 and takes the narrow layout.
        boolean wide = cw >= 191f;
        head(c, s, 3f, 2f, cw - 6f, 11f, 1f);

        float top = 15f;
        // Wide walls keep 28 units below the banks for the bottleneck bar at ch-24; narrow walls
        // keep 46 for the two summary lines above that bar.
        float bottom = wide ? ch - 28f : ch - 46f;
        // Role banks take the outer columns so the pump has easily readable space.
        float bw = wide ? 58f : 52f;
        // On a 3x2 wall the left bank spans 3 to 61 and the right bank 131 to 189.
        float lx0 = 3f, lx1 = lx0 + bw;
        float rx1 = cw - 3f, rx0 = rx1 - bw;

        float supplyY = top + 6f;
        // Return pipe 7 units above the bank bottoms; on a 3x2 wall bottom is 100, so returnY is
        // 93.
        float returnY = bottom - 7f;

        // Picks which role box, if any, gets the flashing edge.
        LoopMonitorSnapshot.Kind neck = s == null ? null : s.bottleneckKind;

        // Pipes run behind the boxes.
        c.pipe(lx1, rx0, supplyY, SUPPLY, SUPPLY_DOT, flow, true);
        c.pipe(lx1, rx0, returnY, RETURN, RETURN_DOT, flow, false);

        // Two role boxes.
        box(c, lx0, top, lx1, bottom, edge(neck != null && neck.cooler(), blink));
        box(c, rx0, top, rx1, bottom, edge(neck != null && neck.consumer(), blink));

        // Bank titles.
        c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.coolers"),
                lx0 + 2f, top + 2f, bw - 4f, 9f, SUPPLY, 1f, 1, LEFT);
        c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.consumers"),
                rx0 + 2f, top + 2f, bw - 4f, 9f, RETURN, 1f, 1, LEFT);
        if (s != null) {
            // Rows fill from under the bank title down to 2 units above the box bottom.
            kinds(c, s, COOLERS, lx0 + 2f, top + 14f, bw - 4f, bottom - 2f);
            kinds(c, s, CONSUMERS, rx0 + 2f, top + 14f, bw - 4f, bottom - 2f);
        }

        // The pump hangs on the return pipe between the two banks.
        float mx0 = lx1 + 3f, mx1 = rx0 - 3f;
        float mid = (mx0 + mx1) / 2f;
        float pw = Math.min(44f, mx1 - mx0);
        box(c, mid - pw / 2f, returnY - 6f, mid + pw / 2f, returnY + 6f,
                edge(neck == LoopMonitorSnapshot.Kind.PUMP, blink));
        // On wide walls the mark sits at the pump box's left to leave room for the flow text;
        // otherwise it is centred, since cx = x + 3.5 = mid.
        pumpMark(c, wide ? mid - pw / 2f + 2f : mid - 3.5f, returnY, flow);
        if (wide && s != null) {
            // Starts 10 units into the box, past the 7-unit mark that begins at +2.
            c.fit(LoopMonitorText.flow(s.row(LoopMonitorSnapshot.Kind.PUMP).flowMb()),
                    mid - pw / 2f + 10f, returnY - 4.5f, pw - 12f, 9f, TEXT, 1f, 1, CENTRE);
        }

        // The summary sits between the banks under the supply pipe.
        if (s == null) {
            if (wide) noData(c, mx0, supplyY + 5f, mx1 - mx0, returnY - supplyY - 13f);
            else noData(c, 3f, bottom + 2f, cw - 6f, ch - bottom - 28f);
        } else if (wide) {
            float y = supplyY + 5f;
            float mw = mx1 - mx0;
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.removed"), mx0, y, mw, 9f, MUTED, 1f, 1, CENTRE);
            c.fit(LoopMonitorText.power(s.removedWatts()), mx0, y + 10f, mw, 15f, TEXT, 1.8f, 1, CENTRE);
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.possible",
                    LoopMonitorText.power(s.capacityWatts())), mx0, y + 26f, mw, 9f, MUTED, 1f, 1, CENTRE);
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.heat", LoopMonitorText.power(s.heatWatts())),
                    mx0, y + 38f, mw, 9f, RETURN, 1f, 1, CENTRE);
            // Electrical power, only when there is room above the return pipe.
            if (returnY - 7f - (y + 48f) >= 9f) {
                c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.power", LoopMonitorText.power(s.electricWatts())),
                        mx0, y + 48f, mw, 9f, MUTED, 1f, 1, CENTRE);
            }
        } else {
            // Narrow wall: the summary goes on two lines under the banks.
            float y = bottom + 2f;
            // Removed and possible watts are joined into one line, since a narrow wall has no
            // middle column.
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.removed") + " "
                            + LoopMonitorText.power(s.removedWatts()) + " "
                            + GuiText.tr("gui.datacenter.loop_monitor.wall.possible",
                            LoopMonitorText.power(s.capacityWatts())),
                    3f, y, cw - 6f, 9f, TEXT, 1f, 1, CENTRE);
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.flow",
                            LoopMonitorText.flow(s.row(LoopMonitorSnapshot.Kind.PUMP).flowMb()))
                            + "   " + GuiText.tr("gui.datacenter.loop_monitor.wall.heat",
                            LoopMonitorText.power(s.heatWatts())),
                    3f, y + 9.5f, cw - 6f, 9f, MUTED, 1f, 1, CENTRE);
        }

        // The bar is 22 units tall, allowing two wrapped lines across the full width.
        bottleneckBar(c, s, 2f, ch - 24f, cw - 2f, ch - 2f, blink, 2, 1f);
    }

    /** One role's device kinds under its bank title: count and name, then watts. */
    private void kinds(Canvas c, LoopMonitorSnapshot s, LoopMonitorSnapshot.Kind[] kinds,
                       float x, float y, float w, float bottom) {
        int n = 0;
        // Counts only kinds with devices, so empty kinds take no row space.
        for (LoopMonitorSnapshot.Kind k : kinds) if (s.row(k).count() > 0) n++;
        // Splits the height evenly but never past 19 per row; on a 3x2 wall 69 units over 3 rows
        // would give 23, capped to 19.
        float step = n == 0 ? 19f : Math.min(19f, (bottom - y) / n);
        // Two lines per row: name first, watts right under.
        float lineH = Math.max(4f, step / 2f - 1f);
        for (LoopMonitorSnapshot.Kind k : kinds) {
            LoopMonitorSnapshot.Row r = s.row(k);
            if (r.count() == 0) continue;
            // Any limited device colours the row WARN, else any running device TEXT, else MUTED.
            int colour = r.limited() > 0 ? WARN : r.running() > 0 ? TEXT : MUTED;
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.count", r.count(), LoopMonitorText.shortKind(k)),
                    x, y, w, lineH, colour, 0.95f, 1, LEFT);
            c.fit(LoopMonitorText.power(r.watts()), x, y + lineH + 0.5f, w, lineH, MUTED, 0.95f, 1, RIGHT);
            y += step;
        }
        // y has not moved here, so the placeholder takes the first row's spot.
        if (n == 0) {
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.none"), x, y, w, 8f, MUTED, 0.95f, 1, LEFT);
        }
    }

    /** A wide single-row wall: the summary on the left, the pipes on the right. */
    private void strip(Canvas c, LoopMonitorSnapshot s, float cw, float ch, Flow flow, boolean blink) {
        head(c, s, 3f, 2f, cw - 6f, 9f, 0.9f);
        // Summary gets the left 45%; on a 2x1 wall split is 57.6 and the pipes run 61.6 to 124.
        float split = cw * 0.45f;
        float px0 = split + 4f, px1 = cw - 4f;
        c.pipe(px0, px1, 18f, SUPPLY, SUPPLY_DOT, flow, true);
        c.pipe(px0, px1, 40f, RETURN, RETURN_DOT, flow, false);
        if (s == null) {
            noData(c, 3f, 12f, split - 3f, 32f);
        } else {
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.removed"), 3f, 12f, split - 3f, 8f, MUTED, 0.9f, 1, CENTRE);
            c.fit(LoopMonitorText.power(s.removedWatts()), 3f, 21f, split - 3f, 13f, TEXT, 1.5f, 1, CENTRE);
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.possible",
                    LoopMonitorText.power(s.capacityWatts())), 3f, 35f, split - 3f, 8f, MUTED, 0.9f, 1, CENTRE);
            // Drawn at 24.5 so its 9-unit box fits between the supply pipe at 18 and the return
            // pipe at 40.
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.flow",
                            LoopMonitorText.flow(s.row(LoopMonitorSnapshot.Kind.PUMP).flowMb())),
                    px0, 24.5f, px1 - px0, 9f, TEXT, 0.9f, 1, CENTRE);
        }
        // Fills the rest of the single row, from 47 to 62 on a 64-unit wall.
        bottleneckBar(c, s, 2f, ch - 17f, cw - 2f, ch - 2f, blink, 2, 0.9f);
    }

    /** A single-column wall: a compact summary, with more lines when it is tall. */
    private void column(Canvas c, LoopMonitorSnapshot s, float cw, float ch, Flow flow, boolean blink) {
        // True from 2 blocks tall (128 units).
        boolean tall = ch >= 127f;
        float x = 3f, w = cw - 6f;
        // Shows channel 1 when there is no snapshot, as head() does.
        int channel = s == null ? 1 : s.channel;
        if (!tall) {
            // A single panel: channel, short summary and pipes only.
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.channel", channel), x, 2f, w, 8f, CYAN, 0.85f, 1, CENTRE);
            c.pipe(x, x + w, 43f, SUPPLY, SUPPLY_DOT, flow, true);
            c.pipe(x, x + w, 48.5f, RETURN, RETURN_DOT, flow, false);
            if (s == null) {
                noData(c, x, 11f, w, 29f);
            } else {
                c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.removed"), x, 11f, w, 7f, MUTED, 0.8f, 1, CENTRE);
                c.fit(LoopMonitorText.power(s.removedWatts()), x, 19f, w, 12f, TEXT, 1.4f, 1, CENTRE);
                c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.possible",
                        LoopMonitorText.power(s.capacityWatts())), x, 32f, w, 7f, MUTED, 0.8f, 1, CENTRE);
            }
            // On a single panel the bar spans 52 to 62.
            bottleneckBar(c, s, 2f, 52f, cw - 2f, ch - 2f, blink, 2, 0.75f);
            return;
        }
        c.fit(GuiText.tr("gui.datacenter.loop_monitor.title_short"), x, 3f, w, 9f, CYAN, 1f, 1, CENTRE);
        c.fit(GuiText.tr("gui.datacenter.loop_monitor.channel", channel), x, 13f, w, 9f, CYAN, 1f, 1, CENTRE);
        c.pipe(x, x + w, 70f, SUPPLY, SUPPLY_DOT, flow, true);
        c.pipe(x, x + w, 77f, RETURN, RETURN_DOT, flow, false);
        if (s == null) {
            noData(c, x, 26f, w, 38f);
        } else {
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.outside", LoopMonitorText.temp(s.outsideC)),
                    x, 23f, w, 8f, MUTED, 0.9f, 1, CENTRE);
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.removed"), x, 34f, w, 9f, MUTED, 1f, 1, CENTRE);
            c.fit(LoopMonitorText.power(s.removedWatts()), x, 44f, w, 13f, TEXT, 1.6f, 1, CENTRE);
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.possible",
                    LoopMonitorText.power(s.capacityWatts())), x, 58f, w, 8f, MUTED, 0.9f, 1, CENTRE);
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.flow",
                            LoopMonitorText.flow(s.row(LoopMonitorSnapshot.Kind.PUMP).flowMb())), x, 82f, w, 8f, TEXT, 0.9f, 1, CENTRE);
            c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.heat",
                            LoopMonitorText.power(s.heatWatts())), x, 91f, w, 8f, RETURN, 0.9f, 1, CENTRE);
        }
        // Below the heat line at 91 plus its 8-unit box, with up to three lines for the taller
        // space.
        bottleneckBar(c, s, 2f, 101f, cw - 2f, ch - 2f, blink, 3, 0.9f);
    }

    // ------------------------------------------------------------- pieces

    private void head(Canvas c, LoopMonitorSnapshot s, float x, float y, float w, float h, float scale) {
        String left = GuiText.tr("gui.datacenter.loop_monitor.title_short") + "  "
                + GuiText.tr("gui.datacenter.loop_monitor.channel", s == null ? 1 : s.channel);
        if (s == null) {
            c.fit(left, x, y, w, h, CYAN, scale, 1, LEFT);
            return;
        }
        // Title and channel get 60% on the left, the outside temperature the remaining 40% on the
        // right; the 2-unit trim keeps them apart.
        float lw = w * 0.6f;
        c.fit(left, x, y, lw - 2f, h, CYAN, scale, 1, LEFT);
        c.fit(GuiText.tr("gui.datacenter.loop_monitor.outside", LoopMonitorText.temp(s.outsideC)),
                x + lw, y, w - lw, h, MUTED, scale, 1, RIGHT);
    }

    private void noData(Canvas c, float x, float y, float w, float h) {
        // Too small a box would shrink text to nothing, so it is skipped.
        if (w <= 4 || h <= 6) return;
        // The headline takes the top 55% at a larger scale, the hint the rest; each may wrap to
        // two lines.
        float top = h * 0.55f;
        c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.no_data"), x, y, w, top, MUTED, 1.2f, 2, CENTRE);
        c.fit(GuiText.tr("gui.datacenter.loop_monitor.wall.no_data_hint"),
                x, y + top, w, h - top, MUTED, 0.8f, 2, CENTRE);
    }

    /** The pump box mark: a cross whose vanes alternate = the rotor turns. */
    private void pumpMark(Canvas c, float x, float cy, Flow flow) {
        // The mark is a 7-unit square whose left edge is x.
        float r = 3.5f;
        float cx = x + r;
        c.rect(cx - r, cy - r, cx + r, cy + r, 0xFF0C1620, 6);
        // Two frames of the alternation, switched by the flow phase.
        int step = (int) (flow.phase() / 2f) % 2;
        // Vanes dim when the pump has no flow.
        int col = flow.fraction() > 0 ? SUPPLY_DOT : MUTED;
        if (step == 0) {
            c.rect(cx - r + 0.5f, cy - 0.6f, cx + r - 0.5f, cy + 0.6f, col, 7);
            c.rect(cx - 0.6f, cy - r + 0.5f, cx + 0.6f, cy + r - 0.5f, col, 7);
        } else {
            // Each diagonal of the X is five small squares one unit apart, from -2 to 2.
            for (int i = -2; i <= 2; i++) {
                c.rect(cx + i - 0.6f, cy + i - 0.6f, cx + i + 0.6f, cy + i + 0.6f, col, 7);
                c.rect(cx + i - 0.6f, cy - i - 0.6f, cx + i + 0.6f, cy - i + 0.6f, col, 7);
            }
        }
    }

    private static int edge(boolean bottleneck, boolean blink) {
        // Bottleneck boxes alternate DANGER and WARN with the blink; others keep the plain edge.
        return bottleneck ? (blink ? DANGER : WARN) : BOX_EDGE;
    }

    private void box(Canvas c, float x0, float y0, float x1, float y1, int edge) {
        // The edge colour fills the whole box on layer 4, and the fill inset by 0.75 on layer 5
        // leaves a 0.75-unit border showing.
        c.rect(x0, y0, x1, y1, edge, 4);
        c.rect(x0 + 0.75f, y0 + 0.75f, x1 - 0.75f, y1 - 0.75f, BOX, 5);
    }

    private void bottleneckBar(Canvas c, LoopMonitorSnapshot s, float x0, float y0, float x1, float y1,
                               boolean blink, int lines, float scale) {
        // No snapshot, no bar; callers rely on this for the no-data case.
        if (s == null) return;
        // Whether the bar shows a problem depends on bottleneckKind, while its severity comes from
        // bottleneck().
        boolean bad = s.bottleneckKind != null;
        // Structural findings (no pump / no power / no input) read louder than a
        // sizing limit.
        LoopLimit limit = s.bottleneck();
        boolean severe = limit == LoopLimit.NO_PUMP || limit == LoopLimit.NO_POWER || limit == LoopLimit.NO_INPUT;
        int bg;
        int fg;
        if (!bad) {
            bg = 0xFF12301E;
            fg = GOOD;
        } else if (blink) {
            bg = severe ? 0xFFB3261E : 0xFFA86E0C;
            fg = 0xFFFFFFFF;
        } else {
            bg = severe ? 0xFF3A1210 : 0xFF33240A;
            fg = severe ? 0xFFFF9C92 : WARN;
        }
        c.rect(x0, y0, x1, y1, bg, 4);
        // A 2-unit stripe in the text colour marks the left end when there is a bottleneck.
        if (bad) c.rect(x0, y0, x0 + 2, y1, fg, 5);
        // Text is inset 3 units at the sides and 1 at top and bottom.
        c.fit(LoopMonitorText.wallBottleneck(s), x0 + 3f, y0 + 1f, x1 - x0 - 6f, y1 - y0 - 2f, fg, scale, lines, CENTRE);
    }

    @Override
    public AABB getRenderBoundingBox(LoopMonitorBlockEntity be) {
        Direction facing = be.getBlockState().getValue(LoopMonitorPanelBlock.FACING);
        Direction right = LoopMonitorPanelBlock.right(facing);
        // Extra blocks the wall spans beyond this one, toward the panel's right.
        int n = be.width() - 1;
        // Stretches the box over width-1 blocks to the right and height-1 up, plus a 0.1 margin,
        // so culling keeps the wall while any of it is in view; a 3x2 wall expands 2 sideways and
        // 1 up.
        return new AABB(be.getBlockPos())
                .expandTowards(right.getStepX() * n, be.height() - 1, right.getStepZ() * n)
                .inflate(0.1);
    }

    /** Render distance in blocks. */
    @Override
    public int getViewDistance() {
        return 48;
    }

    // ------------------------------------------------------------- flow

    /**
     * Pipe animation state: the pump's flow fraction of its maximum and the
     * dot phase along the pipe. Zero flow leaves the pipes still.
     */
    private record Flow(float fraction, float phase) {
        /**
         * Gap between pipe dots; the phase also wraps at this value, so the pattern repeats
         * seamlessly.
         */
        static final float SPACING = 9f;

        static Flow of(LoopMonitorSnapshot s, float time) {
            if (s == null) return new Flow(0f, 0f);
            LoopMonitorSnapshot.Row pump = s.row(LoopMonitorSnapshot.Kind.PUMP);
            // Pump flow over its maximum, capped at 1; a maximum of zero or less gives 0. Example:
            // 600 of 1200 gives 0.5.
            float fraction = pump.maxFlowMb() <= 0 ? 0f : Math.min(1f, (float) pump.flowMb() / pump.maxFlowMb());
            // Returning phase 0 keeps the dots in place and the pump mark on one frame.
            if (fraction <= 0f) return new Flow(0f, 0f);
            // Speed runs from 0.25 to 1.1 units per tick; a 0.5 fraction gives 0.675.
            float speed = 0.25f + 0.85f * fraction;
            return new Flow(fraction, (time * speed) % SPACING);
        }
    }

    // ------------------------------------------------------------- drawing

    /** Layered quads and fitted text on the panel face. */
    private final class Canvas {
        private final PoseStack pose;
        private final MultiBufferSource buffer;

        Canvas(PoseStack pose, MultiBufferSource buffer) {
            this.pose = pose;
            this.buffer = buffer;
        }

        void rect(float x0, float y0, float x1, float y1, int argb, int layer) {
            // Zero or inverted boxes are skipped, which lets callers pass clipped sizes without
            // checking.
            if (x1 <= x0 || y1 <= y0) return;
            Matrix4f m = pose.last().pose();
            float z = layer * LAYER;
            int light = LightTexture.FULL_BRIGHT;
            // A plain colour-quad render type taking position, colour and light; full-bright light
            // keeps the wall readable in the dark.
            VertexConsumer consumer = buffer.getBuffer(RenderType.textBackground());
            // The first four vertices and the last four form the same quad in opposite winding, so
            // it has a front face on both sides.
            consumer.addVertex(m, x0, y0, z).setColor(argb).setLight(light);
            consumer.addVertex(m, x0, y1, z).setColor(argb).setLight(light);
            consumer.addVertex(m, x1, y1, z).setColor(argb).setLight(light);
            consumer.addVertex(m, x1, y0, z).setColor(argb).setLight(light);
            consumer.addVertex(m, x0, y0, z).setColor(argb).setLight(light);
            consumer.addVertex(m, x1, y0, z).setColor(argb).setLight(light);
            consumer.addVertex(m, x1, y1, z).setColor(argb).setLight(light);
            consumer.addVertex(m, x0, y1, z).setColor(argb).setLight(light);
        }

        void pipe(float x0, float x1, float cy, int colour, int dot, Flow flow, boolean rightwards) {
            // Pipes shorter than 6 units are not drawn, as there is no room for dots.
            if (x1 - x0 < 6f) return;
            // Keeps the RGB and replaces the alpha byte: a translucent body on layer 2, then two
            // opaque 0.5-unit rims on layer 3.
            int rgb = colour & 0x00FFFFFF;
            rect(x0, cy - 2f, x1, cy + 2f, rgb | 0xA0000000, 2);
            rect(x0, cy - 2f, x1, cy - 1.5f, rgb | 0xFF000000, 3);
            rect(x0, cy + 1.5f, x1, cy + 2f, rgb | 0xFF000000, 3);
            // When stopped the dots stay but are drawn translucent.
            int dotColour = flow.fraction() > 0 ? dot : (dot & 0x00FFFFFF) | 0x60000000;
            // Travel range, leaving room for the 2.5-unit dot and 0.5 margins.
            float len = x1 - x0 - 3.5f;
            for (float d = 0; d < len; d += Flow.SPACING) {
                // Wraps each offset so dots leaving one end come back at the other; with len 60
                // and phase 5 the seven dots sit at 5, 14, … 59.
                float off = (d + flow.phase()) % len;
                // Leftward pipes mirror the offset from x1, moving their dots right to left.
                float x = rightwards ? (x0 + 0.5f + off) : (x1 - 0.5f - off - 2.5f);
                rect(x, cy - 1.2f, x + 2.5f, cy + 1.2f, dotColour, 3);
            }
        }

        /**
         * Fits a string into the box: wraps at the box width and shrinks the
         * scale until the wrapped block fits up to maxLines. Each line is
         * individually checked for its real width as well.
         */
        void fit(String s, float x, float y, float w, float h, int argb, float scale, int maxLines, int align) {
            // Nothing is drawn for a null or empty string or a box with no area.
            if (s == null || s.isEmpty() || w <= 0 || h <= 0) return;
            float sc = scale;
            List<FormattedCharSequence> lines = List.of();
            // Each failed try shrinks by 8%; after 40 tries the scale is about 3.6% of the start,
            // and the last wrap is drawn even if it still does not fit.
            for (int i = 0; i < 40; i++) {
                // Wrap width in unscaled font pixels: a 58-unit box is 58 at scale 1 and 63 at
                // 0.92.
                int px = Math.max(1, (int) Math.floor(w / sc));
                lines = font.split(FormattedText.of(s), px);
                // Block height counts lineHeight per line less a 2-pixel trailing gap; 0.01
                // absorbs float rounding.
                boolean ok = lines.size() <= maxLines && (lines.size() * font.lineHeight - 2) * sc <= h + 0.01f;
                for (FormattedCharSequence line : lines) {
                    // A line wider than the wrap width also forces another shrink.
                    ok &= font.width(line) <= px;
                }
                if (ok) break;
                sc *= 0.92f;
            }
            float lineH = font.lineHeight * sc;
            float total = (lines.size() * font.lineHeight - 2) * sc;
            // Centres the wrapped block vertically in the box.
            float ty = y + (h - total) / 2f;
            for (FormattedCharSequence line : lines) {
                float lw = font.width(line) * sc;
                float lx = align == LEFT ? x : align == CENTRE ? x + (w - lw) / 2f : x + w - lw;
                pose.pushPose();
                // Each line is drawn in its own pose at the text layer, scaled so font pixels
                // become canvas units.
                pose.translate(lx, ty, TEXT_LAYER * LAYER);
                pose.scale(sc, sc, sc);
                // No shadow, polygon offset against the quads below, and full-bright light like
                // the quads.
                font.drawInBatch(line, 0, 0, argb, false, pose.last().pose(), buffer,
                        Font.DisplayMode.POLYGON_OFFSET, 0, LightTexture.FULL_BRIGHT);
                pose.popPose();
                ty += lineH;
            }
        }
    }
}
