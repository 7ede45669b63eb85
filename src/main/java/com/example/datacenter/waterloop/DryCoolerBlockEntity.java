package com.example.datacenter.waterloop;

import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Multi-block dry cooler. Rejects loop heat to outdoor air, turning return
 * water into chilled water: capacity depends on the outside temperature.
 * Needs to see the sky.
 */
public class DryCoolerBlockEntity extends MultiblockLoopBlockEntity {

    public static final int TANK_MB = 4000;

    // Coil layer with the controller 'C', then a layer of fans; coils act as ports.
    public static final LoopStructure STRUCTURE = new LoopStructure(
            () -> ModBlocks.COOLING_TOWER_PORT.get(),
            new String[]{"CK", "KK", "KK", "KK"},
            new String[]{"FF", "FF", "FF", "FF"})
            .part('K', () -> ModBlocks.DRY_COOLER_COIL.get())
            .part('F', () -> ModBlocks.DRY_COOLER_FAN.get())
            .ports('K');

    public DryCoolerBlockEntity(BlockPos pos, BlockState state) {
        // 6000 equals the peak draw returned by electricWatts.
        super(ModBlockEntities.DRY_COOLER.get(), pos, state, ModFluids.RETURN_WATER, ModFluids.CHILLED_WATER,
                TANK_MB, (int) WaterLoop.DRY_FAN_WATTS);
    }

    @Override public LoopStructure structure() { return STRUCTURE; }
    @Override public float maxWatts() { return WaterLoop.DRY_MAX_WATTS; }

    /**
     * Requires a formed structure and sky directly above the controller;
     * capacity then follows the outside temperature.
     */
    @Override
    protected float capacityWatts(ServerLevel level) {
        if (!ensureFormed(level)) return 0;
        // Dry cooler needs to see the sky.
        if (!skyAbove(level, worldPosition.above())) { limit = LoopLimit.NO_SKY; return 0; }
        float q = WaterLoop.capacityDry(outsideC(level));
        // Any capacity below the 250000 W maximum is reported as limited by outside temperature,
        // but it is still used.
        if (q < WaterLoop.DRY_MAX_WATTS) limit = LoopLimit.OUTSIDE_TEMP;
        return q;
    }

    @Override
    protected float electricWatts(float watts, float capacity) {
        // Zero capacity is guarded before dividing. Draw follows the share of capacity in use,
        // e.g. 100000 of 200000 W gives 3000 W.
        return capacity <= 0 ? 0 : WaterLoop.DRY_FAN_WATTS * Math.min(1f, watts / capacity);
    }

    @Override protected float maxFanDegreesPerTick() { return 40f; }

    /** Heat haze off the top, more of it under higher load. */
    @Override
    protected void clientEffects(Level level, RandomSource random, float load) {
        float want = load * 1.6f;
        // This is random rounding so the average count equals want. For example, a want of 1.3
        // gives one puff plus a 30% chance of a second.
        int puffs = (int) want + (random.nextFloat() < want - (int) want ? 1 : 0);
        for (int i = 0; i < puffs; i++) {
            int row = random.nextInt(STRUCTURE.rows());
            int col = random.nextInt(STRUCTURE.cols());
            // The puff comes from a random cell of layer 1 and spawns just above that block (y +
            // 1.05), inset 0.15 from its edges.
            BlockPos p = STRUCTURE.at(worldPosition, front(), 1, row, col);
            level.addParticle(ModParticles.HEAT_HAZE.get(),
                    p.getX() + 0.15 + random.nextDouble() * 0.7,
                    p.getY() + 1.05,
                    p.getZ() + 0.15 + random.nextDouble() * 0.7,
                    0, 0.04 + 0.04 * load, 0);
        }
    }
}
