package com.example.datacenter.client.screen;

import com.example.datacenter.lifecycle.SalvageBenchMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for SalvageBenchMenu: the shared tech panel and its title. */
public class SalvageBenchScreen extends TechPanelScreen<SalvageBenchMenu> {

    public SalvageBenchScreen(SalvageBenchMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
