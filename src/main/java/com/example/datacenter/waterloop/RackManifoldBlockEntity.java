package com.example.datacenter.waterloop;

import com.example.datacenter.Config;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The water connection of a rack row: takes chilled water in and gives return water out.
 * It has no cooling capacity and no electric draw of its own; the racks and flow are
 * tallied by {@link RackManifolds}.
 */
public class RackManifoldBlockEntity extends LoopBlockEntity {
    /**
     * Capacity in mB, passed to the loop as the tank size.
     */
    public static final int TANK_MB = 4000;

    // Accumulated by RackManifolds during the current pass.
    private int racks;
    private float rackWatts;
    private int flowMb;
    private boolean wanted;

    // Values of the last completed pass.
    private int lastRacks;
    private int lastFlowMb;

    public RackManifoldBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RACK_MANIFOLD.get(), pos, state,
                ModFluids.CHILLED_WATER, ModFluids.RETURN_WATER, TANK_MB, 0);
        // An owner change refreshes the registry entry and notifies RackManifolds for this
        // position.
        owner.onChange(() -> {
            WaterLoopRegistry.refresh(this);
            RackManifolds.changed(level, worldPosition);
        });
    }

    @Override
    protected int pumpSide() {
        return -1;
    }

    @Override
    protected float capacityWatts(ServerLevel level) {
        return 0F;
    }

    @Override
    protected float electricWatts(float watts, float capacity) {
        return 0F;
    }

    @Override
    public float maxWatts() {
        // Reports the rack heat of the last pass, because the manifold has no capacity of its own.
        return lastWatts;
    }

    @Override
    public void serverTick(ServerLevel level) {
        // When disabled, the last-pass values are zeroed and the manifold idles as OFF. The
        // accumulators are left as they are.
        if (!Config.HEAT_ENABLED.get() || !Config.WATER_LOOP_ENABLED.get()) {
            lastRacks = 0;
            lastFlowMb = 0;
            idle(LoopLimit.OFF, 0F);
            return;
        }
        // The tick fills the accumulators for this pass, so they must be copied into the last-pass
        // values after it.
        RackManifolds.tick(level, this);
        lastRacks = racks;
        lastFlowMb = flowMb;
        lastWatts = rackWatts;
        lastCapacityWatts = 0F;
        lastElectricWatts = 0;
        // NO_INPUT is set only when racks want coolant, the input tank is empty and no flow was
        // counted this pass.
        limit = racks > 0 && wanted && loop.inAmount() <= 0 && flowMb <= 0
                ? LoopLimit.NO_INPUT : LoopLimit.NONE;
        // It runs only when it serves racks and either water flowed or the racks gave off heat.
        setRunning(racks > 0 && (flowMb > 0 || rackWatts > 0F));
        push(level);
        syncFx(level);
    }

    /** Resets the accumulation at the start of a pass. */
    void resetPass() {
        racks = 0;
        rackWatts = 0F;
        flowMb = 0;
        wanted = false;
    }

    /** Marks that a rack wants coolant from this manifold in this pass. */
    void markWanted() {
        wanted = true;
    }

    /** Counts one rack and its heat in this pass. */
    void countRack(float watts) {
        racks++;
        rackWatts += watts;
    }

    void countFlow(int amountMb) {
        flowMb += amountMb;
    }

    /** Racks served and mB drawn in the last completed pass. */
    public int lastRacks() {
        return lastRacks;
    }

    public int lastFlowMb() {
        return lastFlowMb;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Notifies RackManifolds on load.
        RackManifolds.changed(level, worldPosition);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Notifies RackManifolds on removal.
        RackManifolds.changed(level, worldPosition);
    }
}
