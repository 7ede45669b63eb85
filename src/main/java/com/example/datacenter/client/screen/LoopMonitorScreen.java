/*
 * Renders the loop monitor panel from the snapshot that LoopMonitorView holds for the menu's block
 * position, looked up again on every frame in renderBg. Each frame draws a title row with channel
 * and outside temperatures, a four-line balance summary, a per-kind device table and a bottleneck
 * bar, with y advancing by LINE per row. A missing snapshot shows only a no-data message, and an
 * empty one shows an empty message plus the hint. The line and hint helpers place labels, values
 * and the footer consistently.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.client.waterloop.LoopMonitorText;
import com.example.datacenter.waterloop.LoopLimit;
import com.example.datacenter.waterloop.LoopMonitorMenu;
import com.example.datacenter.waterloop.LoopMonitorSnapshot;
import com.example.datacenter.waterloop.LoopMonitorView;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Reads straight off a {@link LoopMonitorSnapshot}. */
public class LoopMonitorScreen extends TechPanelScreen<LoopMonitorMenu> {

    /**
     * Inner margin on both sides, so the content width is 404 - 2 * 8 = 388 px.
     */
    private static final int PAD = 8;
    /**
     * Row height in px; the title row, header and summary block add 1 to 4 px of extra gap on top
     * of it.
     */
    private static final int LINE = 12;
    /** Device table columns; left edges in px from the content's left edge. */
    private static final int[] COL = {0, 92, 132, 184, 236, 284, 330};
    /**
     * Header translation key suffixes, matched to COL by index; the header and row loops index
     * both by i, so the two arrays must stay the same length.
     */
    private static final String[] COL_KEYS = {
            "kind", "units", "watts", "capacity", "flow", "electric", "state"};

    public LoopMonitorScreen(LoopMonitorMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 404;
        this.imageHeight = 218;
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Only the title is drawn here, at panel-local y = 4 and with a shadow; all other text
        // comes from renderBg without a shadow.
        g.drawString(this.font, this.title, this.titleLabelX, 4, 0xFFE7E9EE, true);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);

        int x = this.leftPos + PAD;
        int w = this.imageWidth - PAD * 2;
        int y = this.topPos + 18;

        // A null result means no snapshot exists for this position, so the screen shows only the
        // no-data line.
        LoopMonitorSnapshot s = LoopMonitorView.get(this.menu.pos());
        if (s == null) {
            this.text.draw(g, this.font, GuiText.tr("gui.datacenter.loop_monitor.no_data"),
                    x, y, w, 0xFF9096A5, false);
            return;
        }

        // Title row: channel and the outside climate.
        this.text.draw(g, this.font,
                GuiText.tr("gui.datacenter.loop_monitor.channel", s.channel),
                x, y, w / 3, 0xFF4FD1C5, false);
        // Right-aligned against the content's right edge and limited to two thirds of the width,
        // leaving the left third for the channel.
        this.text.drawRight(g, this.font,
                GuiText.tr("gui.datacenter.loop_monitor.outside",
                        LoopMonitorText.temp(s.outsideC)) + "   "
                + GuiText.tr("gui.datacenter.loop_monitor.wetbulb",
                        LoopMonitorText.temp(s.wetBulbC)),
                x + w, y, w * 2 / 3, 0xFF9096A5, false);
        y += LINE + 2;

        // An empty loop skips the summary and the table but still gets the footer hint.
        if (s.empty()) {
            this.text.draw(g, this.font,
                    GuiText.tr("gui.datacenter.loop_monitor.empty"), x, y, w, 0xFF9096A5, false);
            hint(g, x, w);
            return;
        }

        // Summary block: the balance sheet, not the device list.
        LoopMonitorSnapshot.Row pump = s.row(LoopMonitorSnapshot.Kind.PUMP);
        // Shows removed heat over capacity, with the rated figure in parentheses; the flow line
        // below reads from the pump row.
        line(g, x, y, w, GuiText.tr("gui.datacenter.loop_monitor.removed"),
                LoopMonitorText.power(s.removedWatts()) + " / "
                        + LoopMonitorText.power(s.capacityWatts())
                        + "  (" + GuiText.tr("gui.datacenter.loop_monitor.rated",
                        LoopMonitorText.power(s.ratedWatts())) + ")", 0xFF4FD1C5);
        y += LINE;
        line(g, x, y, w, GuiText.tr("gui.datacenter.loop_monitor.heat"),
                LoopMonitorText.power(s.heatWatts()), 0xFFE8A33D);
        y += LINE;
        line(g, x, y, w, GuiText.tr("gui.datacenter.loop_monitor.flow"),
                LoopMonitorText.flow(pump.flowMb()) + " / " + LoopMonitorText.flow(pump.maxFlowMb()),
                0xFFE7E9EE);
        y += LINE;
        line(g, x, y, w, GuiText.tr("gui.datacenter.loop_monitor.power"),
                LoopMonitorText.power(s.electricWatts()), 0xFFE7E9EE);
        y += LINE + 4;

