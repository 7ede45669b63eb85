/*
 * Gives a rack a liquid-cooling slot with its own coolant loop. Each tick, prepare runs before the
 * thermal step and finish runs after it, linked by the prepared flag. prepare limits cooling by
 * heatsink count and by the water the loop can move, then hands those limits to the simulation.
 * finish turns the heat actually removed into millibuckets of chilled water converted to return
 * water. Fractions of a millibucket carry over in carryMb, which prepare deducts from usable
 * water. pushOut sends return water to same-owner neighbours.
 */
package com.example.datacenter.waterloop;

import com.example.datacenter.Config;
import com.example.datacenter.rack.RackThermalSimulation;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.wallet.MachineOwner;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * 冷板水冷：机柜的液冷单元。
 *
 * <p>装上后机柜获得一条自带回路：吃冷冻水、吐回水，按带走的热量换算水量。
 * 能带走多少热由两道底限取小：
 * <ol>
 *   <li>{@link WaterLoop#coldPlateWattsPerK}：按散热片数得出的瓦/K</li>
 *   <li>{@link WaterLoop#coldPlateCapWatts}：按本 tick 回路可用水量折算的上限</li>
 * </ol>
 */
public final class ColdPlate {

    private boolean installed;
    /** 自带回路（冷冻水进、回水出）。 */
    private final CoolantLoopHandler loop = new CoolantLoopHandler(
            ModFluids.CHILLED_WATER, ModFluids.RETURN_WATER, WaterLoop.COLD_PLATE_TANK_MB);

    /** 跨 tick 的余量：不足 1 mB 的部分记在这。 */
    private float carryMb;

    /** 本 tick 是否已在 {@link #prepare} 里接上液冷。 */
    private boolean prepared;
    /** 上 tick 实际带走热量（瓦）。 */
    private float lastWatts;
    /** 最近一次 {@link #prepare} 传入的机柜功率需求。 */
    private int lastDemand;

    /** 自带回路道，默认 1。 */
    private int channel = 1;

    /** 回路水位变动回调。 */
    public ColdPlate onChange(Runnable onChange) { loop.onChange(onChange); return this; }

    public boolean isInstalled() { return installed; }

    public void setInstalled(boolean installed) {
        this.installed = installed;
        // Uninstalling empties the loop and clears all counters so a reinstalled plate starts
        // fresh. The channel is kept.
        if (!installed) { loop.set(0, 0); carryMb = 0f; lastWatts = 0f; lastDemand = 0; }
    }

    public CoolantLoopHandler loop() { return loop; }

    /** 自带回路道。 */
    public int channel() { return channel; }

    /** 设道；越界值经 {@link WaterLoopRegistry#clampChannel} 钳回。 */
    public void setChannel(int channel) { this.channel = WaterLoopRegistry.clampChannel(channel); }

    /** 上 tick 实际带走热量（瓦）。 */
    public float lastWatts() { return lastWatts; }

    public int lastDemand() { return lastDemand; }

    // ---------------------------------------------------------------- 服务端 tick

    /**
     * 算本 tick 液冷能力并写入 {@link RackThermalSimulation}：未装、水冷关闭，
     * 或任一底限不大于 0 时不接液冷。
     */
    public void prepare(RackThermalSimulation thermal, int heatsinks, int powerDemand) {
        prepared = false;
        lastDemand = powerDemand;
        if (!installed || !Config.WATER_LOOP_ENABLED.get()) return;
        // Usable water is bounded by both the chilled water present and the free space for return
        // water, minus water already owed. Example: 500 in, 300 space and a carry of 0.4 give
        // 299.6 mB.
        float usable = Math.min(loop.inAmount(), loop.outSpace()) - carryMb;
        float cap = WaterLoop.coldPlateCapWatts(usable, powerDemand, Config.COLD_PLATE_CAPTURE_PERCENT.get());
        float wattsPerK = WaterLoop.coldPlateWattsPerK(heatsinks);
        // If either bound is zero or below, prepared stays false and finish moves no water and
        // reports 0 W.
        if (cap <= 0 || wattsPerK <= 0) return;
        thermal.setLiquidCooling(wattsPerK, WaterLoop.SUPPLY_C, cap);
        prepared = true;
    }

    /**
     * 结算本 tick：按实际带走的热量把冷冻水换成回水，返回换算的水量（mB）。
     */
    public int finish(RackThermalSimulation thermal) {
        if (!prepared) { lastWatts = 0; return 0; }
        // Clearing the flag makes a second finish in the same tick a no-op.
        prepared = false;
        lastWatts = thermal.getLastLiquidWatts();
        float owe = carryMb + WaterLoop.mbForWatts(lastWatts);
        // Example: a carry of 0.7 plus 1.6 owed gives take = 2. If the loop moves both, carry
        // becomes 0.3. If it moves only 1, carry becomes 1.3 and the shortfall is paid later.
        int take = (int) Math.floor(owe);
        int moved = loop.convert(take);
        carryMb = Math.max(0f, owe - moved);
        return moved;
    }

    /**
     * 把回水推给相邻、与 {@code owner} 同主的接口（仅服务端）。
     */
    public void pushOut(Level level, BlockPos pos, @Nullable MachineOwner owner) {
        // Does nothing on the client or when no plate is fitted.
        if (!installed || !(level instanceof ServerLevel sl)) return;
        loop.pushOut(sl, pos, LoopOwners.sameOwner(sl, owner));
    }

    /**
     * Dry means the plate holds no chilled water at all.
     */
    public boolean dry() { return loop.inAmount() <= 0; }

    // ---------------------------------------------------------------- 存

    public void save(CompoundTag tag) {
        // An uninstalled plate writes nothing, so load reads coldPlate as false.
        if (!installed) return;
        tag.putBoolean("coldPlate", true);
        CompoundTag ct = loop.save();
        // Carry and channel are written only when they differ from their defaults, and load
        // restores those defaults when the keys are absent.
        if (carryMb > 0) ct.putFloat("carry", carryMb);
        tag.put("coldPlateLoop", ct);
        if (channel != 1) tag.putInt("loopChannel", channel);
    }

    public void load(CompoundTag tag) {
        installed = tag.getBoolean("coldPlate");
        CompoundTag ct = tag.getCompound("coldPlateLoop");
        if (installed) {
            loop.load(ct);
            // Carry is kept as saved, above 1 too, so water still owed is paid after a reload.
            carryMb = Math.max(0f, ct.getFloat("carry"));
            // Clamped again so a bad saved channel cannot escape the valid range.
            channel = tag.contains("loopChannel") ? WaterLoopRegistry.clampChannel(tag.getInt("loopChannel")) : 1;
        } else {
            channel = 1;
            loop.set(0, 0); carryMb = 0f;
        }
    }
}
