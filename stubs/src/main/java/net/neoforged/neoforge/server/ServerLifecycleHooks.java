// Stand-in for NeoForge's ServerLifecycleHooks: tracks the running server.
package net.neoforged.neoforge.server;

import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class ServerLifecycleHooks {
    @Nullable
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /** The running server, or null when none runs. */
    @Nullable
    public static MinecraftServer getCurrentServer() { return currentServer; }

    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }

    /** The server has stopped: ServerStoppedEvent goes out, and none runs any more. */
    public static void handleServerStopped(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        currentServer = null;
    }
}
