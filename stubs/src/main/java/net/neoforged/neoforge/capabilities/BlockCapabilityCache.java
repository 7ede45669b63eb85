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

    /**
     * As above; the level calls invalidationListener on level.invalidateCapabilities(pos) for as
     * long as isValid says the owner still wants it.
     */
    public static <T, C> BlockCapabilityCache<T, C> create(BlockCapability<T, C> capability, ServerLevel level,
            BlockPos pos, C context, BooleanSupplier isValid, Runnable invalidationListener) {
        BlockCapabilityCache<T, C> cache = create(capability, level, pos, context);
        level.registerCapabilityListener(pos, () -> {
            if (!isValid.getAsBoolean()) return false;
            invalidationListener.run();
            return true;
        });
        return cache;
    }

    public ServerLevel level() { return level; }

    public BlockPos pos() { return pos; }

    public C context() { return context; }

    /** The capability as the level offers it now, or null when there is none or the chunk is absent. */
    @Nullable
    public T getCapability() {
        return capability.getCapability(level, pos, null, null, context);
    }
}
