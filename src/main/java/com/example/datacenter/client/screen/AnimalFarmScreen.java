package com.example.datacenter.client.screen;

import com.example.datacenter.animalfarm.AnimalFarmMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for AnimalFarmMenu: the shared tech panel and its title. */
public class AnimalFarmScreen extends TechPanelScreen<AnimalFarmMenu> {

    public AnimalFarmScreen(AnimalFarmMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
