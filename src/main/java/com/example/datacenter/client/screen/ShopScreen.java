/*
 * Puts the shop menu on the shared tech panel, with its framed dark background and title and
 * nothing added here.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.shop.ShopMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The shop terminal's panel. */
public class ShopScreen extends TechPanelScreen<ShopMenu> {

    public ShopScreen(ShopMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }
}
