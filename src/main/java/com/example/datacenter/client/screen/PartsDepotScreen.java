package com.example.datacenter.client.screen;

import com.example.datacenter.staff.PartsDepotMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for PartsDepotMenu: the shared tech panel and its title. */
public class PartsDepotScreen extends TechPanelScreen<PartsDepotMenu> {

    public PartsDepotScreen(PartsDepotMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
