package com.example.datacenter.waterloop;

import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.wallet.MachineOwner;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** A port's only own state is its controller backlink. Capabilities delegate. */
public class CoolingTowerPortBlockEntity extends BlockEntity {
    @Nullable private BlockPos controllerPos;

    public CoolingTowerPortBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COOLING_TOWER_PORT.get(), pos, state);
    }

    /** Point at the controller. */
    void bind(BlockPos controller) {
        // Keep an existing binding to another controller as long as that
        // controller still claims this port.
        if (controllerPos != null && !controller.equals(controllerPos)) {
            // controller() is non-null only while the old controller is loaded and still lists
            // this port. Rebinding therefore happens only once the old one is gone, unloaded or
            // has dropped the port.
            if (controller() != null) return;
        }
        // Binding again to the same controller changes nothing and does not mark the entity dirty.
        // The stored copy is made immutable so later changes to the caller's position cannot move
        // it.
        if (!controller.equals(controllerPos)) {
            controllerPos = controller.immutable();
            setChanged();
        }
    }

    /** Clear the backlink - only when it points at the given controller. */
    void unbind(BlockPos controller) {
        // Another controller's unbind leaves a newer binding in place. An unbound port never
        // matches, because the argument is compared against null.
        if (controller.equals(controllerPos)) {
            controllerPos = null;
            setChanged();
        }
    }

    /**
     * The bound controller, or null while the port is unbound, the
     * controller's chunk is not loaded, there is no multiblock controller
     * at the position, or that controller no longer lists this port.
     */
    @Nullable
    public MultiblockLoopBlockEntity controller() {
        // The chunk is checked first so the lookup never reaches into an unloaded chunk.
        if (controllerPos == null || level == null || !level.isLoaded(controllerPos)) return null;
        // The hasPort check turns a stale backlink into null, for example after the structure
        // stops being formed.
        return level.getBlockEntity(controllerPos) instanceof MultiblockLoopBlockEntity c
                && c.hasPort(worldPosition) ? c : null;
    }

    @Nullable public IFluidHandler fluidView() {
        MultiblockLoopBlockEntity c = controller();
        return c == null ? null : c.fluidHandler();
    }

    /**
     * Fluid view for a specific side: the controller's handler for the
     * neighbouring position on that side, or its general handler when no
     * side is given. Null while unbound.
     */
    @Nullable public IFluidHandler fluidView(@Nullable Direction side) {
        MultiblockLoopBlockEntity c = controller();
        if (c == null) return null;
        // The sided handler is keyed by the neighbouring position on that side, not by the
        // direction itself.
        return side == null ? c.fluidHandler() : c.sidedFluidHandler(worldPosition.relative(side));
    }

    /** The controller's energy storage. Null while unbound. */
    @Nullable public IEnergyStorage energyView() {
        MultiblockLoopBlockEntity c = controller();
        return c == null ? null : c.energyView();
    }

    /** The controller's owner. Null while unbound. */
    @Nullable public MachineOwner controllerOwner() {
        MultiblockLoopBlockEntity c = controller();
        return c == null ? null : c.getOwner();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An unbound port writes no key, so loading it restores null.
        if (controllerPos != null) tag.put("controller", NbtUtils.writeBlockPos(controllerPos));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing or unreadable tag loads as unbound.
        controllerPos = NbtUtils.readBlockPos(tag, "controller").orElse(null);
    }
}
