package com.example.datacenter.rack;

/**
 * One machine's heat for one tick: the part a cold plate's liquid path takes away and the rest,
 * which goes into the air around it.
 */
public class RackThermalSimulation {

    /** Air density, kg/m³ (one block is one m³). */
    private static final float AIR_DENSITY = 1.2f;
    /** Heat capacity of air, J/(kg·K). */
    private static final float AIR_CP = 1005f;
    /** Joules in one watt-tick: 1 W over 1/20 s. */
    private static final float JOULES_PER_WATT_TICK = 0.05f;

    private float wattsPerK;
    private float supplyC;
    private float capWatts;
    private float lastLiquidWatts;

    /** Kelvin one watt held for one tick raises a room of {@code volumeBlocks} blocks of air. */
    public static float roomDegreesPerWattTick(int volumeBlocks) {
        return JOULES_PER_WATT_TICK / (AIR_DENSITY * AIR_CP * Math.max(1, volumeBlocks));
    }

    /**
     * Connects a liquid path for the next {@link #step}: it conducts {@code wattsPerK} per kelvin
     * the air stands above the supply water, up to {@code capWatts}.
     */
    public void setLiquidCooling(float wattsPerK, float supplyC, float capWatts) {
        this.wattsPerK = wattsPerK;
        this.supplyC = supplyC;
        this.capWatts = capWatts;
    }

    /**
     * Splits {@code heatWatts} at air temperature {@code airC}: the liquid path takes
     * min(cap, heat, wattsPerK × (air − supply)), never below 0. Returns the watts left for the
     * air. The liquid path lasts this one step; the next needs a new {@link #setLiquidCooling}.
     */
    public float step(float heatWatts, float airC) {
        float heat = Math.max(0f, heatWatts);
        float liquid = Math.min(Math.min(capWatts, heat), wattsPerK * (airC - supplyC));
        lastLiquidWatts = Math.max(0f, liquid);
        wattsPerK = 0f;
        capWatts = 0f;
        return heat - lastLiquidWatts;
    }

    /** Watts the liquid path took in the last step. */
    public float getLastLiquidWatts() {
        return lastLiquidWatts;
    }
}
