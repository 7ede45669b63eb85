package com.example.datacenter.certification;

import com.example.datacenter.machine.SlotlessMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Opened on the client with no extra data; it has no slots. */
public class CertificationTerminalMenu extends SlotlessMenu {

    public CertificationTerminalMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.CERTIFICATION_TERMINAL.get(), containerId);
    }
}
