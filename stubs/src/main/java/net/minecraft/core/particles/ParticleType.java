// Stand-in for Minecraft's ParticleType: a registered kind of particle.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public abstract class ParticleType<T extends ParticleOptions> {
    /** {@code overrideLimiter} (spawn past the particle cap) has no meaning without a renderer's cap. */
    protected ParticleType(boolean overrideLimiter) {
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
