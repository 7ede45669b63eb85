package com.example.datacenter.mining.dashboard;

import com.example.datacenter.machine.SlotlessMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Opened on the client with no extra data; it has no slots. */
public class MiningDashboardMenu extends SlotlessMenu {

    public MiningDashboardMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.MINING_DASHBOARD.get(), containerId);
    }
}
