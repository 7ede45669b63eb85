package com.example.datacenter.waterloop;

import com.example.datacenter.Config;
import com.example.datacenter.power.SitePower;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModFluids;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * A coolant pump: tops its loop up with return water from an adjacent water
 * source, moves up to 1200 mb per tick through the loop at 7.7 FE per mb, and
 * pushes the result to neighbours of the same owner.
 */
public class CoolantPumpBlockEntity extends LoopBlockEntity {
    /**
     * Twice the 1200 mb the pump can move in one tick.
     */
    public static final int TANK_MB = 2400;

    /** Size of the intake tank that feeds the loop from a water source. */
    public static final int WATER_TANK_MB = 1000;

    /** Ticks between looks for a water source next to the pump. */
    private static final int SOURCE_CHECK_TICKS = 20;

    private final WaterIntake water = new WaterIntake(WATER_TANK_MB, this::setChanged);

    /**
     * The handler shown to other blocks. It combines the loop with the intake tank.
     */
    private final IFluidHandler fluidHandler = WaterIntake.withLoop(loop, water);

    /**
     * Not saved, so after loading the first tick looks for a source at once.
     */
    private long nextSourceCheck;

    /** Water moved through the loop last tick. */
    private int lastFlowMb;
    /** Water pulled from the intake into the loop last tick. */
    private int lastFillMb;

    public CoolantPumpBlockEntity(BlockPos pos, BlockState state) {
        // The last argument is ceil(1200 × 7.7) = 9240 FE, the cost of one tick at full flow.
        super(ModBlockEntities.COOLANT_PUMP.get(), pos, state,
              ModFluids.RETURN_WATER, ModFluids.RETURN_WATER,
              TANK_MB,
              (int) Math.ceil(WaterLoop.PUMP_MAX_MB_PER_TICK * WaterLoop.PUMP_WATTS_PER_MB));
        // Water drained out of the loop by others is booked as pumped too.
        loop.onDrain(mb -> {
            // The level can still be unset when this callback is registered, so it is checked each
            // time water is drained.
            if (level instanceof ServerLevel serverLevel) {
                circuit(serverLevel).addPumped(mb);
            }
        });
    }

    /** The shared water-circuit budget for this pump's owner and channel. */
    private WaterLoopRegistry.Budget circuit(final ServerLevel level) {
        return WaterLoopRegistry.budget(level, owner.key(level), channel());
    }

    @Override
    public float maxWatts() {
        return WaterLoop.wattsForMb(WaterLoop.PUMP_MAX_MB_PER_TICK);
    }

    /** A coolant loop does not dump hot water anywhere. */
    @Override
    protected int pumpSide() {
        return -1;
    }

    @Override
    protected float capacityWatts(final ServerLevel level) {
        return maxWatts();
    }

    /** 7.7 FE per millibucket moved. */
    @Override
    protected float electricWatts(final float watts, final float capacity) {
        return WaterLoop.mbForWatts(watts) * WaterLoop.PUMP_WATTS_PER_MB;
    }

