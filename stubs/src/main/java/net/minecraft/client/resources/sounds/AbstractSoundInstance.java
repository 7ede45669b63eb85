// Stand-in for Minecraft's AbstractSoundInstance: the plain fields of a sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume = 1.0f;
    protected float pitch = 1.0f;
    protected double x;
    protected double y;
    protected double z;
    protected boolean looping;
    protected int delay;
    protected boolean relative;

    protected AbstractSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
        this.location = soundEvent.getLocation();
        this.source = source;
        this.random = random;
    }

    @Override public ResourceLocation getLocation() { return location; }
    @Override public boolean isLooping() { return looping; }
    @Override public float getVolume() { return volume; }
    @Override public float getPitch() { return pitch; }
    /**
     * Only x has a getter here; Minecraft's class also returns y, z, delay, relativity and
     * attenuation.
     */
    @Override public double getX() { return x; }

    @Override
    public String toString() {
        return "SoundInstance[" + location + "]";
    }
}
