/*
 * Builds the water-loop tooltip in two halves joined by tag keys. appendServerData picks a case by
 * block entity type. A loop monitor writes its channel and size and stops. A loop plant, or a
 * cooling tower port's controller, writes capacity, watts, electric power, limit and channel, plus
 * extras for manifolds, pumps, chillers and towers. A port without a controller writes only an
 * INCOMPLETE limit. appendTooltip picks its layout from which keys are present and ends every
 * non-monitor readout with a limit line unless the limit is NONE.
 */
package com.example.datacenter.jadeintegration;

import com.example.datacenter.waterloop.ChillerBlockEntity;
import com.example.datacenter.waterloop.CoolantPumpBlockEntity;
import com.example.datacenter.waterloop.CoolingTowerBlockEntity;
import com.example.datacenter.waterloop.CoolingTowerPortBlockEntity;
import com.example.datacenter.waterloop.LoopBlockEntity;
import com.example.datacenter.waterloop.LoopLimit;
import com.example.datacenter.waterloop.LoopMonitorBlockEntity;
import com.example.datacenter.waterloop.RackManifoldBlockEntity;
import com.example.datacenter.waterloop.WaterLoop;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * The water loop's player-facing readout. Loop plants report their throughput, power, channel and
 * limit; a cooling tower port reports its controller's numbers, or "incomplete" when it has none.
 *
 * The monitor answers its channel and size instead.
 */
