package com.example.datacenter.client.screen;

import com.example.datacenter.incident.AlarmPanelMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for AlarmPanelMenu: the shared tech panel and its title. */
public class AlarmPanelScreen extends TechPanelScreen<AlarmPanelMenu> {

    public AlarmPanelScreen(AlarmPanelMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
