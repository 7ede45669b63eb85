package com.example.datacenter.client.screen;

import com.example.datacenter.terrainsim.TerrainSimMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for TerrainSimMenu: the shared tech panel and its title. */
public class TerrainSimScreen extends TechPanelScreen<TerrainSimMenu> {

    public TerrainSimScreen(TerrainSimMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
