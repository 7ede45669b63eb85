package com.example.datacenter.client.screen;

import com.example.datacenter.staff.WorkstationMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for WorkstationMenu: the shared tech panel and its title. */
public class WorkstationScreen extends TechPanelScreen<WorkstationMenu> {

    public WorkstationScreen(WorkstationMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
