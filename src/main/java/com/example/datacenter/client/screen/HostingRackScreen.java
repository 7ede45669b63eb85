package com.example.datacenter.client.screen;

import com.example.datacenter.hosting.HostingRackMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for HostingRackMenu: the shared tech panel and its title. */
public class HostingRackScreen extends TechPanelScreen<HostingRackMenu> {

    public HostingRackScreen(HostingRackMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
