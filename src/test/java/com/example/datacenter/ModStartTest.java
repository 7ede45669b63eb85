/*
 * Loads the mod into Host once, in the static initializer, capturing everything written to
 * System.err during that load so one test can look for client setup's log lines. The tests then
 * check four things. Every deferred register has bound entries. Each block entity type outside an
 * exclusion set answers at least one energy, fluid or item capability query. Each menu type has a
 * screen factory that wraps the same menu. Renderers, render buffers, fluid client extensions and
 * the config screen factory are registered.
 */
package com.example.datacenter;

import static org.junit.jupiter.api.Assertions.*;

import com.example.datacenter.client.render.GlowRenderType;
import com.example.datacenter.client.screen.ShopScreen;
import com.example.datacenter.client.screen.WalletScreen;
import com.example.datacenter.registry.*;
import com.example.datacenter.shop.ShopMenu;
import com.mojang.authlib.GameProfile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.*;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderBuffersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The mod starts in the host: the first test class to run, so it sees the load's log. */
@Order(1)
class ModStartTest {

    /**
     * Assigned once, in the static block, so it holds only what the load wrote to stderr, not
     * output from the tests that follow.
     */
    private static final String LOG;

    static {
        // The real stream is kept so the finally block can put it back even if the load throws;
        // otherwise all later stderr output in the JVM would go into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush is on so each line reaches the buffer as it is printed, before the buffer is
        // read below.
        System.setErr(new PrintStream(captured, true));
        try {
            Host.load();
        } finally {
            System.setErr(err);
        }
        // Echoing the captured text keeps the load's output visible in the test run's console.
        LOG = captured.toString();
        err.print(LOG);
    }

    @Test
    void everyHolderAndBothTabsAreBound() {
        // Eleven registers are checked; each must have at least one entry, and every holder must
        // resolve to a non-null value, with the holder id as the failure message.
        for (DeferredRegister<?> register : List.of(ModBlocks.BLOCKS, ModItems.ITEMS, ModBlockEntities.BLOCK_ENTITY_TYPES,
                ModMenuTypes.MENU_TYPES, ModFluids.FLUID_TYPES, ModFluids.FLUIDS, ModSounds.SOUNDS,
                ModParticles.PARTICLE_TYPES, ModDataComponents.DATA_COMPONENTS, ModEntities.ENTITY_TYPES,
                DataCenterMod.CREATIVE_MODE_TABS)) {
            assertFalse(register.getEntries().isEmpty());
            register.getEntries().forEach(holder -> assertNotNull(holder.get(), holder.getId().toString()));
        }
        // Exactly two creative tabs, no more and no fewer.
        assertEquals(2, DataCenterMod.CREATIVE_MODE_TABS.getEntries().size());
    }

    @Test
    void everyCapabilityPairingAnswers() {
        // Types with no capability in ModCapabilities, and the port, which answers only when formed.
        Set<BlockEntityType<?>> none = Set.of(ModBlockEntities.ASSEMBLY_ROBOT_ARM.get(), ModBlockEntities.END_SIM.get(),
                ModBlockEntities.LOOP_MONITOR.get(), ModBlockEntities.COOLING_TOWER_PORT.get());
        // Three capabilities are queried on three sides (null, north, up), so nine queries per
        // type; one non-null answer is enough to pass.
        List<BlockCapability<?, Direction>> caps = List.of(Capabilities.EnergyStorage.BLOCK,
                Capabilities.FluidHandler.BLOCK, Capabilities.ItemHandler.BLOCK);
        // A position far from the other tests' blocks, so neighbours placed elsewhere cannot
        // affect the queries.
        BlockPos pos = new BlockPos(-5000, 64, 0);
        for (var holder : ModBlockEntities.BLOCK_ENTITY_TYPES.getEntries()) {
            BlockEntityType<?> type = holder.get();
            if (none.contains(type)) continue;
            // The state comes from whichever registered block creates this type; AIR when none
            // does.
            BlockState state = stateFor(type, pos);
            BlockEntity be = type.create(pos, state);
            boolean answers = false;
            for (var cap : caps)
                for (Direction side : new Direction[] {null, Direction.NORTH, Direction.UP})
                    answers |= cap.getCapability(Host.level(), pos, state, be, side) != null;
            assertTrue(answers, "no capability for " + holder.getId());
        }
        // The shelf section block routes to the shelf controller by block, not by block entity type.
        assertNull(Capabilities.EnergyStorage.BLOCK.getCapability(Host.level(), pos,
                ModBlocks.ASIC_SHELF_12.get().defaultBlockState(), null, null));
    }

