package com.example.datacenter.lifecycle;

import com.example.datacenter.machine.SlotlessMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Opened on the client with no extra data; it has no slots. */
public class SalvageBenchMenu extends SlotlessMenu {

    public SalvageBenchMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.SALVAGE_BENCH.get(), containerId);
    }
}
