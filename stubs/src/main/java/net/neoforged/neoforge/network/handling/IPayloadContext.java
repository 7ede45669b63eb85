// Stand-in for NeoForge's IPayloadContext: what a payload handler knows about the receiving side.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving player: the local player on the client, the sender on the server. */
    Player player();
}
