package com.example.datacenter.client.screen;

import com.example.datacenter.endsim.EndSimMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for EndSimMenu: the shared tech panel and its title. */
public class EndSimScreen extends TechPanelScreen<EndSimMenu> {

    public EndSimScreen(EndSimMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