    /**
     * Walks every registered block, builds a throwaway block entity from each EntityBlock's
     * default state, and returns the default state of the first block whose entity has the wanted
     * type.
     */
    private static BlockState stateFor(BlockEntityType<?> type, BlockPos pos) {
        for (var block : BuiltInRegistries.BLOCK) {
            if (block instanceof EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(pos, block.defaultBlockState());
                if (be != null && be.getType() == type) return block.defaultBlockState();
            }
        }
        return Blocks.AIR.defaultBlockState();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyMenuTypeBuildsItsScreen() {
        // A fresh player with a random UUID, used only for its inventory.
        ServerPlayer player = new ServerPlayer(Host.server(), Host.level(),
                new GameProfile(UUID.randomUUID(), "start"), ClientInformation.createDefault());
        Inventory inv = player.getInventory();
        for (var holder : ModMenuTypes.MENU_TYPES.getEntries()) {
            MenuType type = holder.get();
            var factory = MenuScreens.getScreenFactory(type);
            assertTrue(factory.isPresent(), "no screen for " + holder.getId());
            // Each menu is built twice; only the shop reads the flag, and the other types simply
            // repeat the same check.
            for (boolean remote : new boolean[] {false, true}) {
                // A new buffer for each build, so create reads exactly what was written for this
                // case and nothing left from the previous one.
                RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
                // The shop reads a boolean first: true must give a WalletScreen, false a
                // ShopScreen, as checked below.
                if (type == ModMenuTypes.SHOP.get()) buf.writeBoolean(remote);
                // The loop monitor menu reads a block position; other types get an empty buffer.
                if (type == ModMenuTypes.LOOP_MONITOR.get()) buf.writeBlockPos(BlockPos.ZERO);
                AbstractContainerMenu menu = type.create(1, inv, buf);
                // The factory is cast to the raw constructor type so the generic menu can be
                // passed; "t" is a throwaway title.
                Object screen = ((MenuScreens.ScreenConstructor) factory.get()).create(menu, inv, Component.literal("t"));
                // The screen must wrap the very menu it was given, not a copy.
                assertSame(menu, ((MenuAccess<?>) screen).getMenu());
                if (menu instanceof ShopMenu) assertEquals(remote ? WalletScreen.class : ShopScreen.class, screen.getClass());
            }
        }
    }

    @Test
    void renderersBuffersFluidExtensionsAndConfigAreRegistered() {
        // The renderer map is keyed by block entity type, so each listed holder must have a
        // renderer entry.
        var blockEntityRenderers = EntityRenderersEvent.RegisterRenderers.blockEntityRenderers();
        for (var holder : List.of(ModBlockEntities.RACK, ModBlockEntities.MINING_RIG, ModBlockEntities.HOSTING_RACK,
                ModBlockEntities.ASIC_SHELF, ModBlockEntities.PARTS_CABINET, ModBlockEntities.ASSEMBLY_ROBOT_ARM,
                ModBlockEntities.ASSEMBLY_CONTROLLER, ModBlockEntities.MINER_SIM, ModBlockEntities.NETHER_SIM,
                ModBlockEntities.END_SIM, ModBlockEntities.TERRAIN_SIM, ModBlockEntities.MOB_FARM_SIM,
                ModBlockEntities.ANIMAL_FARM_SIM, ModBlockEntities.SIMULATOR, ModBlockEntities.RADIATION_SIM,
                ModBlockEntities.ENCHANT_DOWNLOADER, ModBlockEntities.ROOM_FAN, ModBlockEntities.COOLING_TOWER,
                ModBlockEntities.DRY_COOLER, ModBlockEntities.CHILLER, ModBlockEntities.CRAH_UNIT,
                ModBlockEntities.COOLANT_PUMP, ModBlockEntities.LOOP_MONITOR))
            assertTrue(blockEntityRenderers.containsKey(holder.get()), holder.getId().toString());
        assertTrue(EntityRenderersEvent.RegisterRenderers.entityRenderers().containsKey(ModEntities.TECHNICIAN.get()));
        assertTrue(RegisterRenderBuffersEvent.renderTypes().contains(GlowRenderType.GLOW));

        // Their textures and tints are the client effects' test (LoopClientTest).
        for (var type : List.of(ModFluids.HOT_WATER_TYPE, ModFluids.CHILLED_WATER_TYPE, ModFluids.RETURN_WATER_TYPE))
            assertTrue(RegisterClientExtensionsEvent.fluidTypes().containsKey(type.get()));

        // The container must carry a config screen factory, and its first registered config must
        // use Config.SPEC.
        assertTrue(Host.container().getCustomExtension(IConfigScreenFactory.class).isPresent());
        assertSame(Config.SPEC, Host.container().getConfigs().get(0).getSpec());
    }

    @Test
    void clientSetupLogsItsTwoLines() {
        // Passing LOG as the message prints the whole captured output when a line is missing.
        assertTrue(LOG.contains("HELLO FROM CLIENT SETUP"), LOG);
        assertTrue(LOG.contains("MINECRAFT NAME >> Dev"), LOG);
    }
}
