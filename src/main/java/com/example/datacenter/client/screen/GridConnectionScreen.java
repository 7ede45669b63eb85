package com.example.datacenter.client.screen;

import com.example.datacenter.power.GridConnectionMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for GridConnectionMenu: the shared tech panel and its title. */
public class GridConnectionScreen extends TechPanelScreen<GridConnectionMenu> {

    public GridConnectionScreen(GridConnectionMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
