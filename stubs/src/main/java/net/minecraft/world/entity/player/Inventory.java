// Stand-in for Minecraft's Inventory: the player's 36 main slots (0-8 the hotbar) and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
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

    @Override
    public int getContainerSize() { return items.size() + offhand.size(); }

    @Override
    public boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot < items.size() ? items.get(slot) : offhand.get(slot - items.size());
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < items.size()) items.set(slot, stack);
        else offhand.set(slot - items.size(), stack);
    }

    @Override
    public void setChanged() {}

    @Override
    public boolean stillValid(Player player) { return !this.player.isRemoved(); }

    @Override
    public void clearContent() {
        Collections.fill(items, ItemStack.EMPTY);
        Collections.fill(offhand, ItemStack.EMPTY);
    }
}
