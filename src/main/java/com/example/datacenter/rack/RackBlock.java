/*
 * Declares the server rack block: placing it creates a RackBlockEntity, whose type
 * ModBlockEntities.RACK lists this block as valid for, and its codec rebuilds the block from its
 * properties.
 */
package com.example.datacenter.rack;

import com.example.datacenter.machine.MachineBlock;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The server rack block. */
public class RackBlock extends MachineBlock {

    /**
     * Shared by every instance; simpleCodec wraps the properties-only constructor.
     */
    private static final MapCodec<RackBlock> CODEC = simpleCodec(RackBlock::new);

    public RackBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // A new entity for each placed block; the entity takes its type from RACK itself.
        return new RackBlockEntity(pos, state);
    }
}
