// Stand-in for Minecraft's ClientLevel: the client's copy of a level, fed by the server's block updates.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Receives block states and block entity data from the server (update packets, update tags),
 * sends particles to the particle engine and ticks its own block entities with the client tickers.
 */
public class ClientLevel extends Level {
    /** The link packets arrive over; the server and client share the process here. */
    private final Connection connection = new Connection();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** One client tick: time moves on as on the server, then entities and block entities tick. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        tickEntities();
        tickBlockEntities();
    }

    /**
     * Takes a block state the server settled. The server already ran the block's placement logic and
     * neighbour updates and sends every block they changed, so the client only sets the state (its
     * block entity comes or goes with it).
     */
    public void setServerVerifiedBlockState(BlockPos pos, BlockState state, int flags) {
        setBlock(pos, state, flags | Block.UPDATE_KNOWN_SHAPE);
    }

    /** A block entity's update packet: handed to the client block entity at its position, if of its type. */
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity be = getBlockEntity(packet.getPos());
        if (be != null && be.getType() == packet.getType()) be.onDataPacket(connection, packet, registryAccess());
    }

    /**
     * Copies what the server changed at pos, as the game sends it: the block state, then for a block
     * entity new on the client its update tag (as chunk data brings it), else its update packet.
     */
    public void receive(Level server, BlockPos pos) {
        BlockEntity before = getBlockEntity(pos);
        setServerVerifiedBlockState(pos, server.getBlockState(pos), Block.UPDATE_CLIENTS);
        BlockEntity serverBe = server.getBlockEntity(pos);
        BlockEntity be = getBlockEntity(pos);
        if (serverBe == null || be == null) return;
        if (be != before) {
            be.handleUpdateTag(serverBe.getUpdateTag(server.registryAccess()), registryAccess());
        } else if (serverBe.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            handleBlockEntityData(packet);
        }
    }

    @Override
    public void tickBlockEntities() {
        super.tickBlockEntities();
    }

    /** Particles go to the client's particle engine, made by the provider registered for their type. */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, dx, dy, dz);
    }
}
