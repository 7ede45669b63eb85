package com.example.datacenter.client.screen;

import com.example.datacenter.certification.CertificationTerminalMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for CertificationTerminalMenu: the shared tech panel and its title. */
public class CertificationTerminalScreen extends TechPanelScreen<CertificationTerminalMenu> {

    public CertificationTerminalScreen(CertificationTerminalMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
