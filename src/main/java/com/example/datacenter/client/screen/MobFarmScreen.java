package com.example.datacenter.client.screen;

import com.example.datacenter.mobfarm.MobFarmMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for MobFarmMenu: the shared tech panel and its title. */
public class MobFarmScreen extends TechPanelScreen<MobFarmMenu> {

    public MobFarmScreen(MobFarmMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
