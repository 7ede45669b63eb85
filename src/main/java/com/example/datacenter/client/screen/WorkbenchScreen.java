package com.example.datacenter.client.screen;

import com.example.datacenter.server.WorkbenchMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for WorkbenchMenu: the shared tech panel and its title. */
public class WorkbenchScreen extends TechPanelScreen<WorkbenchMenu> {

    public WorkbenchScreen(WorkbenchMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
