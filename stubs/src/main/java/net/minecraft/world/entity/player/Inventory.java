// Stand-in for Minecraft's Inventory: the player's 36 main slots (0-8 the hotbar) and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;

    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(INVENTORY_SIZE, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    /** The selected hotbar slot. */
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() { return items.get(selected); }

    /** Main slots first, then the offhand. */
    public int getContainerSize() { return items.size() + offhand.size(); }

    public ItemStack getItem(int slot) {
        return slot < items.size() ? items.get(slot) : offhand.get(slot - items.size());
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < items.size()) items.set(slot, stack);
        else offhand.set(slot - items.size(), stack);
    }
}
