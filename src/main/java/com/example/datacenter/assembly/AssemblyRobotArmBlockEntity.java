package com.example.datacenter.assembly;

import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** An assembly robot arm's block entity. It holds nothing in this codebase. */
public class AssemblyRobotArmBlockEntity extends BlockEntity {

    public AssemblyRobotArmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASSEMBLY_ROBOT_ARM.get(), pos, state);
    }
}
