// Stand-in for Minecraft's Biome: the climate of a place (temperature and downfall).
package net.minecraft.world.level.biome;

public final class Biome {
    private final ClimateSettings climate;

    /** Stand-in: a biome with only its climate. */
    public Biome(ClimateSettings climate) { this.climate = climate; }

    public float getBaseTemperature() { return climate.temperature(); }

    /** NeoForge: the climate after biome modifiers (none here). */
    public ClimateSettings getModifiedClimateSettings() { return climate; }

    @Override
    public String toString() { return "Biome" + climate; }

    public record ClimateSettings(boolean hasPrecipitation, float temperature, TemperatureModifier temperatureModifier, float downfall) {
    }

    public enum TemperatureModifier {
        NONE
    }
}
