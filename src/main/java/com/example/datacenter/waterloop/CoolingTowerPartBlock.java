package com.example.datacenter.waterloop;

import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * Plain structure block of a multiblock cooling unit. The {@link Port} variant
 * carries a block entity that delegates to the unit's controller; the
 * {@link Fan} variant shows the unit's running state.
 */
public class CoolingTowerPartBlock extends Block {

    /** Structure part with a block entity that links back to the controller. */
    public static class Port extends CoolingTowerPartBlock implements EntityBlock {
        public Port(BlockBehaviour.Properties properties) { super(properties); }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            // The type is looked up through the registry supplier on every call rather than being
            // held by the block.
            return ModBlockEntities.COOLING_TOWER_PORT.get().create(pos, state);
        }
    }


    public CoolingTowerPartBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Variant with the LoopBlock RUNNING property. */
    public static class Fan extends CoolingTowerPartBlock {
        public Fan(BlockBehaviour.Properties properties) {
            super(properties);
            // RUNNING already exists here because the base constructor runs
            // createBlockStateDefinition below first; a property not added there would make this
            // call fail.
            registerDefaultState(stateDefinition.any().setValue(LoopBlock.RUNNING, false));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // Only RUNNING is added: fans have no facing, so their state shows only on or off.
            builder.add(LoopBlock.RUNNING);
        }
    }
}
