// Stand-in for Minecraft's ServerLevel: a server-side level that ticks and tells listeners about block updates.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.ICapabilityInvalidationListener;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<BlockPos, List<ICapabilityInvalidationListener>> capabilityListeners = new HashMap<>();
    private final List<Consumer<BlockPos>> blockUpdateListeners = new ArrayList<>();

    /** Stand-in: the server's level of the dimension. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    /** One game tick: time advances, then block entity tickers run, then entities tick. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        tickBlockEntities();
        tickEntities();
    }

    // ----- capabilities (NeoForge) -----

    @Override
    public void invalidateCapabilities(BlockPos pos) {
        List<ICapabilityInvalidationListener> listeners = capabilityListeners.get(pos);
        if (listeners == null) return;
        for (ICapabilityInvalidationListener l : List.copyOf(listeners)) {
            if (!l.onInvalidate()) listeners.remove(l);
        }
        if (listeners.isEmpty()) capabilityListeners.remove(pos);
    }

    // ----- client sync -----

    /** Stand-in: the host's client side hears here which positions to copy. */
    public void addBlockUpdateListener(Consumer<BlockPos> listener) { blockUpdateListeners.add(listener); }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        for (Consumer<BlockPos> l : List.copyOf(blockUpdateListeners)) l.accept(pos);
    }
}
