package com.example.datacenter.client.screen;

import com.example.datacenter.mining.dashboard.MiningDashboardMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for MiningDashboardMenu: the shared tech panel and its title. */
public class MiningDashboardScreen extends TechPanelScreen<MiningDashboardMenu> {

    public MiningDashboardScreen(MiningDashboardMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
