package com.example.datacenter.waterloop;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * A screen panel of a loop monitor wall. It has no block entity: it belongs to the monitor whose
 * wall covers it, and using it opens that monitor.
 */
public class LoopMonitorScreenBlock extends LoopMonitorPanelBlock {

    private static final MapCodec<LoopMonitorScreenBlock> CODEC = simpleCodec(LoopMonitorScreenBlock::new);

    public LoopMonitorScreenBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * The monitor whose wall covers the screen at {@code pos}: a monitor facing the same way at
     * most MAX_W - 1 cells to the left and MAX_H - 1 below, whose wall as measured now reaches
     * this cell. Nearest first; null when none does.
     */
    @Nullable
    public static LoopMonitorBlockEntity controllerOf(Level level, BlockPos pos, Direction facing) {
        Direction left = right(facing).getOpposite();
        for (int dy = 0; dy < LoopMonitorBlockEntity.MAX_H; dy++) {
            for (int dx = 0; dx < LoopMonitorBlockEntity.MAX_W; dx++) {
                if (dx == 0 && dy == 0) continue;
                BlockPos at = pos.relative(left, dx).below(dy);
                BlockState state = level.getBlockState(at);
                if (!(state.getBlock() instanceof LoopMonitorBlock) || state.getValue(FACING) != facing) continue;
                if (!(level.getBlockEntity(at) instanceof LoopMonitorBlockEntity monitor)) continue;
                int[] size = LoopMonitorBlockEntity.measure(level, at, facing);
                if (dx < size[0] && dy < size[1]) return monitor;
            }
        }
        return null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        LoopMonitorBlockEntity monitor = controllerOf(level, pos, state.getValue(FACING));
        if (monitor == null) return InteractionResult.PASS;
        if (!level.isClientSide) LoopMonitorBlock.open(level, monitor, player);
        return InteractionResult.SUCCESS;
    }
}
