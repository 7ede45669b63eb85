package com.example.datacenter.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The water loop's particles. Each id needs assets/datacenter/particles/&lt;id&gt;.json for its
 * sprites.
 */
public final class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "datacenter");

    /** Cooling tower plume. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STEAM = simple("steam");
    /** Warm air over dry coolers and chillers. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> HEAT_HAZE = simple("heat_haze");
    /** Cold air from chillers and CRAHs. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> COLD_MIST = simple("cold_mist");
    /** Frost on a chiller. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FROST = simple("frost");

    private ModParticles() {
    }

    /** Not forced to render past the particle limit. */
    private static DeferredHolder<ParticleType<?>, SimpleParticleType> simple(String name) {
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(false));
    }

    /** Must be attached to the mod bus, or none of the particle holders bind. */
    public static void register(IEventBus modEventBus) {
        PARTICLE_TYPES.register(modEventBus);
    }
}
