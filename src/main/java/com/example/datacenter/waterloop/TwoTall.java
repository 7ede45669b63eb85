package com.example.datacenter.waterloop;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * The rules two-block-tall blocks (the CRAH, the single-server rack) share: the lower half holds
 * the block entity, the upper half stands on it, and breaking either half removes both.
 */
public final class TwoTall {

    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    private TwoTall() {
    }

    /** The lower half's state, or null when the block above is not free for the upper half. */
    @Nullable
    public static BlockState placement(BlockPlaceContext context, @Nullable BlockState state) {
        BlockPos above = context.getClickedPos().above();
        Level level = context.getLevel();
        if (state == null || !level.isInWorldBounds(above) || !level.getBlockState(above).canBeReplaced()) return null;
        return state.setValue(HALF, DoubleBlockHalf.LOWER);
    }

    public static void placeUpper(Level level, BlockPos pos, BlockState state) {
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
    }

    /** The upper half stands only on its lower half. */
    public static boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        if (state.getValue(HALF) == DoubleBlockHalf.LOWER) return true;
        BlockState below = level.getBlockState(pos.below());
        return below.is(state.getBlock()) && below.getValue(HALF) == DoubleBlockHalf.LOWER;
    }

    /** Whether the update from {@code direction} says the other half is gone. */
    public static boolean otherHalfGone(BlockState state, Direction direction, BlockState neighborState) {
        DoubleBlockHalf half = state.getValue(HALF);
        Direction toOther = half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN;
        return direction == toOther && !(neighborState.is(state.getBlock()) && neighborState.getValue(HALF) != half);
    }

    public static boolean isLower(BlockState state) {
        return state.getValue(HALF) == DoubleBlockHalf.LOWER;
    }
}
