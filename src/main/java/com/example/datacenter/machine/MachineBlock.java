/*
 * Holds the block behaviour shared by machines whose block entity is a MachineBlockEntity. On
 * placement it sets FACING toward the placer and, on the server, records the placer as owner.
 * Using a ColdPlateKitItem on the block hands off to ColdPlateKitItem.install when the machine
 * takes a plate. Its ticker runs serverTick only on the server. Every lookup goes through
 * entityPos, so a subclass whose block entity sits elsewhere needs to override only that method.
 */
package com.example.datacenter.machine;

import com.example.datacenter.waterloop.ColdPlateKitItem;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The block of a {@link MachineBlockEntity}: faces the placer, who becomes its owner, takes a cold
 * plate kit on use, and ticks its machine on the server.
 */
public abstract class MachineBlock extends HorizontalDirectionalBlock implements EntityBlock {

    protected MachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every state starts facing NORTH until getStateForPlacement picks a direction.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be registered here, or the setValue calls in the constructor and on
        // placement would throw.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Takes the opposite of the direction the placer looks, so the front faces them; a player
        // looking south places a block facing north.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /** Where the block entity of this state's block sits; a part without one points to it. */
    protected BlockPos entityPos(BlockState state, BlockPos pos) {
        return pos;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Runs on the server only, so the owner is set there once; setChanged then marks the new
        // owner for saving.
        if (!level.isClientSide && level.getBlockEntity(entityPos(state, pos)) instanceof MachineBlockEntity machine) {
            machine.getOwner().setFrom(placer);
            machine.setChanged();
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // All three conditions must hold. A kit used on a kind whose takesColdPlate is false, or
        // on a block with no machine entity, falls through to the default handling.
        if (stack.getItem() instanceof ColdPlateKitItem
                && level.getBlockEntity(entityPos(state, pos)) instanceof MachineBlockEntity machine
                && machine.takesColdPlate()) {
            return ColdPlateKitItem.install(stack, level, machine, player);
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hit);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker on the client, so serverTick never runs there.
        if (level.isClientSide) return null;
        return (lvl, pos, st, be) -> {
            // The type checks skip block entities of other classes and non-server levels instead
            // of casting them.
            if (be instanceof MachineBlockEntity machine && lvl instanceof ServerLevel server) machine.serverTick(server);
        };
    }
}
