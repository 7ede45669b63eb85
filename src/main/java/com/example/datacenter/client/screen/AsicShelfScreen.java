package com.example.datacenter.client.screen;

import com.example.datacenter.asic.AsicShelfMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for AsicShelfMenu: the shared tech panel and its title. */
public class AsicShelfScreen extends TechPanelScreen<AsicShelfMenu> {

    public AsicShelfScreen(AsicShelfMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
