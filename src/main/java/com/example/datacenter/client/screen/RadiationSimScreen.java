package com.example.datacenter.client.screen;

import com.example.datacenter.radiationsim.RadiationSimMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for RadiationSimMenu: the shared tech panel and its title. */
public class RadiationSimScreen extends TechPanelScreen<RadiationSimMenu> {

    public RadiationSimScreen(RadiationSimMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
