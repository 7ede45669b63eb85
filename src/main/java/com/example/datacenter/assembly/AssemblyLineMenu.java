package com.example.datacenter.assembly;

import com.example.datacenter.machine.SlotlessMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Opened on the client with no extra data; it has no slots. */
public class AssemblyLineMenu extends SlotlessMenu {

    public AssemblyLineMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.ASSEMBLY_LINE.get(), containerId);
    }
}
