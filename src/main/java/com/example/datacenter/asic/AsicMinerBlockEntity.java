/*
 * Holds an ASIC miner's coolant tank on top of the FE buffer inherited from
 * EnergyBufferBlockEntity; the tank is saved and loaded under "coolant" after the parent's own
 * data.
 */
package com.example.datacenter.asic;

import com.example.datacenter.power.EnergyBufferBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** An ASIC miner's block entity: the FE buffer the busway charges and its coolant tank. */
public class AsicMinerBlockEntity extends EnergyBufferBlockEntity {

    public static final int TANK_MB = 4000;

    /**
     * Each change to the tank calls setChanged, so the block entity is marked dirty and its new
     * contents get saved.
     */
    private final FluidTank coolant = new FluidTank(TANK_MB) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };

    public AsicMinerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASIC_MINER.get(), pos, state);
    }

    /** The same coolant tank on every face. */
    public FluidTank getCoolant() {
        return coolant;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("coolant", coolant.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // The key check lets data saved without a tank still load, with the tank left empty at its
        // 4000 mB capacity.
        if (tag.contains("coolant")) coolant.readFromNBT(registries, tag.getCompound("coolant"));
    }
}
