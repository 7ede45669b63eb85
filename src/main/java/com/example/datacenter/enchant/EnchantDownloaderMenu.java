package com.example.datacenter.enchant;

import com.example.datacenter.machine.SlotlessMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Opened on the client with no extra data; it has no slots. */
public class EnchantDownloaderMenu extends SlotlessMenu {

    public EnchantDownloaderMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.ENCHANT_DOWNLOADER.get(), containerId);
    }
}
