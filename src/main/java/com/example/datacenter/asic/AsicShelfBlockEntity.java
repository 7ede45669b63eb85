/*
 * Holds an ASIC shelf's nine-slot item inventory beside the FE buffer inherited from
 * EnergyBufferBlockEntity. AsicRackShelfBlock.controllerOf hands this entity out, and the
 * inventory is saved under "inventory" after the parent's data.
 */
package com.example.datacenter.asic;

import com.example.datacenter.power.EnergyBufferBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/** An ASIC shelf's block entity: its FE buffer and its item inventory. */
public class AsicShelfBlockEntity extends EnergyBufferBlockEntity {

    public static final int SLOTS = 9;

    /**
     * Any slot change marks the block entity dirty through setChanged, so edits to the inventory
     * are saved.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    public AsicShelfBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASIC_SHELF.get(), pos, state);
    }

    /** The whole shelf inventory, the same on every face. */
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
        // Without an "inventory" key the handler keeps its nine empty slots, so tags written
        // without it still load.
        if (tag.contains("inventory")) inventory.deserializeNBT(registries, tag.getCompound("inventory"));
    }
}
