package com.example.datacenter.endsim;

import com.example.datacenter.machine.SlotlessMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Opened on the client with no extra data; it has no slots. */
public class EndSimMenu extends SlotlessMenu {

    public EndSimMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.END_SIM.get(), containerId);
    }
}
