// Stand-in for Minecraft's ParticleOptions: what addParticle is told to spawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