        // Device table header, one row per device kind below it.
        for (int i = 0; i < COL.length; i++) {
            int col = x + COL[i];
            // A column runs to the next column's left edge, or to the content's right edge for the
            // last one, minus a 4 px gap; for example the units column spans 92 to 128, 36 px.
            int end = (i + 1 < COL.length ? x + COL[i + 1] : x + w) - 4;
            this.text.draw(g, this.font, GuiText.tr("gui.datacenter.loop_monitor.col." + COL_KEYS[i]),
                    col, y, end - col, 0xFF9096A5, false);
        }
        // A 1 px teal separator just under the header text.
        g.fill(x, y + LINE - 2, x + w, y + LINE - 1, 0xFF2C6E68);
        y += LINE + 1;

        for (LoopMonitorSnapshot.Row r : s.rows) {
            boolean none = r.count() == 0;
            boolean strangled = r.limited() > 0;
            // Grey when the kind has no devices, amber when any unit is limited, otherwise light.
            int base = none ? 0xFF9096A5 : strangled ? 0xFFE8A33D : 0xFFE7E9EE;
            boolean isPump = r.kind() == LoopMonitorSnapshot.Kind.PUMP;
            boolean isManifold = r.kind() == LoopMonitorSnapshot.Kind.MANIFOLD;
            // Cells follow COL_KEYS order; the capacity column shows max flow for pumps and feeds
            // maxFlowMb into the racks text for manifolds. The state cell adds " xN" only when
            // more than one unit is limited, e.g. limited = 3 gives "... x3".
            String[] cells = {
                    LoopMonitorText.kind(r.kind()),
                    none ? "-" : r.running() + "/" + r.count(),
                    none ? "-" : LoopMonitorText.power(r.watts()),
                    none ? "-" : isPump ? LoopMonitorText.flow(r.maxFlowMb())
                            : isManifold ? GuiText.tr("gui.datacenter.loop_monitor.racks", r.maxFlowMb())
                            : LoopMonitorText.power(r.capacityWatts()),
                    none ? "-" : String.valueOf(r.flowMb()),
                    none ? "-" : LoopMonitorText.power(r.electricWatts()),
                    none ? "" : strangled
                            ? LoopMonitorText.limit(r.limitEnum()) + (r.limited() > 1 ? " x" + r.limited() : "")
                            : GuiText.tr("gui.datacenter.loop_monitor.state_ok"),
            };
            for (int i = 0; i < cells.length; i++) {
                int col = x + COL[i];
                int end = (i + 1 < COL.length ? x + COL[i + 1] : x + w) - 4;
                // The last (state) cell turns green for a populated kind with nothing limited.
                int c = (i == cells.length - 1 && !strangled && !none) ? 0xFF3FBF6F : base;
                this.text.draw(g, this.font, cells[i], col, y, end - col, c, false);
            }
            y += LINE;
        }

        // Bottleneck verdict bar, blinking while something limits the loop.
        y += 4;
        boolean stalled = s.bottleneckKind != null;
        // currentTimeMillis / 500 changes parity every 500 ms, so the bar alternates colours on a
        // one-second cycle.
        boolean flash = stalled && (System.currentTimeMillis() / 500L) % 2 == 0;
        g.fill(x, y - 2, x + w, y + LINE - 2, stalled
                ? (flash ? 0xFF5A1E1A : 0xFF3A2414) : 0xFF16301F);
        // Red for NO_PUMP or NO_POWER, amber for any other bottleneck, green when nothing limits
        // the loop.
        this.text.draw(g, this.font, LoopMonitorText.bottleneck(s), x + 4, y, w - 8,
                stalled ? (s.bottleneck() == LoopLimit.NO_PUMP || s.bottleneck() == LoopLimit.NO_POWER
                        ? 0xFFE0554F : 0xFFE8A33D) : 0xFF3FBF6F, false);
        hint(g, x, w);
    }

    private void line(GuiGraphics g, int x, int y, int w, String label, String value, int color) {
        this.text.draw(g, this.font, label, x, y, w / 3, 0xFF9096A5, false);
        // Value is right-aligned at the content's right edge in the right two thirds, 4 px
        // narrower than the label's share would allow.
        this.text.drawRight(g, this.font, value, x + w, y, w * 2 / 3 - 4, color, false);
    }

    private void hint(GuiGraphics g, int x, int w) {
        // Pinned 12 px above the panel's bottom edge, independent of how far y has advanced.
        this.text.draw(g, this.font, GuiText.tr("gui.datacenter.loop_monitor.hint"),
                x, this.topPos + this.imageHeight - 12, w, 0xFF9096A5, false);
    }
}
