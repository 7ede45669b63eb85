package com.example.datacenter.asic;

import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;

/** A container port's block entity: the energy, fluid and item storage it shows to pipes and cables. */
public class ContainerPortBlockEntity extends BlockEntity {

    public static final int SLOTS = 9;
    public static final int CAPACITY = 100_000;
    public static final int TANK_MB = 4000;

    private final EnergyStorage energy = new EnergyStorage(CAPACITY);

    private final FluidTank tank = new FluidTank(TANK_MB) {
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

    public ContainerPortBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CONTAINER_PORT.get(), pos, state);
    }

    public EnergyStorage energyView() {
        return energy;
    }

    /** The same tank on every face. */
    public FluidTank fluidView() {
        return tank;
    }

    public ItemStackHandler itemView() {
        return inventory;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energy.serializeNBT(registries));
        tag.put("tank", tank.writeToNBT(registries, new CompoundTag()));
        tag.put("inventory", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) energy.deserializeNBT(registries, tag.get("energy"));
        if (tag.contains("tank")) tank.readFromNBT(registries, tag.getCompound("tank"));
        if (tag.contains("inventory")) inventory.deserializeNBT(registries, tag.getCompound("inventory"));
    }
}
