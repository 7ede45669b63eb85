/*
 * Carries one loop monitor's readings from the server to a client. send wraps a position and a
 * snapshot and posts them to one player. STREAM_CODEC writes the position and then the snapshot,
 * and reads them back in that same order. The handler set up in register stores the result in
 * LoopMonitorView under the position. register has to run during payload registration, before any
 * send.
 */
package com.example.datacenter.network;

import com.example.datacenter.waterloop.LoopMonitorSnapshot;
import com.example.datacenter.waterloop.LoopMonitorView;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Server to client: a loop monitor's current readings. The client keeps the newest per monitor
 * in {@link LoopMonitorView}.
 */
public record LoopMonitorPayload(BlockPos pos, LoopMonitorSnapshot snapshot) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<LoopMonitorPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("datacenter", "loop_monitor"));

    /**
     * Encode and decode must keep the same order, position first and then the snapshot's own
     * fields, or the client would read bytes as the wrong values.
     */
    public static final StreamCodec<FriendlyByteBuf, LoopMonitorPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeBlockPos(payload.pos());
                payload.snapshot().write(buf);
            },
            buf -> new LoopMonitorPayload(buf.readBlockPos(), LoopMonitorSnapshot.read(buf)));

    @Override
    public CustomPacketPayload.Type<LoopMonitorPayload> type() {
        return TYPE;
    }

    public static void send(ServerPlayer player, BlockPos pos, LoopMonitorSnapshot snapshot) {
        // immutable() keeps a mutable position that the caller later reuses from changing the
        // payload before it is encoded.
        PacketDistributor.sendToPlayer(player, new LoopMonitorPayload(pos.immutable(), snapshot));
    }

    /** Mod-bus listener: registers the payload and its client handler. */
    public static void register(RegisterPayloadHandlersEvent event) {
        // Registered as client-bound only, so this payload has no handler on the server.
        event.registrar("1").playToClient(TYPE, STREAM_CODEC,
                (payload, context) -> LoopMonitorView.set(payload.pos(), payload.snapshot()));
    }
}
