package com.example.datacenter.client.screen;

import com.example.datacenter.assembly.AssemblyLineMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for AssemblyLineMenu: the shared tech panel and its title. */
public class AssemblyLineScreen extends TechPanelScreen<AssemblyLineMenu> {

    public AssemblyLineScreen(AssemblyLineMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
