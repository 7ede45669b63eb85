/*
 * Ties the mining rig to MachineBlock. It supplies the block's codec and makes each placed block
 * create a MiningRigBlockEntity, while facing, ownership, cold plates and ticking all come from
 * MachineBlock.
 */
package com.example.datacenter.mining;

import com.example.datacenter.machine.MachineBlock;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The mining rig block. */
public class MiningRigBlock extends MachineBlock {

    /**
     * simpleCodec rebuilds the block from its properties alone, through the constructor below.
     */
    private static final MapCodec<MiningRigBlock> CODEC = simpleCodec(MiningRigBlock::new);

    public MiningRigBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MiningRigBlockEntity(pos, state);
    }
}
