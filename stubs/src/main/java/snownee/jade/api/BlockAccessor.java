// Stand-in for Jade's BlockAccessor: the looked-at block, its state and block entity.
package snownee.jade.api;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockAccessor extends Accessor<BlockHitResult> {
    Block getBlock();

    @Nullable
    BlockEntity getBlockEntity();
}
