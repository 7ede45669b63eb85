/*
 * Extends the rack block into a piece two blocks tall, whose halves are told apart by the HALF
 * property. Placement, creating the upper half, survival and removal are handed to TwoTall.
 * entityPos and newBlockEntity keep a single block entity, in the lower half, for both halves.
 */
package com.example.datacenter.hosting;

import com.example.datacenter.rack.RackBlock;
import com.example.datacenter.waterloop.TwoTall;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A single-server rack two blocks tall. The lower half holds the rack's block entity; the upper
 * half has none and resolves to the one below. Breaking either half removes both.
 */
public class SingleServerRackBlock extends RackBlock {

    /**
     * Taken from TwoTall so the states built here and the states TwoTall's helpers read use one
     * and the same property.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = TwoTall.HALF;

    private static final MapCodec<SingleServerRackBlock> CODEC = simpleCodec(SingleServerRackBlock::new);

    public SingleServerRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Builds on the default state RackBlock registered and marks it as the lower half, the
        // half a placement starts from.
        registerDefaultState(defaultBlockState().setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties go in first and HALF joins them; without it, setValue(HALF) in
        // the constructor would throw.
        super.createBlockStateDefinition(builder);
        builder.add(HALF);
    }

    /** Placed only where the block above is free for the upper half. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The parent's state, with its facing already chosen, is passed on to TwoTall, which
        // returns the state to place.
        return TwoTall.placement(context, super.getStateForPlacement(context));
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The upper half is added only after the parent's placement handling has run on the lower
        // half.
        TwoTall.placeUpper(level, pos, state);
    }

    /** The upper half stands only on its lower half. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return TwoTall.canSurvive(state, level, pos);
    }

    /** Either half turns to air when the other half is gone. */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Checked before the parent's update, so a half whose partner is gone becomes air without
        // the parent's handling.
        if (TwoTall.otherHalfGone(state, direction, neighborState)) return Blocks.AIR.defaultBlockState();
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected BlockPos entityPos(BlockState state, BlockPos pos) {
        // Maps either half to the lower half's position. An upper half at y 65 gives y 64, and a
        // lower half gives its own position.
        return state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only the lower half gets RackBlock's block entity; the upper half gets null and reaches
        // the shared entity through entityPos.
        return TwoTall.isLower(state) ? super.newBlockEntity(pos, state) : null;
    }
}
