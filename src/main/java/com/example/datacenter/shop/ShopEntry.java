package com.example.datacenter.shop;

import java.time.LocalDate;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

/**
 * One thing the shop sells: its category, the stack it hands out, the price in cents and the
 * in-game date it goes on sale.
 */
public record ShopEntry(ShopCategory category, Supplier<ItemStack> stack, long priceCents, LocalDate availableFrom) {

    /** A new stack each call; empty when the supplier gives nothing. */
    public ItemStack createStack() {
        return stack.get();
    }
}
