package com.example.datacenter.client.screen;

import com.example.datacenter.rack.RackMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for RackMenu: the shared tech panel and its title. */
public class RackScreen extends TechPanelScreen<RackMenu> {

    public RackScreen(RackMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
