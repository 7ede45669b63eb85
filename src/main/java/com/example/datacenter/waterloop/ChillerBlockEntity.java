/*
 * Runs an air-cooled chiller multiblock that takes in return water, puts out chilled water and
 * draws electricity. The superclass drives the tick, and this class supplies the layout and the
 * capacity rule. Capacity is zero unless the structure is formed and open to the sky. The COP is
 * refreshed from the outside temperature each time capacity is computed. Electric draw divides the
 * delivered watts by that COP, so electricWatts uses whatever value the last capacityWatts call
 * left. On the client, clientEffects spawns heat haze, side mist and, under heavy load, frost and
 * drips, with chances scaled by load.
 */
package com.example.datacenter.waterloop;

import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 风冷冷水机组 —— 一个 {@link MultiblockLoopBlockEntity}，吃热回水、造冷冻水；吞点电。
 * <ul>
 *   <li>电耗 {@code E = Q / COP}，COP 随室外温度变化。</li>
 *   <li>必须露天（顶上要见天）。</li>
 * </ul>
 */
public class ChillerBlockEntity extends MultiblockLoopBlockEntity {

    /**
     * The first pattern is chiller casing ('X') around the 'C' cell, and the second is entirely
     * chiller fans ('V'). Both patterns are four rows by two columns, and ports are tied to the
     * 'X' cells.
     */
    public static final LoopStructure STRUCTURE = new LoopStructure(
            () -> ModBlocks.COOLING_TOWER_PORT.get(),
            new String[]{"CX", "XX", "XX", "XX"},
            new String[]{"VV", "VV", "VV", "VV"})
            .part('X', () -> ModBlocks.CHILLER_CASING.get())
            .part('V', () -> ModBlocks.CHILLER_FAN.get())
            .ports('X');

    /**
     * Passed to the superclass as the tank size in mB and the electric ceiling in watts.
     */
    public static final int TANK_MB = 8000;
    public static final int MAX_ELECTRIC_WATTS = 250_000;

    /** 当前 COP（电耗换算用）。 */
    private float cop = 7.0f;

    public ChillerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHILLER.get(), pos, state,
                ModFluids.RETURN_WATER, ModFluids.CHILLED_WATER, TANK_MB, MAX_ELECTRIC_WATTS);
    }

    @Override public LoopStructure structure() { return STRUCTURE; }
    /**
     * Reports the WaterLoop constant, not the MAX_ELECTRIC_WATTS passed to the superclass.
     */
    @Override public float maxWatts() { return WaterLoop.CHILLER_MAX_WATTS; }

    @Override
    protected float capacityWatts(ServerLevel level) {
        if (!ensureFormed(level)) return 0f;
        // The order matters: an unformed structure returns before the sky check, and on either
        // failure cop keeps its previous value. Only the sky failure sets limit here.
        if (!skyAbove(level, worldPosition.above())) { limit = LoopLimit.NO_SKY; return 0f; }
        cop = WaterLoop.chillerCop(outsideC(level));
        return WaterLoop.capacityChiller();
    }

    @Override
    protected float electricWatts(float watts, float capacity) {
        // Example: removing 70,000 W at a COP of 7 draws 10,000 W.
        return watts / cop;
    }

    /** 对外：当前 COP。 */
    public float cop() { return cop; }

    @Override protected float maxFanDegreesPerTick() { return 50f; }

    // ---------------------------------------------------------------- 动画/粒子

    @Override
    protected void clientEffects(Level level, RandomSource r, float amount) {
        Direction f = front();

        // 顶部风扇热浪：负载越高越多
        if (r.nextFloat() < amount) {
            // Picks layer index 1 with a random row 0–3 and column 0–1, which matches the 4×2
            // pattern size. The particle spawns just above that block with rising speed from 0.05
            // to 0.10 as load grows.
            BlockPos fp = STRUCTURE.at(worldPosition, f, 1, r.nextInt(4), r.nextInt(2));
            level.addParticle(ModParticles.HEAT_HAZE.get(),
                    fp.getX() + 0.15 + r.nextDouble() * 0.7, fp.getY() + 1.05,
                    fp.getZ() + 0.15 + r.nextDouble() * 0.7,
                    0.0, 0.05 + 0.05 * amount, 0.0);
        }
        // 侧面冷雾向外飘
        if (r.nextFloat() < amount * 0.6f) {
            // Column 0 drifts toward the front's clockwise side and column 1 toward its
            // counter-clockwise side, so mist leaves the two outer faces.
            int mcol = r.nextBoolean() ? 0 : 1;
            BlockPos fp = STRUCTURE.at(worldPosition, f, 0, r.nextInt(4), mcol);
            Direction away = (mcol == 0) ? f.getClockWise() : f.getCounterClockWise();
            double vx = away.getStepX() * 0.015, vz = away.getStepZ() * 0.015;
            // An offset of 0.6 from the centre puts the particle just outside the side face. Only
            // the axis running along the face gets ±0.5 jitter.
            double ox = fp.getX() + 0.5 + away.getStepX() * 0.6
                    + (away.getStepX() == 0 ? (r.nextDouble() - 0.5) : 0);
            double oz = fp.getZ() + 0.5 + away.getStepZ() * 0.6
                    + (away.getStepZ() == 0 ? (r.nextDouble() - 0.5) : 0);
            level.addParticle(ModParticles.COLD_MIST.get(), ox,
                    fp.getY() + 0.55 + r.nextDouble() * 0.35, oz, vx, -0.006, vz);
        }
        // 负载 ≥ 60%：侧面挂霜，偶尔滴水
        if (amount < 0.6f) return;
        // Frost only appears at 60% load or more, and then with a chance of amount − 0.5. Example:
        // at 0.8 the chance is 30%, and at 0.6 it is 10%.
        if (r.nextFloat() > amount - 0.5f) return;
        int col = r.nextBoolean() ? 0 : 1;
        BlockPos fp = STRUCTURE.at(worldPosition, f, 0, r.nextInt(4), col);
        Direction side = (col == 0) ? f.getClockWise() : f.getCounterClockWise();
        // An offset of 0.52 places the frost just off the face, closer than the mist.
        double ox = fp.getX() + 0.5 + side.getStepX() * 0.52
                + (side.getStepX() == 0 ? (r.nextDouble() - 0.5) : 0);
        double oz = fp.getZ() + 0.5 + side.getStepZ() * 0.52
                + (side.getStepZ() == 0 ? (r.nextDouble() - 0.5) : 0);
        double oy = fp.getY() + 0.2 + r.nextDouble() * 0.6;
        level.addParticle(ModParticles.FROST.get(), ox, oy, oz, 0.0, -0.01, 0.0);
        // About 30% of frost spawns also drip water near the bottom of the block.
        if (r.nextFloat() < 0.3f) {
            level.addParticle(ParticleTypes.DRIPPING_WATER, ox, fp.getY() + 0.1, oz, 0.0, 0.0, 0.0);
        }
    }
}
