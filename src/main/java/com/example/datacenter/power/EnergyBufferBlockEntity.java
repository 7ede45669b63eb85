package com.example.datacenter.power;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

/**
 * A block entity holding one FE buffer: the switch, room fan, air conditioner and its outdoor unit,
 * grid connection, UPS and green meter, and the machines that add storage to it. Each capability
 * reaches the one buffer under the name its registration calls.
 */
public class EnergyBufferBlockEntity extends BlockEntity implements Busway.Powered {

    public static final int CAPACITY = 100_000;

    private final EnergyStorage energy = new EnergyStorage(CAPACITY);

    public EnergyBufferBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The FE buffer; capabilities hand it out receive-only. */
    public EnergyStorage getEnergyStorage() {
        return energy;
    }

    /** The buffer the busway charges (UPS, ASIC miner). */
    @Override
    public EnergyStorage busBuffer() {
        return energy;
    }

    /** The buffer a grid connection supplies from. */
    public EnergyStorage getSupplyView() {
        return energy;
    }

    /**
     * What a green meter's face sees. The meter's per-face rules are not in this codebase: every
     * face, and a face-less query, sees the one buffer.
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
