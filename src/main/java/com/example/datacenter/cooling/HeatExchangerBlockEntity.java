package com.example.datacenter.cooling;

import com.example.datacenter.power.EnergyBufferBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

/** A heat exchanger's block entity: its FE buffer and its loop tanks. */
public class HeatExchangerBlockEntity extends EnergyBufferBlockEntity {

    public static final int TANK_MB = 4000;

    /** Hot water comes in to be cooled; what evaporates is made up with plain water. */
    private final CoolantLoopHandler loop = new CoolantLoopHandler(TANK_MB,
            stack -> stack.is(ModFluids.HOT_WATER.get()), stack -> stack.is(Fluids.WATER));

    public HeatExchangerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HEAT_EXCHANGER.get(), pos, state);
    }

    /** The same loop handler on every face. */
    public CoolantLoopHandler getLoop() {
        return loop;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("loop", loop.save(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        loop.load(registries, tag.getCompound("loop"));
    }
}
