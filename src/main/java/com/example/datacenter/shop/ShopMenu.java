package com.example.datacenter.shop;

import com.example.datacenter.machine.SlotlessMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Backs both the shop terminal and the player's wallet; {@link #isRemote()} tells them apart, so
 * the client can pick the screen. It has no slots.
 */
public class ShopMenu extends SlotlessMenu {

    private final boolean remote;

    /** Server side: {@code remote} is true when the menu is the player's wallet. */
    public ShopMenu(int containerId, Inventory inventory, boolean remote) {
        super(ModMenuTypes.SHOP.get(), containerId);
        this.remote = remote;
    }

    /** Client: the server opens the menu writing that one boolean. */
    public ShopMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(containerId, inventory, buf.readBoolean());
    }

    /** True when this menu backs the player's wallet rather than a shop terminal. */
    public boolean isRemote() {
        return remote;
    }
}
