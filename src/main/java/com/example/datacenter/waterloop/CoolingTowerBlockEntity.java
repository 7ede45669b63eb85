/*
 * Runs a cooling tower multiblock that chills loop water and caps its cooling by sky, weather and
 * makeup water. Once the structure is checked, a makeup water source is searched for around the
 * bottom layer. capacityWatts picks the LoopLimit reason and returns the cap, electricWatts
 * charges the fan in proportion to load, and afterCooling draws makeup water for the watts
 * actually cooled. The makeup intake and the loop are exposed together as one fluid handler, and
 * both are saved in the same tag.
 */
package com.example.datacenter.waterloop;

import com.example.datacenter.politics.Politics;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModParticles;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * A cooling tower multiblock: turns return water into chilled water, limited
 * by sky access, wet-bulb temperature, drought and makeup water.
 */
public class CoolingTowerBlockEntity extends MultiblockLoopBlockEntity {
    /**
     * Seven layers of five rows by five columns; part() binds a letter to a block, and at(),
     * rows(), cols() and marked() later read cells of this same grid.
     */
    public static final LoopStructure STRUCTURE = new LoopStructure(() -> ModBlocks.COOLING_TOWER_PORT.get(),
        new String[]{"XXCXX", "XXXXX", "XXXXX", "XXXXX", "XXXXX"},
        new String[]{"LLLLL", "LAAAL", "LAAAL", "LAAAL", "LLLLL"},
        new String[]{"LLLLL", "LAAAL", "LAAAL", "LAAAL", "LLLLL"},
        new String[]{"XXXXX", "XAAAX", "XAAAX", "XAAAX", "XXXXX"},
        new String[]{"XXXXX", "XAAAX", "XAAAX", "XAAAX", "XXXXX"},
        new String[]{"XXXXX", "XXXXX", "XXSXX", "XXXXX", "XXXXX"},
        new String[]{".....", ".TTT.", ".TAT.", ".TTT.", "....."})
        .part('X', () -> ModBlocks.COOLING_TOWER_CASING.get())
        .part('L', () -> ModBlocks.COOLING_TOWER_LOUVRE.get())
        .part('S', () -> ModBlocks.COOLING_TOWER_FAN.get())
        .part('T', () -> ModBlocks.COOLING_TOWER_STACK.get())
        .ports('X');

    /** Height of the tower top above the controller. */
    public static final int TOP = 7;

    public static final int TANK_MB = 16000;

    public static final int MAKEUP_TANK_MB = 4000;

    /**
     * Holds makeup water; its source flag and contents feed the makeup cap in capacityWatts.
     */
    private final WaterIntake makeup = new WaterIntake(MAKEUP_TANK_MB, this::setChanged);
    private final IFluidHandler fluidHandler = WaterIntake.withLoop(loop, makeup);

    /**
     * Set every cooling call, even when watts is zero, so it can differ from what was actually
     * drawn.
     */
    private float lastMakeupMb;

