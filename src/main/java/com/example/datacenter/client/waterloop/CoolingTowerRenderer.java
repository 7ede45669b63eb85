/*
 * Renders a formed cooling tower from its controller's block entity, with every position given as
 * an offset from the controller. Cells come from STRUCTURE.at(origin, front, layer, row, col)
 * minus the controller position. Drawing goes in order: the fan rotor, then trim baked models
 * (plinths, railing, ladder), then basin water in a translucent buffer, and, while the fan runs,
 * rain sheets in that buffer too. The render bounding box covers the whole structure so the
 * effects stay visible off the controller block.
 */
package com.example.datacenter.client.waterloop;

import com.example.datacenter.waterloop.CoolingTowerBlockEntity;
import com.example.datacenter.waterloop.LoopStructure;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Cooling tower effects on a formed structure: the fan rotor, trim pieces (plinths, railing,
 * ladder), the basin water and, while the fan runs, falling rain sheets whose alpha follows
 * the fan speed.
 */
public class CoolingTowerRenderer implements BlockEntityRenderer<CoolingTowerBlockEntity> {

    /** Height of the fan rotor relative to the controller. */
    public static final float ROTOR_Y = 5.0f + 1.09375f;

    /** Structure column the ladder climbs. */
    private static final int LADDER_COL = 3;
    /** Vertical span of the rain sheets, relative to the controller. */
    private static final float RAIN_TOP = 5.0f;
    /**
     * Slightly above BASIN_Y (1.04), so the rain stops just over the water surface.
     */
    private static final float RAIN_BOTTOM = 1.06f;
    /** Height of the basin water surface. */
    private static final float BASIN_Y = 1.04f;

    public CoolingTowerRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(CoolingTowerBlockEntity tower, float partialTick, PoseStack pose,
                       MultiBufferSource bufs, int light, int overlay) {
        Level level = tower.getLevel();
        // An unformed tower draws nothing at all, not even the rotor.
        if (level == null || !tower.fxFormed()) return;

        LoopStructure s = CoolingTowerBlockEntity.STRUCTURE;
        BlockPos o = tower.getBlockPos();
        Direction front = tower.front();

        // ---- Fan rotor on top of the tower.
        BlockPos top = s.at(o, front, 5, 2, 2);
        // The rotor is centred on the cell at layer 5, row 2, col 2 and lit from the block above
        // it.
        LoopRotorModels.draw(LoopRotorModels.get(LoopRotorModels.LARGE), pose, bufs,
                top.getX() - o.getX() + 0.5, ROTOR_Y, top.getZ() - o.getZ() + 0.5,
                tower.fanAngle(partialTick), LevelRenderer.getLightColor(level, top.above()));

        drawTrim(level, s, o, front, pose, bufs);

        // Shared by the basin water and the rain sheets.
        VertexConsumer glass = bufs.getBuffer(RenderType.entityTranslucent(InventoryMenu.BLOCK_ATLAS));

        // ---- Basin water over the inner 3x3 of the first layer, bobbing slightly.
        int lit = LevelRenderer.getLightColor(level, s.at(o, front, 1, 2, 2));
        var water = LoopDraw.sprite(LoopDraw.WATER);
        // A sine of game time with 0.01-block amplitude and a period of about 2π / 0.08 ≈ 78.5
        // ticks.
        float shimmer = (float) Math.sin((level.getGameTime() + partialTick) * 0.08) * 0.01f;
        for (int row = 1; row <= 3; row++) {
            for (int col = 1; col <= 3; col++) {
                BlockPos p = s.at(o, front, 1, row, col);
                float px = p.getX() - o.getX();
                float pz = p.getZ() - o.getZ();
                // One 1x1 flat quad per cell, with alpha 210 and the light of the central
                // first-layer cell.
                LoopDraw.flat(pose.last(), glass, water, px, pz, px + 1, pz + 1,
                        BASIN_Y + shimmer, 0x3F76E4, 210, lit);
            }
        }

        float fan = tower.fanSpeed();
        // At or below 0.01 fan speed the rain is skipped entirely.
        if (fan <= 0.01f) return;

        // Rain fades in with fan speed.
        int rainAlpha = (int) (60 + 150 * Math.min(1f, fan));
        var rainTex = LoopDraw.sprite(LoopDraw.RAIN);
        float time = level.getGameTime() + partialTick;

        // ---- Rain: two crossed sheets per inner column, scrolling down. ----
        float phase = 1.0f - (time * 0.12f) % 1.0f;
        for (int row = 1; row <= 3; row++) {
            for (int col = 1; col <= 3; col++) {
                BlockPos pillar = s.at(o, front, 3, row, col);
                float px = pillar.getX() - o.getX();
                float pz = pillar.getZ() - o.getZ();
                int rLight = LevelRenderer.getLightColor(level, pillar);
                // Staggers columns in steps of 0.2; row 1 col 1 gives (7 + 3) % 5 = 0, and row 1
                // col 2 gives 13 % 5 = 3, so 0.6.
                float offset = ((row * 7 + col * 3) % 5) * 0.2f;
                rainSheet(pose.last(), glass, rainTex, px + 0.1f, pz + 0.5f, px + 0.9f, pz + 0.5f,
                        (phase + offset) % 1.0f, rainAlpha, rLight);
                // The crossing sheet is shifted half a cycle so the two planes don't scroll in
                // step.
                rainSheet(pose.last(), glass, rainTex, px + 0.5f, pz + 0.1f, px + 0.5f, pz + 0.9f,
                        (phase + offset + 0.5f) % 1.0f, rainAlpha, rLight);
            }
        }
    }