    @Override
    public void serverTick(final ServerLevel level) {
        // While disabled, the statistics are zeroed and the tick returns before pushing or drawing
        // power.
        if (!Config.HEAT_ENABLED.get() || !Config.WATER_LOOP_ENABLED.get()) {
            lastFlowMb = 0;
            lastFillMb = 0;
            idle(LoopLimit.OFF, 0);
            return;
        }
        // Reset every tick. The steps below may set a more specific limit.
        limit = LoopLimit.NONE;
        final long now = level.getGameTime();
        if (now >= nextSourceCheck) {
            nextSourceCheck = now + SOURCE_CHECK_TICKS;
            water.setSource(WaterIntake.findSource(level, List.of(worldPosition), Set.of(worldPosition)));
        }
        // Top the loop up from the intake while it is less than half full.
        lastFillMb = 0;
        final int rate = Config.FILL_RATE_MB.get();
        // With a capacity of 2400, topping up only happens while the input holds under 1200.
        if (rate > 0 && loop.inAmount() < loop.capacity() / 2) {
            // Capped by the fill rate and by free input space. For example, in 1000 and rate 500
            // give min(500, 1400) = 500.
            final int taken = water.takeWhole(Math.min(rate, loop.capacity() - loop.inAmount()));
            if (taken > 0) {
                lastFillMb = loop.fill(new FluidStack(
                    ModFluids.RETURN_WATER.get(), taken), IFluidHandler.FluidAction.EXECUTE);
                circuit(level).addReturn(lastFillMb);
            }
        }
        final int want = Math.min(WaterLoop.PUMP_MAX_MB_PER_TICK,
            Math.min(loop.inAmount(), loop.outSpace()));
        final int moved;
        final int drawn;
        if (want <= 0) {
            // An empty input takes priority. Otherwise the output tank is full.
            limit = loop.inAmount() <= 0 ? LoopLimit.NO_INPUT : LoopLimit.OUTPUT_FULL;
            moved = 0;
            drawn = 0;
        } else {
            // For example, want 1000 needs 7700 FE.
            final int needFe = (int) Math.ceil(want * WaterLoop.PUMP_WATTS_PER_MB);
            drawn = energy.extractEnergy(needFe, false);
            // Short on power: move only what the drawn energy pays for.
            final int can = drawn >= needFe ? want
                    : (int) Math.floor(drawn / WaterLoop.PUMP_WATTS_PER_MB);
            if (drawn < needFe) limit = LoopLimit.NO_POWER;
            moved = loop.convert(can);
        }
        lastFlowMb = moved;
        lastCapacityWatts = maxWatts();
        lastWatts = WaterLoop.wattsForMb(moved);
        lastElectricWatts = drawn;
        SitePower.reportDrawn(level, drawn);
        setRunning(moved > 0);
        // Runs even when nothing moved, so water already in the output tank keeps going out.
        push(level);
        syncFx(level);
    }

    /**
     * Push to neighbours of the same owner, and book what went to anything
     * other than another coolant pump as pumped. When the neighbours are full
     * and water stays in the outlet, the water that stood ready, at most
     * 1200 mb, is booked instead, so a loop that filled up may move again.
     */
    @Override
    protected void push(final ServerLevel level) {
        final int ready = loop.outAmount();
        final int out = loop.pushOut(level, worldPosition,
            LoopOwners.sameOwner(level, owner),
            // Water handed to another coolant pump is not counted here.
            p -> !(level.getBlockEntity(p) instanceof CoolantPumpBlockEntity));
        // Drains by other blocks are booked through onDrain in the constructor. Pushed water only
        // goes through pushOut, so nothing is counted twice. Water left in the outlet means the
        // loop is full: no plant could move on what little went out, so the ready water counts.
        circuit(level).addPumped(loop.outAmount() > 0
                ? Math.max(out, Math.min(WaterLoop.PUMP_MAX_MB_PER_TICK, ready)) : out);
    }

    @Override
    protected float maxFanDegreesPerTick() {
        return 60;
    }

    /** Last tick's loop flow. */
    public int lastFlowMb() {
        return lastFlowMb;
    }

    /** Last tick's pull from the intake into the loop. */
    public int lastFillMb() {
        return lastFillMb;
    }

    /** Whether the intake found a water source. */
    public boolean hasWaterSource() {
        return water.hasSource();
    }

    /** Water in the intake tank. */
    public int waterMb() { return water.amount(); }

    public void setWater(final int mb) {
        water.set(mb);
    }

    // ----- loop persistence (the base owns the machine side) ----------------

    @Override
    public IFluidHandler fluidHandler() {
        return fluidHandler;
    }

    @Override
    protected CompoundTag saveLoop() {
        // The intake is written into the same tag after the base. loadLoop reads in the same
        // order.
        final CompoundTag tag = super.saveLoop();
        water.save(tag);
        return tag;
    }

    @Override
    protected void loadLoop(final CompoundTag tag) {
        super.loadLoop(tag);
        water.load(tag);
    }
}
