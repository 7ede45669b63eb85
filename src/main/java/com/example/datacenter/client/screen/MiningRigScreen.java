package com.example.datacenter.client.screen;

import com.example.datacenter.mining.MiningRigMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for MiningRigMenu: the shared tech panel and its title. */
public class MiningRigScreen extends TechPanelScreen<MiningRigMenu> {

    public MiningRigScreen(MiningRigMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
