package com.example.datacenter.client.screen;

import com.example.datacenter.staff.PartsCabinetMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for PartsCabinetMenu: the shared tech panel and its title. */
public class PartsCabinetScreen extends TechPanelScreen<PartsCabinetMenu> {

    public PartsCabinetScreen(PartsCabinetMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
