// Stand-in for Minecraft's BlockGetter: read access to blocks, block entities and fluids.
package net.minecraft.world.level;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    /** The block entity at pos when it is of the type. */
    default <T extends BlockEntity> Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity be = getBlockEntity(pos);
        @SuppressWarnings("unchecked")
        Optional<T> found = be != null && be.getType() == type ? Optional.of((T) be) : Optional.empty();
        return found;
    }

    BlockState getBlockState(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    default int getLightEmission(BlockPos pos) { return getBlockState(pos).getLightEmission(); }
}
