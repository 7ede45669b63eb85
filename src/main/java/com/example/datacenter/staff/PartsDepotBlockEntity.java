package com.example.datacenter.staff;

import com.example.datacenter.machine.InventoryBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/** A parts depot's block entity: its item inventory. */
public class PartsDepotBlockEntity extends InventoryBlockEntity {

    public PartsDepotBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PARTS_DEPOT.get(), pos, state);
    }

    /** What automation sees. The depot's own rules are not in this codebase, so it is the whole inventory. */
    public ItemStackHandler getAutomation() {
        return getInventory();
    }
}
