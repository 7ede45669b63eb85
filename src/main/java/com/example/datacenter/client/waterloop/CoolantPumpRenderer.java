/*
 * Draws the coolant pump's rotor disc on the front window, spun by the pump's interpolated fan
 * angle. The pose moves to block centre at window height, is rotated so local -z faces the block's
 * facing, is pushed out to just before the front face, and is finally spun about Z. The disc is
 * lit from the block in front.
 */
package com.example.datacenter.client.waterloop;

import com.example.datacenter.waterloop.CoolantPumpBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

/**
 * The coolant pump's spinning rotor: an {@code entityCutoutNoCull} disc at the front window,
 * turned by the pump's fan angle.
 */
public class CoolantPumpRenderer implements BlockEntityRenderer<CoolantPumpBlockEntity> {

    /** Height of the rotor window. */
    private static final float WINDOW_Y = 0.5f + 0.0625f;
    /**
     * A 0.25 radius makes the disc half a block across.
     */
    private static final float RADIUS = 0.25f;
    /** Just in front of the front face, which sits at z = -0.5. */
    private static final float DEPTH = -0.5f - 0.005f;

    public CoolantPumpRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(CoolantPumpBlockEntity pump, float partialTick, PoseStack pose,
                       MultiBufferSource bufs, int light, int overlay) {
        Level level = pump.getLevel();
        if (level == null) return;
        Direction facing = pump.getBlockState().getValue(HorizontalDirectionalBlock.FACING);

        pose.pushPose();
        pose.translate(0.5, WINDOW_Y, 0.5);
        // The facing rotation must come before the depth translation so the offset moves toward
        // the facing side; for NORTH, 180 - 180 gives no turn and the disc sits on the north face.
        pose.mulPose(Axis.YP.rotationDegrees(180 - facing.toYRot()));
        pose.translate(0, 0, DEPTH);
        // The spin is applied last so the disc turns about its own centre, not the block's.
        pose.mulPose(Axis.ZP.rotationDegrees(pump.fanAngle(partialTick)));

        VertexConsumer solid = bufs.getBuffer(RenderType.entityCutoutNoCull(InventoryMenu.BLOCK_ATLAS));
        // Uses the light of the block in front of the pump, where the disc sits, instead of the
        // light argument.
        int frontLight = LevelRenderer.getLightColor(level, pump.getBlockPos().relative(facing));
        LoopDraw.discFront(pose.last(), solid, LoopDraw.sprite(LoopDraw.ROTOR), RADIUS, frontLight);
        pose.popPose();
    }
}
