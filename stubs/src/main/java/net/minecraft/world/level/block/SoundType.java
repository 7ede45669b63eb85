// Stand-in for Minecraft's SoundType: the sound set of a block material, by name (no sounds play from blocks here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType WOOL = new SoundType("wool");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType DECORATED_POT = new SoundType("decorated_pot");

    private final String name;

    private SoundType(String name) { this.name = name; }

    @Override
    public String toString() { return "SoundType[" + name + "]"; }
}
