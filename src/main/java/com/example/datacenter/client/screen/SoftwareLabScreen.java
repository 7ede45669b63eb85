package com.example.datacenter.client.screen;

import com.example.datacenter.software.SoftwareLabMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for SoftwareLabMenu: the shared tech panel and its title. */
public class SoftwareLabScreen extends TechPanelScreen<SoftwareLabMenu> {

    public SoftwareLabScreen(SoftwareLabMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
