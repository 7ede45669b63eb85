package com.example.datacenter.animalfarm;

import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** Opened on the client with no extra data; it has no slots. */
public class AnimalFarmMenu extends AbstractContainerMenu {

    public AnimalFarmMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.ANIMAL_FARM_SIM.get(), containerId);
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
