// Stand-in for Minecraft's ClientGamePacketListener: the client's in-game packet handler.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {}
