/*
 * Client-side translucent particle whose look and motion come from a Preset chosen by its
 * Provider. The constructor applies the preset with random spread in drift, lifetime, size and
 * shade. Each tick, after the base particle update, it grows the quad, recomputes alpha along the
 * particle's life and advances the sprite frame.
 */
package com.example.datacenter.client.waterloop;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Partícula de textura configurada por preset: nace con algo de dispersión,
 * crece con la edad y aparece y se desvanece a lo largo de su vida.
 */
public class LoopParticle extends TextureSheetParticle {

    /** Presets de partícula. */
    public enum Preset {
        /** Vapor blanco, denso y de larga vida. */
        STEAM(70, 40, 0.55f, 2.6f, 0.62f, 1.0f, 1.0f, 1.0f, -0.002f, 0.985f),
        /** Calima de calor, corta y algo anaranjada. */
        HEAT_HAZE(26, 12, 0.32f, 0.85f, 0.26f, 1.0f, 0.84f, 0.66f, -0.001f, 0.96f),
        /** Niebla fría azulada. */
        COLD_MIST(40, 16, 0.38f, 1.0f, 0.40f, 0.72f, 0.86f, 1.0f, 0.0015f, 0.93f),
        /** Cristales de escarcha pequeños, siempre a plena luz. */
        FROST(18, 10, 0.09f, 0.07f, 0.95f, 0.88f, 0.96f, 1.0f, 0.004f, 0.90f);

        /**
         * Base lifetime in ticks; lifeJitter adds a random 0 to lifeJitter-1 extra ticks.
         */
        final int life;
        final int lifeJitter;
        /**
         * Quad size at birth and at end of life, before the per-particle scale is applied.
         */
        final float size;
        final float endSize;
        final float alpha;
        final float r, g, b;
        /**
         * Handed to the base particle, whose tick subtracts gravity from vertical speed, so the
         * negative values of STEAM and HEAT_HAZE make them rise. Friction multiplies the speed
         * each tick.
         */
        final float gravity;
        final float friction;

        Preset(int life, int lifeJitter, float size, float endSize,
               float alpha, float r, float g, float b, float gravity, float friction) {
            this.life = life;
            this.lifeJitter = lifeJitter;
            this.size = size;
            this.endSize = endSize;
            this.alpha = alpha;
            this.r = r;
            this.g = g;
            this.b = b;
            this.gravity = gravity;
            this.friction = friction;
        }
    }

    private final SpriteSet sprites;
    private final Preset preset;
    private final float startSize;
    private final float endSize;

    LoopParticle(ClientLevel level, double x, double y, double z,
                 double dx, double dy, double dz, SpriteSet sprites, Preset preset) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.preset = preset;
        // Horizontal speed gets up to ±0.005 of spread; vertical speed is kept as given.
        this.xd = dx + (random.nextDouble() - 0.5) * 0.010;
        this.yd = dy;
        this.zd = dz + (random.nextDouble() - 0.5) * 0.010;
        // The max guard keeps nextInt from receiving 0. STEAM, for example, lives 70 to 109 ticks.
        this.lifetime = preset.life + random.nextInt(Math.max(1, preset.lifeJitter));
        // A single factor of 0.8–1.2 scales both sizes, so each particle keeps its preset's growth
        // ratio.
        float jitter = 0.8f + random.nextFloat() * 0.4f;
        this.startSize = preset.size * jitter;
        this.endSize = preset.endSize * jitter;
        this.quadSize = this.startSize;
        this.gravity = preset.gravity;
        this.friction = preset.friction;
        // The particle does not collide with blocks, so it moves freely through them.
        this.hasPhysics = false;
        float shade = 0.92f + random.nextFloat() * 0.08f;
        setColor(preset.r * shade, preset.g * shade, preset.b * shade);
        setAlpha(preset.alpha);
        setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        // The base tick moves, ages and may remove the particle, so the size and fade below use
        // the updated age.
        super.tick();
        if (this.removed) return;
        // Crece con √t; aparece durante el primer 10% de vida y luego se
        // desvanece linealmente hasta el final.
        float t = (float) this.age / this.lifetime;
        // At t = 0.25 the square root is 0.5, so the size is halfway between start and end. Every
        // preset life is at least 18, so lifetime is never zero.
        this.quadSize = this.startSize + (this.endSize - this.startSize) * (float) Math.sqrt(t);
        // Fade is 0.5 at t = 0.05, peaks at 1 at 0.10, falls back to 0.5 at 0.55 and reaches 0 at
        // 1.0.
        float fade = t < 0.10f ? t / 0.10f : 1.0f - (t - 0.10f) / 0.90f;
        setAlpha(this.preset.alpha * Math.max(0f, fade));
        setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The translucent sheet lets the changing alpha blend.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    protected int getLightColor(float partialTick) {
        // La escarcha siempre se dibuja a plena luminosidad.
        return this.preset == Preset.FROST ? LightTexture.FULL_BRIGHT : super.getLightColor(partialTick);
    }

    /**
     * There is one provider per preset. The particle type carries no data, so the preset comes
     * from the provider.
     */
    public record Provider(SpriteSet sprites, Preset preset) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double dx, double dy, double dz) {
            return new LoopParticle(level, x, y, z, dx, dy, dz, this.sprites, this.preset);
        }
    }
}
