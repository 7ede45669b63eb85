package com.example.datacenter.client.screen;

import com.example.datacenter.simulation.SimulatorMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for SimulatorMenu: the shared tech panel and its title. */
public class SimulatorScreen extends TechPanelScreen<SimulatorMenu> {

    public SimulatorScreen(SimulatorMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