    private static void drawTrim(Level level, LoopStructure s, BlockPos o, Direction front,
                                 PoseStack pose, MultiBufferSource bufs) {
        BakedModel plinth = LoopRotorModels.get(LoopRotorModels.PLINTH);
        BakedModel rail = LoopRotorModels.get(LoopRotorModels.RAILING);
        // The last row index; all four edges iterate i from 0 to r.
        int r = s.rows() - 1;

        // Plinths along the bottom edge, railing along the top edge, except where the ladder
        // comes up on the front.
        Direction[] sides = {front, front.getOpposite(), front.getClockWise(), front.getCounterClockWise()};
        for (int side = 0; side < 4; side++) {
            for (int i = 0; i <= r; i++) {
                // Side 0 (front) uses row 0 and side 1 (back) uses row r, both walking cols; sides
                // 2 and 3 walk rows at col 0 and the last col.
                int row = side == 0 ? 0 : side == 1 ? r : i;
                int col = side == 0 || side == 1 ? i : (side == 2 ? 0 : s.cols() - 1);
                piece(level, plinth, s.at(o, front, 0, row, col), o, sides[side], pose, bufs);
                // The railing on the top layer is left out on the front edge at the ladder column.
                if (!(side == 0 && col == LADDER_COL)) {
                    piece(level, rail, s.at(o, front, s.height() - 1, row, col), o, sides[side], pose, bufs);
                }
            }
        }

        // Ladder up the front: plain rungs on the two lowest layers, caged above, and a top
        // piece on the last layer.
        BakedModel rung = LoopRotorModels.get(LoopRotorModels.LADDER);
        BakedModel cage = LoopRotorModels.get(LoopRotorModels.LADDER_CAGE);
        BakedModel stop = LoopRotorModels.get(LoopRotorModels.LADDER_TOP);
        for (int y = 0; y < s.height(); y++) {
            BakedModel ladderPiece = y == s.height() - 1 ? stop : y >= 2 ? cage : rung;
            piece(level, ladderPiece, s.at(o, front, y, 0, LADDER_COL), o, front, pose, bufs);
        }
    }

    private static void piece(Level level, BakedModel model, BlockPos p, BlockPos o,
                              Direction face, PoseStack pose, MultiBufferSource bufs) {
        // A model that the lookup returns as null is skipped.
        if (model == null) return;
        // The piece is centred in x and z, sits at the cell's floor, and is lit from the neighbour
        // it faces.
        LoopRotorModels.draw(model, pose, bufs, p.getX() - o.getX() + 0.5, p.getY() - o.getY(),
                p.getZ() - o.getZ() + 0.5, yaw(face), LevelRenderer.getLightColor(level, p.relative(face)));
    }

    private static float yaw(Direction face) {
        return switch (face) {        // the baked models face NORTH
            case SOUTH -> 180;
            case WEST -> 90;
            case EAST -> -90;
            default -> 0;
        };
    }

    private static void rainSheet(PoseStack.Pose m, VertexConsumer c, TextureAtlasSprite sprite,
                                  float x1, float z1, float x2, float z2, float phase, int alpha, int light) {
        // Steps down one block per slice from RAIN_TOP + phase and clips each slice to
        // [RAIN_BOTTOM, RAIN_TOP]. The v coordinates are the clipped offsets, which keeps the
        // texture continuous; with phase 0.3 the first slice covers 4.3 to 5.0 with v 0.3 to 1.0.
        for (float yTop = RAIN_TOP + phase; yTop > RAIN_BOTTOM; yTop -= 1.0f) {
            float y1 = Math.min(RAIN_TOP, yTop);
            float y2 = Math.max(RAIN_BOTTOM, yTop - 1.0f);
            // Skips a slice that clipping has left empty.
            if (y1 <= y2) continue;
            float v1 = yTop - y1;
            float v2 = yTop - y2;
            LoopDraw.wall(m, c, sprite, x1, z1, x2, z2, y2, y1, v1, v2, 0xFFFFFF, alpha, light);
            // The same quad is drawn again with its endpoints swapped so the sheet shows from both
            // sides.
            LoopDraw.wall(m, c, sprite, x2, z2, x1, z1, y2, y1, v1, v2, 0xFFFFFF, alpha, light);
        }
    }

    @Override
    public AABB getRenderBoundingBox(CoolingTowerBlockEntity tower) {
        LoopStructure s = CoolingTowerBlockEntity.STRUCTURE;
        Direction front = tower.front();
        BlockPos lo = s.at(tower.getBlockPos(), front, 0, 0, 0);
        BlockPos hi = s.at(tower.getBlockPos(), front, s.height() - 1, s.rows() - 1, s.cols() - 1);
        // Spans the structure's corner cells plus a one-block margin for the rotor and trim that
        // stick out.
        return AABB.encapsulatingFullBlocks(lo, hi).inflate(1.0);
    }

    @Override
    public int getViewDistance() {
        // Keeps the tower's effects drawn out to 128 blocks.
        return 128;
    }
}
