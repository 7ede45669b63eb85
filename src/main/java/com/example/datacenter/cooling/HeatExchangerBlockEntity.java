package com.example.datacenter.cooling;

import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.energy.EnergyStorage;

/** A heat exchanger's block entity: its FE buffer and its loop tanks. */
public class HeatExchangerBlockEntity extends BlockEntity {

    public static final int CAPACITY = 100_000;
    public static final int TANK_MB = 4000;

    private final EnergyStorage energy = new EnergyStorage(CAPACITY);

    /** Hot water comes in to be cooled; what evaporates is made up with plain water. */
    private final CoolantLoopHandler loop = new CoolantLoopHandler(TANK_MB,
            stack -> stack.is(ModFluids.HOT_WATER.get()), stack -> stack.is(Fluids.WATER));

    public HeatExchangerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HEAT_EXCHANGER.get(), pos, state);
    }

    /** The FE buffer; capabilities hand it out receive-only. */
    public EnergyStorage getEnergyStorage() {
        return energy;
    }

    /** The same loop handler on every face. */
    public CoolantLoopHandler getLoop() {
        return loop;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energy.serializeNBT(registries));
        tag.put("loop", loop.save(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) energy.deserializeNBT(registries, tag.get("energy"));
        loop.load(registries, tag.getCompound("loop"));
    }
}
