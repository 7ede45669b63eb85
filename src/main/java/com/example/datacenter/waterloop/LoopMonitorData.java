package com.example.datacenter.waterloop;

import com.example.datacenter.Config;
import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.rack.AmbientTemperature;
import com.example.datacenter.waterloop.LoopMonitorSnapshot.Kind;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Turns the loop members a monitor sees into what it shows.
 *
 * <p>Nothing here simulates anything: every number, including the {@link LoopLimit} each device
 * stamped on itself, is read back from what the devices recorded when they last ran.</p>
 */
public final class LoopMonitorData {

    private LoopMonitorData() {}

    /** Running sums for one kind of device. */
    private static final class Acc {
        int count;
        int running;
        float watts;
        float capacity;
        float max;
        int flowMb;
        int maxFlowMb;
        int electric;
        int limited;
        LoopLimit worst = LoopLimit.NONE;
        /**
         * This starts below any real shortfall, so the first harmful limit becomes the worst even
         * when its shortfall is 0.
         */
        float worstShortfall = -1f;

        /**
         * Counts a harmful limit. {@code shortfall} is the rated watts the device is not delivering,
         * and the limit with the largest shortfall becomes this kind's worst one.
         */
        void limit(Kind kind, LoopLimit limit, float shortfall) {
            // Harmless limits are not counted, so they can never become the bottleneck.
            if (harmless(kind, limit)) {
                return;
            }
            limited++;
            // The comparison is strictly greater, so on equal shortfalls the limit seen first
            // stays.
            if (shortfall > worstShortfall) {
                worstShortfall = shortfall;
                worst = limit;
            }
        }
    }

    /**
     * A limit that is not a fault: {@code NONE}, {@code OFF} and {@code ROOM_COLD} never are, and
     * {@code NO_INPUT} / {@code OUTPUT_FULL} are not on coolers and pumps.
     */
    public static boolean harmless(Kind kind, LoopLimit limit) {
        if (limit == LoopLimit.NONE || limit == LoopLimit.OFF || limit == LoopLimit.ROOM_COLD) {
            return true;
        }
        // On coolers and pumps an empty input or a full output is harmless. On a CRAH, cold plate
        // or manifold it counts as a fault.
        return (kind.cooler() || kind == Kind.PUMP) && (limit == LoopLimit.NO_INPUT || limit == LoopLimit.OUTPUT_FULL);
    }

    /**
     * Everything on the loop identified by {@code key}, plus the circuit's heat from the registry's
     * budget.
     */
    public static LoopMonitorSnapshot collect(ServerLevel level, WaterLoopRegistry.Key key, BlockPos at) {
        // The member sum carries no circuit heat, so it is filled in afterwards from the budget.
        LoopMonitorSnapshot s = collect(level, WaterLoopRegistry.members(key), key.channel(), at);
        s.circuitHeatWatts = WaterLoopRegistry.budget(level, key).heatLast();
        return s;
    }

