package com.example.datacenter.power;

import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

/** A grid connection's block entity: the FE buffer it supplies from. */
public class GridConnectionBlockEntity extends BlockEntity {

    public static final int CAPACITY = 100_000;

    private final EnergyStorage energy = new EnergyStorage(CAPACITY);

    public GridConnectionBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GRID_CONNECTION.get(), pos, state);
    }

    public EnergyStorage getSupplyView() {
        return energy;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energy.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) energy.deserializeNBT(registries, tag.get("energy"));
    }
}
