package com.example.datacenter;

import com.example.datacenter.deko.DekoBlocks;
import com.example.datacenter.incident.IncidentLevelEvents;
import com.example.datacenter.network.LoopMonitorPayload;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModCapabilities;
import com.example.datacenter.registry.ModDataComponents;
import com.example.datacenter.registry.ModEntities;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.registry.ModParticles;
import com.example.datacenter.registry.ModSounds;
import com.example.datacenter.waterloop.RackManifolds;
import com.example.datacenter.waterloop.WaterLoopRegistry;
import com.example.datacenter.waterloop.WaterLoopShop;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The common half of the mod (the client half is {@link DataCenterModClient}): attaches every
 * register to the mod bus, the capability and payload listeners, the game-bus handlers, the config
 * and the shop prices.
 */
@Mod("datacenter")
public class DataCenterMod {

    public static final Logger LOGGER = LoggerFactory.getLogger("datacenter");

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "datacenter");

    /**
     * Lists every item of the mod except the decoration set, which has its own tab after this one.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB =
            CREATIVE_MODE_TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.datacenter"))
                    .icon(() -> new ItemStack(ModBlocks.RACK.get()))
                    .displayItems((parameters, output) -> ModItems.ITEMS.getEntries().forEach(item -> {
                        if (!DekoBlocks.isDeko(item.get())) output.accept(item.get());
                    }))
                    .build());

    public DataCenterMod(IEventBus modBus, ModContainer container) {
        // The deko set adds blocks, items and its tab to the registers, so it runs before any
        // register event can fire.
        DekoBlocks.bootstrap();

        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModBlockEntities.register(modBus);
        ModMenuTypes.register(modBus);
        ModSounds.register(modBus);
        ModFluids.register(modBus);
        ModParticles.register(modBus);
        ModDataComponents.register(modBus);
        ModEntities.register(modBus);
        CREATIVE_MODE_TABS.register(modBus);

        modBus.addListener(ModCapabilities::register);
        modBus.addListener(LoopMonitorPayload::register);

        // Neither class is an @EventBusSubscriber; both only have static handlers.
        NeoForge.EVENT_BUS.register(RackManifolds.class);
        NeoForge.EVENT_BUS.register(IncidentLevelEvents.class);
        // The loop registry's maps are static; a stopped server's block entities must not outlive it.
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> WaterLoopRegistry.clear());

        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        WaterLoopShop.registerAll();
    }
}
