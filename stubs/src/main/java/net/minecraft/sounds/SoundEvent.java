// Stand-in for Minecraft's SoundEvent: a sound id and how far it carries.
package net.minecraft.sounds;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    /** Blocks a variable-range sound carries at volume 1. */
    private static final float DEFAULT_RANGE = 16.0F;

    private final ResourceLocation location;
    private final Optional<Float> fixedRange;

    private SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    /** Carries 16 blocks per unit of volume (at least 16). */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, Optional.empty());
    }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location, Optional.of(range));
    }

    public ResourceLocation getLocation() { return location; }

    /** How far the sound carries when played at this volume. */
    public float getRange(float volume) {
        return fixedRange.orElse(volume > 1.0F ? DEFAULT_RANGE * volume : DEFAULT_RANGE);
    }

    @Override
    public String toString() { return "SoundEvent[" + location + "]"; }
}
