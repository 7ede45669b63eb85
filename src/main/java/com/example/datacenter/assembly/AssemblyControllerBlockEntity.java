package com.example.datacenter.assembly;

import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

/** An assembly line controller's block entity: FE buffer, input inventory and output inventory. */
public class AssemblyControllerBlockEntity extends BlockEntity {

    public static final int SLOTS = 9;
    public static final int CAPACITY = 100_000;

    private final EnergyStorage energy = new EnergyStorage(CAPACITY);

    private final ItemStackHandler input = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    private final ItemStackHandler output = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    public AssemblyControllerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASSEMBLY_CONTROLLER.get(), pos, state);
    }

    /** The input inventory, which automation fills. */
    public ItemStackHandler getAutomation() {
        return input;
    }

    /** The FE buffer; capabilities hand it out receive-only. */
    public EnergyStorage getEnergyStorage() {
        return energy;
    }

    /** The output inventory, reached through the line's output block. */
    public ItemStackHandler getOutputView() {
        return output;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energy.serializeNBT(registries));
        tag.put("input", input.serializeNBT(registries));
        tag.put("output", output.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) energy.deserializeNBT(registries, tag.get("energy"));
        if (tag.contains("input")) input.deserializeNBT(registries, tag.getCompound("input"));
        if (tag.contains("output")) output.deserializeNBT(registries, tag.getCompound("output"));
    }
}
