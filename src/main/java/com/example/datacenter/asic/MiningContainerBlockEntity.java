/*
 * Combines an FE buffer from EnergyBufferBlockEntity with a 4000 mB coolant tank and a nine-slot
 * inventory, for whatever block entity type is passed in. The tank's NBT key comes from the
 * constructor, so each type sharing this class can save its tank under its own name, while the
 * inventory always uses "inventory". The fluid and item view methods return the same objects as
 * the getters, so both paths act on one storage.
 */
package com.example.datacenter.asic;

import com.example.datacenter.power.EnergyBufferBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A mining container's or container port's block entity: FE buffer, coolant tank and item
 * inventory, each the same on every face. The tank is saved under the key the type gives.
 */
public class MiningContainerBlockEntity extends EnergyBufferBlockEntity {

    public static final int SLOTS = 9;
    public static final int TANK_MB = 4000;

    /**
     * Set once by the constructor; it must be the same at save and load, or a saved tank is
     * skipped and left empty.
     */
    private final String tankKey;

    private final FluidTank coolant = new FluidTank(TANK_MB) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };

    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    public MiningContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, String tankKey) {
        super(type, pos, state);
        this.tankKey = tankKey;
    }

    public FluidTank getCoolant() {
        return coolant;
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    /** The container port's names for the same storage. */
    public EnergyStorage energyView() {
        return getEnergyStorage();
    }

    public FluidTank fluidView() {
        return coolant;
    }

    public ItemStackHandler itemView() {
        return inventory;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(tankKey, coolant.writeToNBT(registries, new CompoundTag()));
        tag.put("inventory", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Each part is loaded only if its key exists, so a missing tank or inventory entry leaves
        // that part empty instead of failing.
        if (tag.contains(tankKey)) coolant.readFromNBT(registries, tag.getCompound(tankKey));
        if (tag.contains("inventory")) inventory.deserializeNBT(registries, tag.getCompound("inventory"));
    }
}
