package com.example.datacenter.rack;

import com.example.datacenter.waterloop.WaterLoop;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * The outside air at a position, from the biome there.
 */
public final class AmbientTemperature {

    /** °C per unit of biome temperature. */
    private static final float C_PER_UNIT = 25f;
    /** °C at biome temperature 0. */
    private static final float C_AT_ZERO = -5f;

    private AmbientTemperature() {}

    /**
     * Dry-bulb temperature, °C: linear in the biome temperature, so snowy plains (0.0) give
     * -5 °C, plains (0.8) 15 °C and desert (2.0) 45 °C.
     */
    public static float celsiusAt(Level level, BlockPos pos) {
        return C_AT_ZERO + C_PER_UNIT * biome(level, pos).getBaseTemperature();
    }

    /** Wet-bulb temperature, °C, from the dry bulb and the humidity the biome's downfall gives. */
    public static float wetBulbAt(Level level, BlockPos pos) {
        float downfall = biome(level, pos).getModifiedClimateSettings().downfall();
        return WaterLoop.wetBulbC(celsiusAt(level, pos), WaterLoop.relativeHumidity(downfall));
    }

    private static Biome biome(Level level, BlockPos pos) {
        return level.getBiome(pos).value();
    }
}
