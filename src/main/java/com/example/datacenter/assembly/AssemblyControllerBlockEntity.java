/*
 * Keeps an assembly line controller's FE buffer, from EnergyBufferBlockEntity, and two separate
 * nine-slot inventories: input, handed out by getAutomation, and output, handed out by
 * getOutputView. AssemblyLine.controllerOf finds this entity from a neighbouring block, and both
 * inventories are saved under their own keys after the parent's data.
 */
package com.example.datacenter.assembly;

import com.example.datacenter.power.EnergyBufferBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/** An assembly line controller's block entity: FE buffer, input inventory and output inventory. */
public class AssemblyControllerBlockEntity extends EnergyBufferBlockEntity {

    public static final int SLOTS = 9;

    private final ItemStackHandler input = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    /**
     * A handler separate from input, so what automation puts in and what the output block takes
     * out never share slots.
     */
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

    /** The output inventory, reached through the line's output block. */
    public ItemStackHandler getOutputView() {
        return output;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("input", input.serializeNBT(registries));
        tag.put("output", output.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Input and output load independently; a tag holding only one of the keys restores that
        // inventory and leaves the other empty.
        if (tag.contains("input")) input.deserializeNBT(registries, tag.getCompound("input"));
        if (tag.contains("output")) output.deserializeNBT(registries, tag.getCompound("output"));
    }
}
