package com.example.datacenter.client.screen;

import com.example.datacenter.shop.ReorderMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for ReorderMenu: the shared tech panel and its title. */
public class ReorderScreen extends TechPanelScreen<ReorderMenu> {

    public ReorderScreen(ReorderMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
