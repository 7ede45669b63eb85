// Stand-in for NeoForge's PacketDistributor: sends payloads; server-to-client ones are encoded with their
// registered StreamCodec, decoded again and handed to the client handler in this same process.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * This stub ignores the player argument. Each payload is encoded, decoded and passed to its
     * client handler at once, in this process. NeoForge instead sends it over that player's
     * connection, and the handler runs later on the receiving client.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliverToClient(payload);
        for (CustomPacketPayload p : payloads) deliverToClient(p);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliverToClient(CustomPacketPayload payload) {
        CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
        PayloadRegistrar.Registration<T> registration = PayloadRegistrar.find(type);
        if (registration == null || !registration.toClient()) {
            throw new IllegalStateException("Payload " + type.id() + " is not registered to be sent to clients");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, (T) payload);
        T received = registration.codec().decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException("Payload " + type.id() + " left " + buf.readableBytes() + " bytes unread");
        }
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() { return Minecraft.getInstance().player; }
        });
    }
}
