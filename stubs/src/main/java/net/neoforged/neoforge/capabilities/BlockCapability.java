// Stand-in for NeoForge's BlockCapability: a named block capability and the providers registered for it.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    /** One registration: a set of blocks or one block-entity type, and its provider. */
    private record Entry<T, C>(@Nullable Set<Block> blocks, @Nullable BlockEntityType<?> type,
            IBlockCapabilityProvider<T, C> provider) {
    }

    private final ResourceLocation name;
    private final List<Entry<T, C>> providers = new ArrayList<>();

    private BlockCapability(ResourceLocation name) {
        this.name = name;
    }

    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new BlockCapability<>(name);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    void addBlockProvider(Set<Block> blocks, IBlockCapabilityProvider<T, C> provider) {
        providers.add(new Entry<>(blocks, null, provider));
    }

    void addBlockEntityProvider(BlockEntityType<?> type, IBlockCapabilityProvider<T, C> provider) {
        providers.add(new Entry<>(null, type, provider));
    }

    /**
     * Asks the providers registered for the block at pos (and for its block entity's type), in
     * registration order; the first non-null answer wins. State and block entity are read from
     * the level when not given.
     */
    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity, C context) {
        if (state == null) state = level.getBlockState(pos);
        if (blockEntity == null && state.hasBlockEntity()) blockEntity = level.getBlockEntity(pos);
        for (Entry<T, C> e : providers) {
            boolean applies = e.blocks() != null
                    ? e.blocks().contains(state.getBlock())
                    : blockEntity != null && blockEntity.getType() == e.type();
            if (!applies) continue;
            T found = e.provider().getCapability(level, pos, state, blockEntity, context);
            if (found != null) return found;
        }
        return null;
    }

    @Override
    public String toString() { return "BlockCapability[" + name + "]"; }
}
