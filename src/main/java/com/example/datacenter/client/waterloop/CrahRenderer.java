package com.example.datacenter.client.waterloop;

import com.example.datacenter.waterloop.CrahBlockEntity;
import com.example.datacenter.waterloop.LoopLimit;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.AABB;

/**
 * The CRAH: a spinning fan disc on top and a kW readout on the back, drawn in amber while the
 * loop is limiting it.
 */
public class CrahRenderer implements BlockEntityRenderer<CrahBlockEntity> {

    /** Height of the readout. */
    private static final float DISPLAY_Y = 1.72f;
    /** Font pixels to block units. */
    private static final float TEXT_SCALE = 1 / 96f;
    /** Readout colours: cyan normally, amber while limited. */
    private static final int CYAN = 0x6FE8FF;
    private static final int AMBER = 0xF2B134;

    private final Font font;

    public CrahRenderer(BlockEntityRendererProvider.Context ctx) {
        this.font = ctx.getFont();
    }

    @Override
    public void render(CrahBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource bufs, int light, int overlay) {
        Level level = be.getLevel();
        if (level == null) return;
        Direction facing = be.getBlockState().getValue(HorizontalDirectionalBlock.FACING);

        pose.pushPose();
        // Pivot on the block's centre column at floor level, so the turn below keeps the model in
        // place.
        pose.translate(0.5, 0, 0.5);
        pose.mulPose(Axis.YP.rotationDegrees(180 - facing.toYRot()));

        VertexConsumer solid = bufs.getBuffer(RenderType.entityCutoutNoCull(InventoryMenu.BLOCK_ATLAS));
        pose.pushPose();
        // Just above the two-block-high top, so the disc does not z-fight with it.
        pose.translate(0, 2.015, 0);
        pose.mulPose(Axis.YP.rotationDegrees(be.fanAngle(partialTick)));
        LoopDraw.discUp(pose.last(), solid, LoopDraw.sprite(LoopDraw.ROTOR), 0.4f, 0xFFFFFF, 0xFF,
                LevelRenderer.getLightColor(level, be.getBlockPos().above(2)));
        pose.popPose();

        // kW readout, flat (no shadow), full-bright and drawn with polygon offset.
        LoopLimit limit = be.fxLimit();
        // Amber only for a real limit with positive output; NONE, OFF or 0 kW stays cyan.
        boolean capped = limit != LoopLimit.NONE
                && limit != LoopLimit.OFF
                && be.fxKw() > 0;
        String text = be.fxKw() + " kW";

        pose.pushPose();
        // The back face, turned so the lettering reads from outside.
        pose.mulPose(Axis.YP.rotationDegrees(180));
        // Sits 0.003 out from the face to avoid z-fighting.
        pose.translate(0, DISPLAY_Y, 0.5 + 0.003);
        // Y is negated because font coordinates grow downward. Each font pixel becomes 1/96 block.
        pose.scale(TEXT_SCALE, -TEXT_SCALE, TEXT_SCALE);
        // Centres the text on the face both ways.
        float x = -font.width(text) / 2f;
        font.drawInBatch(text, x, -font.lineHeight / 2f,
                capped ? AMBER : CYAN, false, pose.last().pose(), bufs,
                Font.DisplayMode.POLYGON_OFFSET, 0, LightTexture.FULL_BRIGHT);
        pose.popPose();
        pose.popPose();
    }

    @Override
    public AABB getRenderBoundingBox(CrahBlockEntity be) {
        // The block and the one above it.
        return new AABB(be.getBlockPos()).expandTowards(0, 1, 0).inflate(0.1);
    }

}
