package com.example.datacenter.client.screen;

import com.example.datacenter.staff.TechnicianMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for TechnicianMenu: the shared tech panel and its title. */
public class TechnicianScreen extends TechPanelScreen<TechnicianMenu> {

    public TechnicianScreen(TechnicianMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
