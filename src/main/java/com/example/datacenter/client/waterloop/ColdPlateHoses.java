package com.example.datacenter.client.waterloop;

import com.example.datacenter.machine.MachineBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

/**
 * Draws the coolant hoses behind a cold-plate machine: a blue and an orange pipe with clamps,
 * each branching into the back of the case.
 */
public final class ColdPlateHoses {

    private ColdPlateHoses() {}

    /** The back face of the block. */
    private static final float BACK = 0.5f;

    private static final float PIPE = 0.05f;
    private static final float HOSE = 0.032f;

    /** Heights of the branch hoses. */
    private static final float[] HOSE_Y = {-0.33f, -0.11f, 0.11f, 0.33f};

    public static void render(MachineBlockEntity be, PoseStack pose, MultiBufferSource bufs) {
        // Skipped outside a level, since the light lookup needs one.
        if (be.getLevel() == null) return;
        Direction facing = be.getBlockState().getValue(HorizontalDirectionalBlock.FACING);

        // Light from the block behind the machine, where the hoses sit.
        int light = LevelRenderer.getLightColor(be.getLevel(),
                be.getBlockPos().relative(facing.getOpposite()));
        // No culling, so the boxes stay visible from any side.
        VertexConsumer solid = bufs.getBuffer(RenderType.entityCutoutNoCull(InventoryMenu.BLOCK_ATLAS));
        TextureAtlasSprite hose = LoopDraw.sprite(LoopDraw.HOSE);

        pose.pushPose();
        pose.translate(0.5, 0.5, 0.5);
        // Turns local space so +z, where BACK sits, is the machine's back face for every facing.
        pose.mulPose(Axis.YP.rotationDegrees(180 - facing.toYRot()));
        PoseStack.Pose e = pose.last();

        // side 0 = cool blue pipe, side 1 = warm orange pipe.
        for (int side = 0; side < 2; side++) {
            // Blue pipe on the left, orange on the right, each 0.30 from the centre.
            float x = side == 0 ? -0.30f : 0.30f;
            int tint = side == 0 ? LoopDraw.SUPPLY : LoopDraw.RETURN;
            // Pipes stand just off the back face.
            float z = BACK + 0.062f;

            // Vertical pipe over the full height, with a clamp at each end.
            float top = 0.5f;
            float bot = -0.5f;
            // The pipe ends at 0.44 so the top clamp (0.40 to 0.46) caps its end.
            LoopDraw.box(e, solid, hose, x - PIPE, bot, z - 0.05f, x + PIPE, top - 0.06f, z + 0.05f, tint, light);
            LoopDraw.box(e, solid, hose, x - 0.075f, 0.40f, z - 0.075f, x + 0.075f, 0.46f, z + 0.075f, 0x8A929C, light);
            LoopDraw.box(e, solid, hose, x - 0.075f, bot, z - 0.075f, x + 0.075f, bot + 0.06f, z + 0.075f, 0x8A929C, light);

            // Branch hoses: across toward the middle, then into the case.
            float r = side == 0 ? -0.10f : 0.10f;
            for (float y : HOSE_Y) {
                // min/max keep the box corners ordered whether the pipe sits left or right of the
                // entry point.
                LoopDraw.box(e, solid, hose, Math.min(x, r), y - HOSE, z - HOSE,
                        Math.max(x, r), y + HOSE, z + HOSE, tint, light);
                // Starts 0.002 off the back face to avoid z-fighting with it, and runs out to the
                // pipe.
                LoopDraw.box(e, solid, hose, r - HOSE, y - HOSE, BACK + 0.002f,
                        r + HOSE, y + HOSE, z + HOSE, tint, light);
            }
        }
        pose.popPose();
    }
}
