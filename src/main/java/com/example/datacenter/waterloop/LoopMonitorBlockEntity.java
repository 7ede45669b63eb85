package com.example.datacenter.waterloop;

import com.example.datacenter.network.LoopMonitorPayload;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.wallet.MachineOwner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The block entity behind a {@link LoopMonitorPanelBlock loop monitor}.
 *
 * <p>It holds the {@link MachineOwner} whose loops it watches, the loop channel it is tuned to, and
 * the size of the screen it anchors: same-facing screen panels to its right and above make it grow up
 * to {@code MAX_W×MAX_H}, re-measured on every refresh. Once per refresh it builds a
 * {@link LoopMonitorSnapshot} through {@link LoopMonitorData} and sends it to nearby players who may
 * control it.</p>
 */
public class LoopMonitorBlockEntity extends BlockEntity {

    /** The largest screen that will be built, in blocks. */
    public static final int MAX_W = 3;

    /**
     * The height limit of the screen. Loaded and received sizes are clamped to MAX_W by MAX_H, so
     * SIZES must list nothing larger.
     */
    public static final int MAX_H = 2;

    /** One refresh per second. */
    public static final int SEND_EVERY_TICKS = 20;

    /** How far from the monitor a player may stand and still be sent updates. */
    public static final double SEND_RANGE = 48.0;

    /** Largest area first; {@code 1×1} always fits. */
    private static final int[][] SIZES = {{3, 2}, {2, 2}, {3, 1}, {2, 1}, {1, 2}, {1, 1}};

    /**
     * Decides who is sent readings. It is saved with the block but left out of the update tag.
     */
    private final MachineOwner owner = new MachineOwner();
    /**
     * Channel 1 is the default and is saved as an absent key, so a new default must change here
     * and in loadAdditional together.
     */
    private int channel = 1;
    /**
     * The screen size in blocks is never written by saveAdditional. It comes from remeasure on the
     * server and from the update tag on clients.
     */
    private int width = 1;
    private int height = 1;