    public CoolingTowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COOLING_TOWER.get(), pos, state,
            ModFluids.RETURN_WATER, ModFluids.CHILLED_WATER,
            TANK_MB, (int) WaterLoop.TOWER_FAN_WATTS);
    }

    @Override
    public LoopStructure structure() {
        return STRUCTURE;
    }

    @Override
    public float maxWatts() {
        return WaterLoop.TOWER_MAX_WATTS;
    }

    /** Looks for a makeup water source around the tower's bottom layer. */
    @Override
    protected void onStructureChecked(final ServerLevel level, final LoopStructure.Result result) {
        // Clearing the source on a broken structure makes capacityWatts fall back to the tank's
        // stored water.
        if (!result.ok()) {
            makeup.setSource(false);
            return;
        }
        // Every cell of layer 0, rows times columns, is a candidate neighbour for the source
        // search; the structure's own cells go as the second argument, as the pump passes its own
        // position there.
        var base = new ArrayList<BlockPos>();
        for (int row = 0; row < STRUCTURE.rows(); row++)
            for (int col = 0; col < STRUCTURE.cols(); col++)
                base.add(STRUCTURE.at(worldPosition, front(), 0, row, col));
        makeup.setSource(WaterIntake.findSource(level, base, result.cells()));
    }

    @Override
    protected float capacityWatts(final ServerLevel level) {
        // An unformed tower gives no capacity.
        if (!ensureFormed(level)) return 0;
        if (!skyAbove(level, worldPosition.above(TOP - 1))) {
            limit = LoopLimit.NO_SKY;
            return 0;
        }
        final float wetBulb = wetBulbC(level);
        final float factor = (float) Politics.waterFactor(level);
        // Capacity at factor 1 is the no-drought reference: any shortfall from it is booked as
        // DROUGHT, which wins over OUTSIDE_TEMP.
        final float full = WaterLoop.capacityTower(wetBulb, 1f);
        float q = WaterLoop.capacityTower(wetBulb, factor);
        if (q < full) limit = LoopLimit.DROUGHT;
        else if (q < WaterLoop.TOWER_MAX_WATTS) limit = LoopLimit.OUTSIDE_TEMP;
        // Without a source, the makeup tank's contents cap the capacity.
        if (!makeup.hasSource() && q > 0) {
            // towerMakeupMb(1) is the demand per watt, so this is how many watts the stored water
            // can carry; for example 400 mb at 0.02 mb per watt gives 20000.
            final float byMakeup = makeup.available() / WaterLoop.towerMakeupMb(1);
            if (byMakeup < q) {
                // This replaces any earlier limit only when the makeup cap is the lower one.
                limit = LoopLimit.NO_MAKEUP;
                return byMakeup;
            }
        }
        return q;
    }

    /** Up to 15000, in proportion to the share of capacity in use. */
    @Override
    protected float electricWatts(final float watts, final float capacity) {
        // A zero capacity gives zero rather than dividing by it, and load above capacity is
        // clamped to full draw; watts 30000 of capacity 60000 costs half the fan power.
        return capacity <= 0 ? 0 : WaterLoop.TOWER_FAN_WATTS * Math.min(1f, watts / capacity);
    }

    @Override
    protected void afterCooling(final ServerLevel level, final float watts, final int electric) {
        lastMakeupMb = WaterLoop.towerMakeupMb(watts);
        // Makeup water is taken only when something was cooled.
        if (watts > 0) makeup.use(lastMakeupMb);
    }

    /** Also sets the running state of every fan block. */
    @Override
    protected void setRunning(final boolean running) {
        // The controller's own state is set first; fans are then changed only where their RUNNING
        // value differs, and UPDATE_CLIENTS sends the change to clients.
        super.setRunning(running);
        if (level instanceof ServerLevel serverLevel) {
            for (BlockPos fan : marked('S')) {
                BlockState state = serverLevel.getBlockState(fan);
                if (state.hasProperty(LoopBlock.RUNNING)
                    && state.getValue(LoopBlock.RUNNING) != running)
                    serverLevel.setBlock(fan, state.setValue(LoopBlock.RUNNING, running),
                        Block.UPDATE_CLIENTS);
            }
        }
    }

    @Override
    protected float maxFanDegreesPerTick() {
        return 36;
    }

    /**
     * Steam puffs from the top, scaled by load and halved in a drought, and
     * splashes on the outer faces with a chance scaled by load.
     */
    @Override
    protected void clientEffects(
        final Level level, final RandomSource random, final float load) {
        // Row 2, column 2 is the middle of the 5 by 5 bottom layer, so puffs and splashes centre
        // on the tower's axis.
        final BlockPos centre = STRUCTURE.at(worldPosition, front(), 0, 2, 2);
        final double x = centre.getX() + 0.5;
        final double z = centre.getZ() + 0.5;
        final double topY = worldPosition.getY() + TOP + 0.1;
        final float drive = fxLimit() == LoopLimit.DROUGHT ? 0.5f : 1f;
        final float intensity = load * drive;
        // Load 0.8 without drought gives 3.2: three puffs plus a 20% chance of a fourth; in a
        // drought 1.6 gives one plus a 60% chance.
        final float want = intensity * 4f;
        // The fractional part becomes the chance of one extra puff.
        int puffs = (int) want + (random.nextFloat() < want - (int) want ? 1 : 0);
        for (int i = 0; i < puffs; i++) {
            final double a = random.nextDouble() * Math.PI * 2;
            final double r = random.nextDouble() * 1.3;
            level.addParticle(ModParticles.STEAM.get(),
                x + Math.cos(a) * r, topY, z + Math.sin(a) * r,
                (random.nextDouble() - 0.5) * 0.03,
                0.12 + 0.1 * intensity + random.nextDouble() * 0.05,
                (random.nextDouble() - 0.5) * 0.03);
        }
        // At full load half of the calls add a splash.
        if (random.nextFloat() < load * 0.5f) {
            var face = Direction.from2DDataValue(random.nextInt(4));
            final double along = (random.nextDouble() - 0.5) * 4; // the faces are 5 wide, block to block
            // An offset of 2.55 from the centre sits just outside a face that spans 2.5 either
            // side, and the sideways spread covers plus or minus 2 blocks.
            level.addParticle(ParticleTypes.SPLASH,
                x + face.getStepX() * 2.55 + (face.getStepX() == 0 ? along : 0),
                worldPosition.getY() + 1.2 + random.nextDouble(),
                z + face.getStepZ() * 2.55 + (face.getStepZ() == 0 ? along : 0),
                0, 0, 0);
        }
    }

    /** Whether a makeup water source was found. */
    public boolean hasWaterSource() {
        return makeup.hasSource();
    }

    /** Water in the makeup tank. */
    public int makeupMb() {
        return makeup.amount();
    }

    public float lastMakeupMb() {
        return lastMakeupMb;
    }

    public void setMakeup(final int mb) {
        makeup.set(mb);
    }

    @Override
    public IFluidHandler fluidHandler() {
        return fluidHandler;
    }

    @Override
    protected CompoundTag saveLoop() {
        final CompoundTag tag = super.saveLoop();
        makeup.save(tag);
        return tag;
    }

    @Override
    protected void loadLoop(final CompoundTag tag) {
        super.loadLoop(tag);
        makeup.load(tag);
    }
}
