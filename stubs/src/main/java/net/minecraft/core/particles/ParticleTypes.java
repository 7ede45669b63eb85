// Stand-in for Minecraft's ParticleTypes: the vanilla particle kinds the code spawns.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Holds just two of the game's many particle kinds.
 */
public final class ParticleTypes {
    public static final SimpleParticleType SPLASH = register("splash");
    public static final SimpleParticleType DRIPPING_WATER = register("dripping_water");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, "minecraft:" + name, new SimpleParticleType(false));
    }
}
