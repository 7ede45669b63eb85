package com.example.datacenter.endsim;

import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The end simulator's block entity. It holds nothing in this codebase. */
public class EndSimBlockEntity extends BlockEntity {

    public EndSimBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.END_SIM.get(), pos, state);
    }
}
