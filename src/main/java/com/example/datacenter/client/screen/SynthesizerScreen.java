package com.example.datacenter.client.screen;

import com.example.datacenter.synthesizer.SynthesizerMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The panel for SynthesizerMenu: the shared tech panel and its title. */
public class SynthesizerScreen extends TechPanelScreen<SynthesizerMenu> {

    public SynthesizerScreen(SynthesizerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
