package com.example.datacenter.mining.dashboard;

import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** Opened on the client with no extra data; it has no slots. */
public class MiningDashboardMenu extends AbstractContainerMenu {

    public MiningDashboardMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.MINING_DASHBOARD.get(), containerId);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // No slots, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