    public LoopMonitorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LOOP_MONITOR.get(), pos, state);
    }

    public MachineOwner getOwner() {
        return owner;
    }

    public int channel() {
        return channel;
    }

    public void setChannel(int channel) {
        // Clamping comes before the comparison, so an out-of-range request stores a valid channel,
        // and repeating the current channel neither marks the block dirty nor resends.
        int c = WaterLoopRegistry.clampChannel(channel);
        if (c != this.channel) {
            this.channel = c;
            setChanged();
            syncToClients();
        }
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    private Direction facing() {
        BlockState state = getBlockState();
        // A state without FACING falls back to north instead of throwing.
        return state.hasProperty(LoopMonitorPanelBlock.FACING)
                ? state.getValue(LoopMonitorPanelBlock.FACING)
                : Direction.NORTH;
    }

    public void serverTick() {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        long now = serverLevel.getGameTime();
        // Adding the position hash spreads monitors across the 20 ticks instead of refreshing them
        // all on one tick. floorMod keeps the result non-negative for negative hashes. A hash of 7
        // fires whenever the game time modulo 20 is 13.
        if (Math.floorMod(now + worldPosition.hashCode(), SEND_EVERY_TICKS) != 0) {
            return;
        }
        remeasure(); // a neighbour may have changed since the last pass

        // Every player in this pass shares one snapshot. When no nearby player may control the
        // monitor, it stays null and is never built.
        LoopMonitorSnapshot snapshot = null; // built lazily, only once someone may see it
        // This is a box reaching 48 blocks each way, not a sphere.
        AABB range = new AABB(worldPosition).inflate(SEND_RANGE);
        for (ServerPlayer player : serverLevel.getEntitiesOfClass(ServerPlayer.class, range)) {
            // Players who may not control the monitor are sent nothing.
            if (!owner.mayControl(serverLevel, player)) {
                continue;
            }
            if (snapshot == null) {
                snapshot = snapshot(serverLevel);
            }
            LoopMonitorPayload.send(player, worldPosition, snapshot);
        }
    }

    /** Sends this monitor's current picture to one player right away, without waiting for the next cycle. */
    public void sendTo(Player player) {
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            // The snapshot is built fresh instead of reusing the last cycle's. A call on the
            // client side does nothing.
            LoopMonitorPayload.send(serverPlayer, worldPosition, snapshot(serverLevel));
        }
    }

    /** This monitor's loop, measured now; not cached. */
    public LoopMonitorSnapshot snapshot(ServerLevel level) {
        // The loop is looked up by the owner's key and this channel together.
        return LoopMonitorData.collect(level, WaterLoopRegistry.key(level, owner.key(level), channel), worldPosition);
    }

    /** Re-finds how far the screen runs; clients are only synced when the size changed. */
    public void remeasure() {
        if (level == null) {
            return;
        }
        // Only panels facing the same way as this anchor count.
        int[] size = measure(level, worldPosition, facing());
        if (size[0] != width || size[1] != height) {
            width = size[0];
            height = size[1];
            // There is no setChanged here because the size is sent, not saved.
            syncToClients();
        }
    }

    /** The first of {@link #SIZES} whose cells right of and above this anchor are all same-facing screen panels. */
    public static int[] measure(Level level, BlockPos pos, Direction facing) {
        // Cells run to the right as seen from the facing, and upward.
        Direction right = LoopMonitorPanelBlock.right(facing);
        for (int[] size : SIZES) {
            boolean ok = true;
            for (int dy = 0; dy < size[1] && ok; dy++) {
                for (int dx = 0; dx < size[0] && ok; dx++) {
                    // The anchor is the monitor block itself, not a screen panel, so it is
                    // skipped.
                    if (dx == 0 && dy == 0) {
                        continue;
                    }
                    // is() is tested before getValue, so a block without FACING is never asked for
                    // it.
                    BlockState s = level.getBlockState(pos.relative(right, dx).above(dy));
                    // every other cell must be a screen panel facing the same way
                    ok = s.is(ModBlocks.LOOP_MONITOR_SCREEN.get()) && s.getValue(LoopMonitorPanelBlock.FACING) == facing;
                }
            }
            if (ok) {
                return new int[] {size[0], size[1]};
            }
        }
        // While SIZES ends in 1×1, which checks no neighbours, the loop always returns before
        // this.
        return new int[] {1, 1};
    }

    private void syncToClients() {
        // Client copies and entities without a level have nobody to send to.
        if (level == null || level.isClientSide) {
            return;
        }
        BlockState state = getBlockState();
        // Old and new state are the same. The call only sends this entity's update packet to
        // watching clients.
        level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        owner.save(tag);
        // Channel 1 is written as no key, which loadAdditional reads back as 1.
        if (channel != 1) {
            tag.putInt("loopChannel", channel);
        } // the default is the absence of the key
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owner.load(tag);
        // The channel is clamped on load as well, so a stored value outside the allowed range
        // never takes effect.
        channel = tag.contains("loopChannel")
                ? WaterLoopRegistry.clampChannel(tag.getInt("loopChannel"))
                : 1;
        // Saved data carries no size, since these keys only come from getUpdateTag. Without them
        // the size stays as it was until the next remeasure.
        if (tag.contains("monitorW")) {
            width = Math.max(1, Math.min(MAX_W, tag.getInt("monitorW")));
            height = Math.max(1, Math.min(MAX_H, tag.getInt("monitorH")));
        }
    }

    // What the client needs to draw the screen: channel and size.

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The channel is always written here, even when it is 1, because readClient has no
        // absent-key default.
        tag.putInt("loopChannel", channel);
        tag.putInt("monitorW", width);
        tag.putInt("monitorH", height);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // create(this) fills the packet from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // The chunk-load tag and the update packet both go through readClient, so they are read
        // the same way.
        readClient(tag);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider registries) {
        readClient(pkt.getTag());
    }

    // {@code owner} is server business and stays off the wire; the client needs channel and size to
    // draw the screen.
    private void readClient(CompoundTag tag) {
        // A missing key reads as 0, which clamps to 1 for width and height.
        channel = WaterLoopRegistry.clampChannel(tag.getInt("loopChannel"));
        width = Math.max(1, Math.min(MAX_W, tag.getInt("monitorW")));
        height = Math.max(1, Math.min(MAX_H, tag.getInt("monitorH")));
    }
}
