package com.example.datacenter.cooling;

import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

/** The air conditioner's outdoor unit's block entity: its FE buffer. */
public class AcOutdoorUnitBlockEntity extends BlockEntity {

    public static final int CAPACITY = 100_000;

    private final EnergyStorage energy = new EnergyStorage(CAPACITY);

    public AcOutdoorUnitBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AC_OUTDOOR_UNIT.get(), pos, state);
    }

    /** The FE buffer; capabilities hand it out receive-only. */
    public EnergyStorage getEnergyStorage() {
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
