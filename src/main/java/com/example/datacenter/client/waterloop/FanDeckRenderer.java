/*
 * Draws the small rotor model above each non-empty cell of the top layer of a formed multiblock,
 * spinning by the plant's fan angle with a per-cell phase. It also widens the render box to the
 * whole structure, so culling tests every rotor's position rather than only the owning block.
 */
package com.example.datacenter.client.waterloop;

import com.example.datacenter.waterloop.LoopStructure;
import com.example.datacenter.waterloop.MultiblockLoopBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Renderiza los rotores de ventilador sobre la capa superior del multibloque.
 */
public class FanDeckRenderer<T extends MultiblockLoopBlockEntity> implements BlockEntityRenderer<T> {

    /**
     * Height of each rotor's pivot inside its block: 13/16 of a block above the cell's floor.
     */
    public static final float ROTOR_Y = 13.0f / 16.0f;

    public FanDeckRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void render(T plant, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        Level level = plant.getLevel();
        // Nothing is drawn while the block entity has no level or before the structure is formed.
        if (level == null || !plant.fxFormed()) return;
        
        BakedModel model = LoopRotorModels.get(LoopRotorModels.SMALL);
        if (model == null) return;
        
        LoopStructure s = plant.structure();
        BlockPos origin = plant.getBlockPos();
        Direction front = plant.front();
        int topLayer = s.height() - 1;
        float angle = plant.fanAngle(partialTick);

        for (int row = 0; row < s.rows(); row++) {
            for (int col = 0; col < s.cols(); col++) {
                // A '.' in the top layer marks an empty cell, which gets no rotor.
                if (s.letter(topLayer, row, col) == '.') continue;
                // Positions are made relative to the owning block because the renderer's pose
                // stack starts at that block; the +0.5 offsets centre the rotor in x and z.
                BlockPos p = s.at(origin, front, topLayer, row, col);
                // Each cell's angle is shifted by (row*2+col)*23 degrees so neighbours turn out of
                // step; row 1, col 2, for example, adds 92 degrees. Light is sampled from the
                // block above the cell.
                LoopRotorModels.draw(model, poseStack, buffer,
                        p.getX() - origin.getX() + 0.5,
                        p.getY() - origin.getY() + ROTOR_Y,
                        p.getZ() - origin.getZ() + 0.5,
                        angle + (row * 2 + col) * 23.0f,
                        LevelRenderer.getLightColor(level, p.above()));
            }
        }
    }

    @Override
    public AABB getRenderBoundingBox(T plant) {
        LoopStructure s = plant.structure();
        Direction front = plant.front();
        BlockPos a = s.at(plant.getBlockPos(), front, 0, 0, 0);
        BlockPos b = s.at(plant.getBlockPos(), front, s.height() - 1, s.rows() - 1, s.cols() - 1);
        // Spans the first corner of layer 0 and the opposite top corner, rounded out to full
        // blocks and padded by half a block on every side.
        return AABB.encapsulatingFullBlocks(a, b).inflate(0.5);
    }
}
