/*
 * Defines the mod's common config spec on one shared builder, and DataCenterMod registers SPEC as
 * the COMMON config. Each value is added to the builder in field order and read later through its
 * holder, so the spec is complete only once every define call has run.
 */
package com.example.datacenter;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The mod's common config: the two feature switches and the water loop's two tunables. */
public final class Config {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue HEAT_ENABLED = BUILDER
            .comment("Machines make heat that rooms and cooling have to carry away.",
                    "With this or waterLoopEnabled off, water loop machines idle as OFF.")
            .define("heatEnabled", true);

    public static final ModConfigSpec.BooleanValue WATER_LOOP_ENABLED = BUILDER
            .comment("The water-cooling loop: pumps, CRAHs, dry coolers, chillers, cooling towers,",
                    "rack manifolds and cold plates.")
            .define("waterLoopEnabled", true);

    public static final ModConfigSpec.IntValue FILL_RATE_MB = BUILDER
            .comment("mB per tick a coolant pump tops its loop up from its water intake; 0 stops it.")
            .defineInRange("fillRateMb", 500, 0, 2400);

    public static final ModConfigSpec.IntValue COLD_PLATE_CAPTURE_PERCENT = BUILDER
            .comment("Percent of a machine's heat that its cold plate can take into the loop at most;",
                    "the rest goes into the room's air.")
            .defineInRange("coldPlateCapturePercent", 80, 0, 100);

    /**
     * Built after every define call because static fields initialise top to bottom; a value
     * defined below this line would be missing from the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {
    }
}
