package com.example.datacenter.client.screen;

import com.example.datacenter.nethersim.NetherSimMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for NetherSimMenu: the shared tech panel and its title. */
public class NetherSimScreen extends TechPanelScreen<NetherSimMenu> {

    public NetherSimScreen(NetherSimMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
