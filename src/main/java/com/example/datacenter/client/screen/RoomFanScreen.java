package com.example.datacenter.client.screen;

import com.example.datacenter.rack.RoomFanMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for RoomFanMenu: the shared tech panel and its title. */
public class RoomFanScreen extends TechPanelScreen<RoomFanMenu> {

    public RoomFanScreen(RoomFanMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
