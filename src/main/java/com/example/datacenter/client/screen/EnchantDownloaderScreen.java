package com.example.datacenter.client.screen;

import com.example.datacenter.enchant.EnchantDownloaderMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for EnchantDownloaderMenu: the shared tech panel and its title. */
public class EnchantDownloaderScreen extends TechPanelScreen<EnchantDownloaderMenu> {

    public EnchantDownloaderScreen(EnchantDownloaderMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
