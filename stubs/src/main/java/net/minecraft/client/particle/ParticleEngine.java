// Stand-in for Minecraft's ParticleEngine: makes particles through the registered providers and ticks them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

public class ParticleEngine {
    /** The game's own providers for the vanilla kinds the mod spawns: a plain particle each. */
    private static final Map<ParticleType<?>, ParticleProvider<?>> VANILLA = Map.of(
            ParticleTypes.SPLASH, Plain::new, ParticleTypes.DRIPPING_WATER, Plain::new);

    /** A particle the level asked for, where, and the particle made for it (null without a provider). */
    public record Emitted(ParticleOptions options, double x, double y, double z, @Nullable Particle particle) {}

    private final List<Particle> particles = new ArrayList<>();
    private final List<Emitted> emitted = new ArrayList<>();
    private ClientLevel level;

    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        particles.clear();
        emitted.clear();
    }

    /** Creates and adds a particle; null when no provider is registered for the type or no level is set. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Nullable
    public Particle createParticle(ParticleOptions options, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider provider = RegisterParticleProvidersEvent.providers().get(options.getType());
        if (provider == null) provider = VANILLA.get(options.getType());
        if (level == null) return null;
        Particle p = provider == null ? null : provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        emitted.add(new Emitted(options, x, y, z, p));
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

    /** Every particle asked for since the level was entered, oldest first. */
    public List<Emitted> emitted() {
        return Collections.unmodifiableList(emitted);
    }

    /** Builds a type's provider from the sprite set of its particle JSON. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** A vanilla particle with the defaults of Particle; nothing is drawn. */
    private static final class Plain extends Particle {
        Plain(ParticleOptions type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            super(level, x, y, z);
            this.xd = dx;
            this.yd = dy;
            this.zd = dz;
        }

        @Override
        public ParticleRenderType getRenderType() {
            return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
        }
    }
}
