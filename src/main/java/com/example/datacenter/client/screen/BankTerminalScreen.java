package com.example.datacenter.client.screen;

import com.example.datacenter.bank.BankTerminalMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for BankTerminalMenu: the shared tech panel and its title. */
public class BankTerminalScreen extends TechPanelScreen<BankTerminalMenu> {

    public BankTerminalScreen(BankTerminalMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
