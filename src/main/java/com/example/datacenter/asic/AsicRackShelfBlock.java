package com.example.datacenter.asic;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The 12-section ASIC shelf. Its energy and items go to the shelf's controller, found by position;
 * the block carries that controller itself.
 */
public class AsicRackShelfBlock extends Block implements EntityBlock {

    public AsicRackShelfBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AsicShelfBlockEntity(pos, state);
    }

    /** The controller at {@code pos}, or null when there is none (then no capability). */
    @Nullable
    public static AsicShelfBlockEntity controllerOf(Level level, BlockPos pos, BlockState state) {
        return level.getBlockEntity(pos) instanceof AsicShelfBlockEntity shelf ? shelf : null;
    }
}
