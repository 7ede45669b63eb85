/*
 * Keeps a nine-slot item handler inside a block entity and persists it. Any slot change marks the
 * block entity dirty. Saving writes the handler under "inventory", and loading reads it back only
 * when that key exists.
 */
package com.example.datacenter.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/** A block entity holding one item inventory: the simulators, the salvage bench, the parts depot and cabinet. */
public class InventoryBlockEntity extends BlockEntity {

    public static final int SLOTS = 9;

    /**
     * The override calls setChanged so that edits made through the handler get saved with the
     * level; without it, item changes could be lost when the chunk unloads.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    public InventoryBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The same inventory on every face, for hoppers and pipes. */
    public ItemStackHandler getInventory() {
        return inventory;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without the key leaves the slots as they are, which is empty for a new block
        // entity.
        if (tag.contains("inventory")) inventory.deserializeNBT(registries, tag.getCompound("inventory"));
    }
}
