package com.example.datacenter.power;

import com.example.datacenter.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

/** A green meter's block entity: its FE buffer. */
public class GreenMeterBlockEntity extends BlockEntity {

    public static final int CAPACITY = 100_000;

    private final EnergyStorage energy = new EnergyStorage(CAPACITY);

    public GreenMeterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GREEN_METER.get(), pos, state);
    }

    /**
     * What a face sees. The meter's per-face rules are not in this codebase: every face, and a
     * face-less query, sees the one buffer.
     */
    public EnergyStorage getFaceView(@Nullable Direction side) {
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
