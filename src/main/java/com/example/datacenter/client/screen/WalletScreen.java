package com.example.datacenter.client.screen;

import com.example.datacenter.shop.ShopMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The player's wallet, on the shop menu that backs it. */
public class WalletScreen extends TechPanelScreen<ShopMenu> {

    public WalletScreen(ShopMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
