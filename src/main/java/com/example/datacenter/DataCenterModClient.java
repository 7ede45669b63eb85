/*
 * Client-only setup for the mod: it wires menus to screens, block entities and the technician
 * entity to renderers, and fluid types to textures and tints. The constructor runs once when the
 * mod loads on a physical client. It adds a config screen factory and, if the ponder mod is
 * present, the Ponder integration. The static handlers are called by the event bus during client
 * loading, each with its own registration event. They call get() on the mod's registry holders, so
 * those entries must exist by the time each event fires; the class holds no state of its own.
 */
package com.example.datacenter;

import com.example.datacenter.ae2integration.Ae2ClientIntegration;
import com.example.datacenter.client.render.AsicShelfRenderer;
import com.example.datacenter.client.render.AssemblyControllerRenderer;
import com.example.datacenter.client.render.AssemblyRobotArmRenderer;
import com.example.datacenter.client.render.BladeCabinetRenderer;
import com.example.datacenter.client.render.GlowRenderType;
import com.example.datacenter.client.render.PartsCabinetRenderer;
import com.example.datacenter.client.render.RoomFanRenderer;
import com.example.datacenter.client.render.SimNodeRenderer;
import com.example.datacenter.client.render.TechnicianRenderer;
import com.example.datacenter.client.screen.AlarmPanelScreen;
import com.example.datacenter.client.screen.AnimalFarmScreen;
import com.example.datacenter.client.screen.AsicMinerScreen;
import com.example.datacenter.client.screen.AsicShelfScreen;
import com.example.datacenter.client.screen.AssemblyLineScreen;
import com.example.datacenter.client.screen.BankTerminalScreen;
import com.example.datacenter.client.screen.CertificationTerminalScreen;
import com.example.datacenter.client.screen.EnchantDownloaderScreen;
import com.example.datacenter.client.screen.EndSimScreen;
import com.example.datacenter.client.screen.GridConnectionScreen;
import com.example.datacenter.client.screen.HostingRackScreen;
import com.example.datacenter.client.screen.LoopMonitorScreen;
import com.example.datacenter.client.screen.MinerSimScreen;
import com.example.datacenter.client.screen.MiningContainerScreen;
import com.example.datacenter.client.screen.MiningDashboardScreen;
import com.example.datacenter.client.screen.MiningRigScreen;
import com.example.datacenter.client.screen.MobFarmScreen;
import com.example.datacenter.client.screen.NetherSimScreen;
import com.example.datacenter.client.screen.PartsCabinetScreen;
import com.example.datacenter.client.screen.PartsDepotScreen;
import com.example.datacenter.client.screen.RackScreen;
import com.example.datacenter.client.screen.RadiationSimScreen;
import com.example.datacenter.client.screen.ReorderScreen;
import com.example.datacenter.client.screen.RoomFanScreen;
import com.example.datacenter.client.screen.SalvageBenchScreen;
import com.example.datacenter.client.screen.ShopScreen;
import com.example.datacenter.client.screen.SimulatorScreen;
import com.example.datacenter.client.screen.SoftwareLabScreen;
import com.example.datacenter.client.screen.SynthesizerScreen;
import com.example.datacenter.client.screen.TechnicianScreen;
import com.example.datacenter.client.screen.TerrainSimScreen;
import com.example.datacenter.client.screen.TradingTerminalScreen;
import com.example.datacenter.client.screen.WalletScreen;
import com.example.datacenter.client.screen.WorkbenchScreen;
import com.example.datacenter.client.screen.WorkstationScreen;
import com.example.datacenter.ponderintegration.PonderIntegration;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModEntities;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterRenderBuffersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.fluids.FluidType;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "datacenter", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "datacenter", value = Dist.CLIENT)
public class DataCenterModClient {
    public DataCenterModClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);

        // The call is guarded so the integration class is only reached when the ponder mod is
        // loaded; without the check, a client without Ponder would still try to run it.
        if (ModList.get().isLoaded("ponder")) {
            PonderIntegration.register();
        }
    }

    /**
     * Runs once during client setup and only writes to the mod's log.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        DataCenterMod.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Minecraft.getInstance() is already available at client setup, and getUser().getName()
        // gives the name of the logged-in session, so the player name ends up in the log.
        DataCenterMod.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    /**
     * Maps each menu type to a factory that builds its screen. When the server opens a menu, the
     * client looks up the factory for that type and calls it with the menu, the player inventory
     * and the title. A menu type that is never registered here has no screen to show on the
     * client.
     */
    @SubscribeEvent
    static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Each lambda only forwards its three arguments to a screen constructor, so the screen
        // must accept the menu class that the matching ModMenuTypes entry produces.
        event.register(ModMenuTypes.RACK.get(), (menu, inv, title) -> new RackScreen(menu, inv, title));
        event.register(ModMenuTypes.WORKBENCH.get(), (menu, inv, title) -> new WorkbenchScreen(menu, inv, title));
        event.register(ModMenuTypes.SYNTHESIZER.get(), (menu, inv, title) -> new SynthesizerScreen(menu, inv, title));
        event.register(ModMenuTypes.MINING_RIG.get(), (menu, inv, title) -> new MiningRigScreen(menu, inv, title));
        // The Shop menu backs both the shop terminal and the player wallet; isRemote() is true for the wallet.
        event.register(ModMenuTypes.SHOP.get(), (menu, inv, title) -> menu.isRemote()
                ? new WalletScreen(menu, inv, title)
                : new ShopScreen(menu, inv, title));
        // The ASIC miner and the ASIC shelf have separate menu types, each with its own screen
        // class.
        event.register(ModMenuTypes.ASIC_MINER.get(), (menu, inv, title) -> new AsicMinerScreen(menu, inv, title));
        event.register(ModMenuTypes.ASIC_SHELF.get(), (menu, inv, title) -> new AsicShelfScreen(menu, inv, title));
        event.register(ModMenuTypes.HOSTING_RACK.get(), (menu, inv, title) -> new HostingRackScreen(menu, inv, title));
        event.register(ModMenuTypes.MINER_SIM.get(), (menu, inv, title) -> new MinerSimScreen(menu, inv, title));
        event.register(ModMenuTypes.ANIMAL_FARM_SIM.get(), (menu, inv, title) -> new AnimalFarmScreen(menu, inv, title));
        // SIMULATOR has its own menu type and screen, next to the specialised simulators
        // registered around it.
        event.register(ModMenuTypes.SIMULATOR.get(), (menu, inv, title) -> new SimulatorScreen(menu, inv, title));
        event.register(ModMenuTypes.MOB_FARM_SIM.get(), (menu, inv, title) -> new MobFarmScreen(menu, inv, title));
        event.register(ModMenuTypes.NETHER_SIM.get(), (menu, inv, title) -> new NetherSimScreen(menu, inv, title));
        event.register(ModMenuTypes.END_SIM.get(), (menu, inv, title) -> new EndSimScreen(menu, inv, title));
        event.register(ModMenuTypes.TERRAIN_SIM.get(), (menu, inv, title) -> new TerrainSimScreen(menu, inv, title));
        event.register(ModMenuTypes.RADIATION_SIM.get(), (menu, inv, title) -> new RadiationSimScreen(menu, inv, title));
        // The remaining registrations follow the same one-type-to-one-screen pattern; SHOP above
        // is the only type that picks between two screens.
        event.register(ModMenuTypes.REORDER.get(), (menu, inv, title) -> new ReorderScreen(menu, inv, title));
        event.register(ModMenuTypes.ROOM_FAN.get(), (menu, inv, title) -> new RoomFanScreen(menu, inv, title));
        event.register(ModMenuTypes.SALVAGE_BENCH.get(), (menu, inv, title) -> new SalvageBenchScreen(menu, inv, title));
        event.register(ModMenuTypes.CERTIFICATION_TERMINAL.get(), (menu, inv, title) -> new CertificationTerminalScreen(menu, inv, title));
        event.register(ModMenuTypes.ALARM_PANEL.get(), (menu, inv, title) -> new AlarmPanelScreen(menu, inv, title));
        event.register(ModMenuTypes.WORKSTATION.get(), (menu, inv, title) -> new WorkstationScreen(menu, inv, title));
        event.register(ModMenuTypes.PARTS_CABINET.get(), (menu, inv, title) -> new PartsCabinetScreen(menu, inv, title));
        event.register(ModMenuTypes.ASSEMBLY_LINE.get(), (menu, inv, title) -> new AssemblyLineScreen(menu, inv, title));
        event.register(ModMenuTypes.PARTS_DEPOT.get(), (menu, inv, title) -> new PartsDepotScreen(menu, inv, title));
        event.register(ModMenuTypes.TECHNICIAN.get(), (menu, inv, title) -> new TechnicianScreen(menu, inv, title));
        event.register(ModMenuTypes.MINING_CONTAINER.get(), (menu, inv, title) -> new MiningContainerScreen(menu, inv, title));
        event.register(ModMenuTypes.TRADING_TERMINAL.get(), (menu, inv, title) -> new TradingTerminalScreen(menu, inv, title));
        event.register(ModMenuTypes.MINING_DASHBOARD.get(), (menu, inv, title) -> new MiningDashboardScreen(menu, inv, title));
        event.register(ModMenuTypes.LOOP_MONITOR.get(), (menu, inv, title) -> new LoopMonitorScreen(menu, inv, title));
        event.register(ModMenuTypes.BANK_TERMINAL.get(), (menu, inv, title) -> new BankTerminalScreen(menu, inv, title));
        event.register(ModMenuTypes.GRID_CONNECTION.get(), (menu, inv, title) -> new GridConnectionScreen(menu, inv, title));
        event.register(ModMenuTypes.ENCHANT_DOWNLOADER.get(), (menu, inv, title) -> new EnchantDownloaderScreen(menu, inv, title));
        // If two menu types shared a factory, both would open the same screen class, so each new
        // menu type needs its own line here.
        event.register(ModMenuTypes.SOFTWARE_LAB.get(), (menu, inv, title) -> new SoftwareLabScreen(menu, inv, title));

        // AE2 screens are registered on the same event, but only when the ae2 mod is present, so
        // the ae2-dependent class is never reached otherwise.
        if (ModList.get().isLoaded("ae2")) {
            Ae2ClientIntegration.registerScreens(event);
        }
    }

    /**
     * Registers extra render buffers before rendering starts.
     */
    @SubscribeEvent
    static void onRegisterRenderBuffers(RegisterRenderBuffersEvent event) {
        // Gives the GLOW render type its own fixed buffer in the main buffer source, so renderers
        // that ask for GLOW get a dedicated buffer instead of sharing the fallback one.
        event.registerRenderBuffer(GlowRenderType.GLOW);
    }

    /**
     * Each registration pairs a registry entry with a renderer constructor reference. The game
     * calls that constructor with the renderer context when it builds its renderers.
     */
    @SubscribeEvent
    static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The technician is the only entity renderer registered here; every other line registers a
        // block entity renderer.
        event.registerEntityRenderer(ModEntities.TECHNICIAN.get(), TechnicianRenderer::new);
        // The rack, mining rig and hosting rack block entity types share one renderer, so
        // BladeCabinetRenderer has to handle all three of them.
        event.registerBlockEntityRenderer(ModBlockEntities.RACK.get(), BladeCabinetRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.MINING_RIG.get(), BladeCabinetRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.HOSTING_RACK.get(), BladeCabinetRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ASIC_SHELF.get(), AsicShelfRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.PARTS_CABINET.get(), PartsCabinetRenderer::new);
        // The robot arm and the assembly controller each get their own renderer.
        event.registerBlockEntityRenderer(ModBlockEntities.ASSEMBLY_ROBOT_ARM.get(), AssemblyRobotArmRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ASSEMBLY_CONTROLLER.get(), AssemblyControllerRenderer::new);
        // The simulator family shares SimNodeRenderer.
        event.registerBlockEntityRenderer(ModBlockEntities.MINER_SIM.get(), SimNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.NETHER_SIM.get(), SimNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.END_SIM.get(), SimNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.TERRAIN_SIM.get(), SimNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.MOB_FARM_SIM.get(), SimNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ANIMAL_FARM_SIM.get(), SimNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.SIMULATOR.get(), SimNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.RADIATION_SIM.get(), SimNodeRenderer::new);
        // The enchant downloader is also drawn by SimNodeRenderer, so changes to that renderer
        // affect it as well as the simulators above.
        event.registerBlockEntityRenderer(ModBlockEntities.ENCHANT_DOWNLOADER.get(), SimNodeRenderer::new);
        // The room fan has a dedicated renderer, in addition to the RoomFanScreen registered for
        // its menu.
        event.registerBlockEntityRenderer(ModBlockEntities.ROOM_FAN.get(), RoomFanRenderer::new);
    }

    /**
     * Client extensions for the mod's fluids: hot water uses its own textures, the chilled and return loops
     * use vanilla water textures with their own tints.
     */
    @SubscribeEvent
    static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        // Hot water is registered with an anonymous extension whose textures live in the
        // datacenter namespace. By the usual resource layout, they resolve to
        // textures/block/hot_water_still.png and textures/block/hot_water_flow.png under that
        // namespace's assets.
        event.registerFluidType(new IClientFluidTypeExtensions() {
                    @Override public ResourceLocation getStillTexture() {
                        return ResourceLocation.fromNamespaceAndPath("datacenter", "block/hot_water_still");
                    }
                    @Override public ResourceLocation getFlowingTexture() {
                        return ResourceLocation.fromNamespaceAndPath("datacenter", "block/hot_water_flow");
                    }
                    // The tint is an ARGB int, and its top byte of FF makes it fully opaque; the
                    // tint is applied over the hot water textures.
                    @Override public int getTintColor() { return 0xFFE8875A; }
                },
                ModFluids.HOT_WATER_TYPE.get());
        // Chilled loop: blue. Return loop: orange.
        registerTintedWater(event, 0xFF4FA8E8, ModFluids.CHILLED_WATER_TYPE.get());
        // Each call builds a new extension object. The chilled and return loops therefore differ
        // only in tint and fluid type, and both share the vanilla water textures.
        registerTintedWater(event, 0xFFE0703C, ModFluids.RETURN_WATER_TYPE.get());
    }

    /** Registers a fluid type rendered with vanilla water textures and the given tint. */
    private static void registerTintedWater(RegisterClientExtensionsEvent event, int tint, FluidType type) {
        // A new anonymous extension is created on every call, so each fluid type gets its own
        // instance, and registering the same type twice would pass two instances to the event.
        event.registerFluidType(new IClientFluidTypeExtensions() {
                    @Override public ResourceLocation getStillTexture() {
                        // withDefaultNamespace resolves to the minecraft namespace, so these
                        // fluids reuse the vanilla water sprites and need no textures of their
                        // own.
                        return ResourceLocation.withDefaultNamespace("block/water_still");
                    }
                    @Override public ResourceLocation getFlowingTexture() {
                        return ResourceLocation.withDefaultNamespace("block/water_flow");
                    }
                    // This value is returned as the general tint for the fluid type, not only for
                    // buckets. The lambda captures it, so each call to registerTintedWater keeps its
                    // own color.
                    @Override public int getTintColor() { return tint; }
                },
                type);
    }
}
