package com.example.datacenter.client.screen;

import com.example.datacenter.trading.TradingTerminalMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for TradingTerminalMenu: the shared tech panel and its title. */
public class TradingTerminalScreen extends TechPanelScreen<TradingTerminalMenu> {

    public TradingTerminalScreen(TradingTerminalMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
