/*
 * Hooks the cooling-loop machines into the client. Because the class is subscribed only for
 * Dist.CLIENT, its handlers run only on the physical client. At client setup it hands
 * LoopSounds.tick to LoopFx as the sound callback. It then registers one block entity renderer per
 * loop machine type and binds each loop particle type to a LoopParticle provider.
 */
package com.example.datacenter.client.waterloop;

import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModParticles;
import com.example.datacenter.waterloop.LoopFx;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Client half of the loop infrastructure: sounds, block entity renderers and particles. */
@EventBusSubscriber(modid = "datacenter", value = Dist.CLIENT)
public final class WaterLoopClient {

    private WaterLoopClient() {
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // LoopSounds.tick may be called again and again for the same machine: it returns early
        // while any of that machine's loops is still playing, and starts new loops only once the
        // fan speed reaches 0.05.
        LoopFx.setSounds(LoopSounds::tick);
    }

    @SubscribeEvent
    static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.COOLING_TOWER.get(), CoolingTowerRenderer::new);
        // Dry cooler and chiller share the same FanDeckRenderer.
        event.registerBlockEntityRenderer(ModBlockEntities.DRY_COOLER.get(), FanDeckRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.CHILLER.get(), FanDeckRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.CRAH_UNIT.get(), CrahRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.COOLANT_PUMP.get(), CoolantPumpRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.LOOP_MONITOR.get(), LoopMonitorRenderer::new);
    }

    @SubscribeEvent
    static void onRegisterParticles(RegisterParticleProvidersEvent event) {
        // The four registrations differ only in the Preset handed to the provider.
        event.registerSpriteSet(ModParticles.STEAM.get(),
                sprites -> new LoopParticle.Provider(sprites, LoopParticle.Preset.STEAM));
        event.registerSpriteSet(ModParticles.HEAT_HAZE.get(),
                sprites -> new LoopParticle.Provider(sprites, LoopParticle.Preset.HEAT_HAZE));
        event.registerSpriteSet(ModParticles.COLD_MIST.get(),
                sprites -> new LoopParticle.Provider(sprites, LoopParticle.Preset.COLD_MIST));
        event.registerSpriteSet(ModParticles.FROST.get(),
                sprites -> new LoopParticle.Provider(sprites, LoopParticle.Preset.FROST));
    }
}
