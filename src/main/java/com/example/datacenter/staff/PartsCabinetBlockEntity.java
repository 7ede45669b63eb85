/*
 * Wraps the inherited inventory in a take-only handler returned by getTakeOnly. Reads and
 * extractions go straight to the live inventory. Inserts hand the offered stack back and
 * isItemValid rejects every stack, so automation can only drain the cabinet.
 */
package com.example.datacenter.staff;

import com.example.datacenter.machine.InventoryBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

/** A parts cabinet's block entity: its inventory, which automation may only take from. */
public class PartsCabinetBlockEntity extends InventoryBlockEntity {

    /** Hands the cabinet's items out and takes none in. */
    private final IItemHandler takeOnly = new IItemHandler() {
        @Override public int getSlots() { return getInventory().getSlots(); }
        @Override public ItemStack getStackInSlot(int slot) { return getInventory().getStackInSlot(slot); }
        // Returning the whole stack means nothing went in: offer 16 parts and the same 16 come
        // back, simulated or not.
        @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stack; }
        @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Forwarding simulate keeps dry runs from removing real items.
            return getInventory().extractItem(slot, amount, simulate);
        }
        @Override public int getSlotLimit(int slot) { return getInventory().getSlotLimit(slot); }
        @Override public boolean isItemValid(int slot, ItemStack stack) { return false; }
    };

    public PartsCabinetBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PARTS_CABINET.get(), pos, state);
    }

    public IItemHandler getTakeOnly() {
        return takeOnly;
    }
}
