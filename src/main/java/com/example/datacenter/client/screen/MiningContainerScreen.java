package com.example.datacenter.client.screen;

import com.example.datacenter.asic.MiningContainerMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for MiningContainerMenu: the shared tech panel and its title. */
public class MiningContainerScreen extends TechPanelScreen<MiningContainerMenu> {

    public MiningContainerScreen(MiningContainerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
