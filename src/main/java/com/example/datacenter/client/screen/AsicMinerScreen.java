package com.example.datacenter.client.screen;

import com.example.datacenter.asic.AsicMinerMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for AsicMinerMenu: the shared tech panel and its title. */
public class AsicMinerScreen extends TechPanelScreen<AsicMinerMenu> {

    public AsicMinerScreen(AsicMinerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