    /**
     * Sums the members by kind, including machines fitted with a cold plate, reads the weather at
     * {@code at} and picks the bottleneck.
     */
    public static LoopMonitorSnapshot collect(
            ServerLevel level, List<BlockEntity> members, int channel, BlockPos at) {
        // Every kind gets an accumulator up front, so each snapshot carries one row per kind even
        // when that kind has no devices.
        Map<Kind, Acc> acc = new EnumMap<>(Kind.class);
        for (Kind k : Kind.values()) {
            acc.put(k, new Acc());
        }
        // The capture percent is read once per collect, not once per plate.
        int capture = Config.COLD_PLATE_CAPTURE_PERCENT.get();
        for (BlockEntity be : members) {
            if (be instanceof LoopBlockEntity loop) {
                Kind kind = kindOf(loop);
                // Loop devices outside the known kinds are skipped entirely, limits included.
                if (kind == null) {
                    continue;
                }
                Acc a = acc.get(kind);
                a.count++;
                a.watts += loop.lastWatts();
                a.capacity += loop.lastCapacityWatts();
                a.max += loop.maxWatts();
                a.electric += loop.lastElectricWatts();
                if (loop instanceof RackManifoldBlockEntity manifold) {
                    a.flowMb += manifold.lastFlowMb();
                    // For manifolds this column sums the racks served on the last run, not
                    // millibuckets.
                    a.maxFlowMb += manifold.lastRacks();
                    // Running only when it served racks and moved heat.
                    if (manifold.lastRacks() > 0 && manifold.lastWatts() > 0f) {
                        a.running++;
                    }
                } else if (loop instanceof CoolantPumpBlockEntity pump) {
                    a.flowMb += pump.lastFlowMb();
                    // Each pump adds a fixed 1200 to the max flow, whatever it moved.
                    a.maxFlowMb += WaterLoop.PUMP_MAX_MB_PER_TICK;
                    if (pump.lastFlowMb() > 0) {
                        a.running++;
                    }
                } else {
                    // Other devices derive flow from watts, rounded per device before summing.
                    a.flowMb += Math.round(WaterLoop.mbForWatts(loop.lastWatts()));
                    a.maxFlowMb += Math.round(WaterLoop.mbForWatts(loop.maxWatts()));
                    if (loop.lastWatts() > 0f) {
                        a.running++;
                    }
                }
                // The shortfall is rated minus delivered, floored at 0. For example, 5000 W rated
                // and 3200 W delivered gives 1800.
                a.limit(kind, loop.limit(), Math.max(0f, loop.maxWatts() - loop.lastWatts()));
            } else if (be instanceof MachineBlockEntity machine && machine.hasColdPlate()) {
                ColdPlate plate = machine.getColdPlate();
                Acc a = acc.get(Kind.COLD_PLATE);
                // For example, a demand of 2000 W with a capture of 40 percent gives 800 W, used
                // as both capacity and max.
                float cap = plate.lastDemand() * capture / 100f;
                a.count++;
                a.watts += plate.lastWatts();
                a.capacity += cap;
                a.max += cap; // the plate's share of the machine's demand
                a.flowMb += Math.round(WaterLoop.mbForWatts(plate.lastWatts()));
                a.maxFlowMb += Math.round(WaterLoop.mbForWatts(cap));
                if (plate.lastWatts() > 0f) {
                    a.running++;
                }
                // A plate is limited only when it is dry and has demand. A dry plate with no
                // demand is not a fault.
                if (plate.dry() && cap > 0f) {
                    // A dry plate with demand is starved of input.
                    a.limit(Kind.COLD_PLATE, LoopLimit.NO_INPUT, Math.max(0f, cap - plate.lastWatts()));
                }
            }
        }

        LoopMonitorSnapshot s = new LoopMonitorSnapshot();
        // The caller's channel is clamped again before it is shown.
        s.channel = WaterLoopRegistry.clampChannel(channel);
        s.outsideC = AmbientTemperature.celsiusAt(level, at);
        s.wetBulbC = AmbientTemperature.wetBulbAt(level, at);
        // The kind with the largest shortfall names the bottleneck.
        float worst = -1f;
        int plants = 0;
        for (Kind k : Kind.values()) {
            Acc a = acc.get(k);
            s.rows.add(new LoopMonitorSnapshot.Row(k, a.count, a.running, a.watts, a.capacity, a.max,
                    a.flowMb, a.maxFlowMb, a.electric, a.worst.ordinal(), a.limited));
            // Plants here are CRAHs and the three cooler kinds.
            if (k != Kind.PUMP && k != Kind.COLD_PLATE && k != Kind.MANIFOLD) {
                plants += a.count;
            }
            // Kinds are visited in enum order, and on equal shortfalls the earlier kind stays the
            // bottleneck.
            if (a.limited > 0 && a.worstShortfall > worst) {
                worst = a.worstShortfall;
                // A device waiting for a pump points at the pump.
                s.bottleneckKind = a.worst == LoopLimit.NO_PUMP ? Kind.PUMP : k;
                // The ordinal is what goes into the snapshot, so LoopLimit's order is part of the
                // wire format.
                s.bottleneckLimit = a.worst.ordinal();
            }
        }
        // Plants on a loop with no pump at all: the missing pump is the bottleneck.
        if (plants > 0 && acc.get(Kind.PUMP).count == 0) {
            // This replaces any bottleneck chosen above, even one with a larger shortfall.
            s.bottleneckKind = Kind.PUMP;
            s.bottleneckLimit = LoopLimit.NO_PUMP.ordinal();
        }
        return s;
    }

    public static LoopMonitorSnapshot.Kind kindOf(LoopBlockEntity be) {
        // Any other loop device returns null, and collect skips it.
        if (be instanceof CoolantPumpBlockEntity) {
            return Kind.PUMP;
        }
        if (be instanceof CrahBlockEntity) {
            return Kind.CRAH;
        }
        if (be instanceof DryCoolerBlockEntity) {
            return Kind.DRY_COOLER;
        }
        if (be instanceof ChillerBlockEntity) {
            return Kind.CHILLER;
        }
        if (be instanceof CoolingTowerBlockEntity) {
            return Kind.TOWER;
        }
        if (be instanceof RackManifoldBlockEntity) {
            return Kind.MANIFOLD;
        }
        return null;
    }
}
