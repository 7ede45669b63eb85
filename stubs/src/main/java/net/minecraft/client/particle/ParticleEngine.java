// Stand-in for Minecraft's ParticleEngine: makes particles through the registered providers and ticks them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    /** Creates and adds a particle; null when no provider is registered for the type or no level is set. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Nullable
    public Particle createParticle(ParticleOptions options, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider provider = RegisterParticleProvidersEvent.providers().get(options.getType());
        if (provider == null || level == null) return null;
        Particle p = provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (p != null) add(p);
        return p;
    }

    public void add(Particle particle) {
        particles.add(particle);
    }

    public void tick() {
        for (Particle p : new ArrayList<>(particles)) {
            p.tick();
            if (!p.isAlive()) particles.remove(p);
        }
    }

    /** The live particles, oldest first. */
    public List<Particle> particles() {
        return Collections.unmodifiableList(particles);
    }

    /** Builds a type's provider from the sprite set of its particle JSON. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