public class WaterLoopProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final WaterLoopProvider INSTANCE = new WaterLoopProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "water_loop");

    /**
     * Tag keys shared by both halves; which of them are present is what appendTooltip branches on.
     */
    private static final String CAP = "loopCap";
    private static final String MAX = "loopMax";
    private static final String WATTS = "loopW";
    private static final String POWER = "loopFe";
    private static final String LIMIT = "loopLimit";
    private static final String COP = "loopCop";
    private static final String MAKEUP = "loopMakeup";
    private static final String MAKEUP_SOURCE = "loopMakeupSource";
    private static final String MAKEUP_TANK = "loopMakeupTank";
    private static final String CHANNEL = "loopChannel";
    private static final String MONITOR_W = "monitorW";
    private static final String MONITOR_H = "monitorH";
    private static final String PUMP_FLOW = "loopPumpFlow";
    private static final String PUMP_FILL = "loopPumpFill";
    private static final String MANIFOLD_RACKS = "loopManifoldRacks";
    private static final String MANIFOLD_FLOW = "loopManifoldFlow";

    private WaterLoopProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        BlockEntity be = accessor.getBlockEntity();
        // The monitor is checked first and returns early, so its CHANNEL key never arrives with
        // LIMIT; the tooltip side detects a monitor by MONITOR_W.
        if (be instanceof LoopMonitorBlockEntity monitor) {
            data.putInt(CHANNEL, monitor.channel());
            data.putInt(MONITOR_W, monitor.width());
            data.putInt(MONITOR_H, monitor.height());
            return;
        }

        // A port stands in for its controller, so its tooltip shows the controller plant's
        // numbers. If controller() returns null, the port falls to the incomplete case below.
        LoopBlockEntity plant = be instanceof LoopBlockEntity l ? l
                : be instanceof CoolingTowerPortBlockEntity port ? port.controller() : null;
        if (plant == null) {
            // A controllerless port writes LIMIT alone, so its tooltip shows only the INCOMPLETE
            // limit line. Any other block entity writes nothing at all.
            if (be instanceof CoolingTowerPortBlockEntity) {
                data.putString(LIMIT, LoopLimit.INCOMPLETE.name());
            }
            return;
        }

        data.putFloat(CAP, plant.lastCapacityWatts());
        data.putFloat(MAX, plant.maxWatts());
        data.putFloat(WATTS, plant.lastWatts());
        data.putInt(POWER, plant.lastElectricWatts());
        data.putString(LIMIT, plant.limit().name());
        data.putInt(CHANNEL, plant.channel());
        if (plant instanceof RackManifoldBlockEntity manifold) {
            data.putInt(MANIFOLD_RACKS, manifold.lastRacks());
            data.putInt(MANIFOLD_FLOW, manifold.lastFlowMb());
            // The manifold removes MAX after it was written and returns, so its tooltip takes the
            // manifold branch and never the capacity branch.
            data.remove(MAX);
            return;
        }
        // A pump keeps MAX, but the tooltip tests PUMP_FLOW before MAX, so pumps get the
        // flow-and-fill layout instead of the capacity one.
        if (plant instanceof CoolantPumpBlockEntity pump) {
            data.putInt(PUMP_FLOW, pump.lastFlowMb());
            data.putInt(PUMP_FILL, pump.lastFillMb());
            // Pumps and towers write the same MAKEUP_SOURCE and MAKEUP_TANK keys, and the tooltip
            // reads them the same way for both.
            data.putBoolean(MAKEUP_SOURCE, pump.hasWaterSource());
            data.putInt(MAKEUP_TANK, pump.waterMb());
        }
        if (plant instanceof ChillerBlockEntity chiller) {
            data.putFloat(COP, chiller.cop());
        }
        if (plant instanceof CoolingTowerBlockEntity tower) {
            data.putFloat(MAKEUP, tower.lastMakeupMb());
            data.putBoolean(MAKEUP_SOURCE, tower.hasWaterSource());
            data.putInt(MAKEUP_TANK, tower.makeupMb());
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // MONITOR_W comes only from the monitor case, so it marks a monitor on its own.
        if (data.contains(MONITOR_W)) {
            tooltip.add(Component.translatable("jade.datacenter.loop.channel", data.getInt(CHANNEL))
                    .withStyle(ChatFormatting.DARK_AQUA));
            tooltip.add(Component.translatable("jade.datacenter.loop.monitor_size",
                            data.getInt(MONITOR_W), data.getInt(MONITOR_H))
                    .withStyle(ChatFormatting.GRAY));
            return;
        }
        // LIMIT is written in every plant and port case, so its absence means the server wrote
        // nothing for this block.
        if (!data.contains(LIMIT)) {
            return;
        }

        // A controllerless port has no CHANNEL, so it gets no channel line.
        if (data.contains(CHANNEL)) {
            tooltip.add(Component.translatable("jade.datacenter.loop.channel", data.getInt(CHANNEL))
                    .withStyle(ChatFormatting.DARK_AQUA));
        }

        if (data.contains(MANIFOLD_RACKS)) {
            tooltip.add(Component.translatable("jade.datacenter.loop.manifold",
                            data.getInt(MANIFOLD_RACKS),
                            kw(data.getFloat(WATTS)))
                    .withStyle(ChatFormatting.AQUA));
            tooltip.add(Component.translatable("jade.datacenter.loop.manifold_flow",
                            data.getInt(MANIFOLD_FLOW))
                    .withStyle(ChatFormatting.GRAY));
        } else if (data.contains(PUMP_FLOW)) {
            tooltip.add(Component.translatable("jade.datacenter.loop.pump_flow",
                            data.getInt(PUMP_FLOW), WaterLoop.PUMP_MAX_MB_PER_TICK)
                    .withStyle(ChatFormatting.AQUA));
            tooltip.add(Component.translatable("jade.datacenter.loop.power", kw(data.getInt(POWER)))
                    .withStyle(ChatFormatting.GRAY));
            // With a water source attached, the source line is shown; otherwise the pump's tank
            // level in mB is shown.
            Component src = data.getBoolean(MAKEUP_SOURCE)
                    ? Component.translatable("jade.datacenter.loop.makeup_source")
                    : Component.translatable("jade.datacenter.loop.makeup_tank", data.getInt(MAKEUP_TANK));
            tooltip.add(Component.translatable("jade.datacenter.loop.pump_fill",
                            data.getInt(PUMP_FILL), src)
                    .withStyle(ChatFormatting.GRAY));
        } else if (data.contains(MAX)) {
            // Capacity branch: for example, 12000 W moved, 15000 W capacity and 20000 W max show
            // as 12.0, 15.0 and 20.0 kW. The flow line converts the moved watts through
            // WaterLoop.mbForWatts.
            float watts = data.getFloat(WATTS);
            tooltip.add(Component.translatable("jade.datacenter.loop.capacity",
                            kw(watts), kw(data.getFloat(CAP)), kw(data.getFloat(MAX)))
                    .withStyle(ChatFormatting.AQUA));
            tooltip.add(Component.translatable("jade.datacenter.loop.flow",
                            String.format(Locale.ROOT, "%.1f", WaterLoop.mbForWatts(watts)))
                    .withStyle(ChatFormatting.GRAY));
            Component power = Component.translatable("jade.datacenter.loop.power", kw(data.getInt(POWER)));
            // COP comes only from chillers, and it switches the power line to the variant that
            // also shows the COP with one decimal.
            if (data.contains(COP)) {
                power = Component.translatable("jade.datacenter.loop.power_cop",
                        kw(data.getInt(POWER)), String.format(Locale.ROOT, "%.1f", data.getFloat(COP)));
            }
            // power is held as a Component, which has no withStyle, so copy() gives a
            // MutableComponent that can be styled.
            tooltip.add(power.copy().withStyle(ChatFormatting.GRAY));
            // MAKEUP comes only from cooling towers; it shows makeup mB with two decimals plus the
            // same source-or-tank choice used for pumps.
            if (data.contains(MAKEUP)) {
                Component src = data.getBoolean(MAKEUP_SOURCE)
                        ? Component.translatable("jade.datacenter.loop.makeup_source")
                        : Component.translatable("jade.datacenter.loop.makeup_tank", data.getInt(MAKEUP_TANK));
                tooltip.add(Component.translatable("jade.datacenter.loop.makeup",
                                String.format(Locale.ROOT, "%.2f", data.getFloat(MAKEUP)), src)
                        .withStyle(ChatFormatting.GRAY));
            }
        }

        LoopLimit limit;
        // A stored name that matches no LoopLimit constant is treated as NONE, so the limit line
        // is left out instead of the tooltip failing.
        try {
            limit = LoopLimit.valueOf(data.getString(LIMIT));
        } catch (IllegalArgumentException e) {
            limit = LoopLimit.NONE;
        }
        if (limit != LoopLimit.NONE) {
            tooltip.add(Component.translatable("jade.datacenter.loop.limited",
                            Component.translatable(limit.langKey()))
                    .withStyle(ChatFormatting.GOLD));
        }
    }

    /**
     * Converts watts to kilowatts with one decimal, using Locale.ROOT so the decimal separator is
     * always a dot: 2500 W gives "2.5". Int power values are widened to float when passed in.
     */
    private static String kw(float watts) {
        return String.format(Locale.ROOT, "%.1f", watts / 1000.0f);
    }
}
