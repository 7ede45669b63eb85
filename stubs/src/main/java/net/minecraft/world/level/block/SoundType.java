// Stand-in for Minecraft's SoundType: the sound set of a block material (volume and pitch; no sounds play here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType WOOD = new SoundType("wood", 1.0F, 1.0F);
    public static final SoundType METAL = new SoundType("metal", 1.0F, 1.5F);
    public static final SoundType GLASS = new SoundType("glass", 1.0F, 1.0F);
    public static final SoundType WOOL = new SoundType("wool", 1.0F, 1.0F);
    public static final SoundType GRASS = new SoundType("grass", 1.0F, 1.0F);
    public static final SoundType DECORATED_POT = new SoundType("decorated_pot", 1.0F, 1.0F);

    private final String name;
    public final float volume;
    public final float pitch;

    private SoundType(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    public float getVolume() { return volume; }

    public float getPitch() { return pitch; }

    @Override
    public String toString() { return "SoundType[" + name + "]"; }
}
