// Stand-in for NeoForge's BlockCapabilityCache: a capability query at a fixed position, re-asked live on each get.
package net.neoforged.neoforge.capabilities;

import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class BlockCapabilityCache<T, C> {
    private final BlockCapability<T, C> capability;
    private final ServerLevel level;
    private final BlockPos pos;
    private final C context;

    private BlockCapabilityCache(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context) {
        this.capability = capability;
        this.level = level;
        this.pos = pos.immutable();
        this.context = context;
    }

    public static <T, C> BlockCapabilityCache<T, C> create(BlockCapability<T, C> capability, ServerLevel level,
            BlockPos pos, C context) {
        return new BlockCapabilityCache<>(capability, level, pos, context);
    }

    public BlockPos pos() { return pos; }

    /** The capability as the level offers it now, or null when there is none or the chunk is absent. */
    @Nullable
    public T getCapability() {
        return capability.getCapability(level, pos, null, null, context);
    }
}
