package com.example.datacenter.animalfarm;

import com.example.datacenter.machine.SlotlessMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Opened on the client with no extra data; it has no slots. */
public class AnimalFarmMenu extends SlotlessMenu {

    public AnimalFarmMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.ANIMAL_FARM_SIM.get(), containerId);
    }
}
