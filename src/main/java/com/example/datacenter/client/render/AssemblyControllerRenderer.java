package com.example.datacenter.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Block entity renderer for the assembly controller. The block model draws the block; the
 * moving parts this renderer would add are not in this codebase, so it draws nothing.
 */
public class AssemblyControllerRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {

    public AssemblyControllerRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void render(T be, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
                       int packedLight, int packedOverlay) {
    }
}
