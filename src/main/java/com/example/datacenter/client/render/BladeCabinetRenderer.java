package com.example.datacenter.client.render;

import com.example.datacenter.client.waterloop.ColdPlateHoses;
import com.example.datacenter.machine.MachineBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Shared by the rack, mining rig and hosting rack: the block model draws the cabinet, this adds
 * the coolant hoses behind a machine that carries a cold plate.
 */
public class BladeCabinetRenderer<T extends MachineBlockEntity> implements BlockEntityRenderer<T> {

    public BladeCabinetRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void render(T be, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
                       int packedLight, int packedOverlay) {
        if (be.hasColdPlate()) {
            ColdPlateHoses.render(be, poseStack, buffers);
        }
    }
}
