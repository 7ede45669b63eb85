package com.example.datacenter.client.screen;

import com.example.datacenter.minersim.MinerSimMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for MinerSimMenu: the shared tech panel and its title. */
public class MinerSimScreen extends TechPanelScreen<MinerSimMenu> {

    public MinerSimScreen(MinerSimMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
