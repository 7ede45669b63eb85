package com.example.datacenter.waterloop;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

/**
 * Carries one thing to the client: where the monitor is.
 *
 * <p>The monitor's readings arrive separately as snapshots keyed by that position. The menu has no
 * slots, so nothing can be moved in or out of it.</p>
 */
public class LoopMonitorMenu extends AbstractContainerMenu {

    /**
     * On the client this is NULL, so stillValid passes there. The server checks that the monitor
     * block is still present and within the player's reach.
     */
    private final ContainerLevelAccess access;
    private final BlockPos pos;

    /** Server side. */
    public LoopMonitorMenu(int containerId, Inventory inventory, ContainerLevelAccess access, BlockPos pos) {
        super(ModMenuTypes.LOOP_MONITOR.get(), containerId);
        this.access = access;
        this.pos = pos;
    }

    /** Client: from the position the server sent. */
    public LoopMonitorMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // Only the position is read, so the buffer the server opens with must start with that
        // position.
        this(containerId, inventory, ContainerLevelAccess.NULL, buf.readBlockPos());
    }

    public BlockPos pos() {
        return pos;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // There are no slots, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.LOOP_MONITOR.get());
    }
}
