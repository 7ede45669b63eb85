/*
 * Drives cold plates and rack manifolds through a real level. A player places machines, fits
 * plates with the kit, fills them with chilled water and ticks the host. The tests then check the
 * plate loops, the return water pushed onward, the manifold group and its Jade tooltip, the
 * monitor rows, rendering, and save and load. Each test instance takes a fresh x offset 100 blocks
 * past the last one, so one test's blocks never touch another's. The climate and the two config
 * values the tests change are saved before each test and restored after it.
 */
package com.example.datacenter.waterloop;

import static org.junit.jupiter.api.Assertions.*;

import com.example.datacenter.Config;
import com.example.datacenter.jadeintegration.DataCenterJadePlugin;
import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModDataComponents;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.waterloop.LoopMonitorSnapshot.Kind;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import snownee.jade.impl.JadeRunner;
import standin.Host;

/** Cold plates on racks, rigs and hosting racks, and the rack manifolds that feed them (x 20000..29000). */
class ColdPlateTest {
    /**
     * This field is static, so it keeps counting across instances; JUnit builds a new instance for
     * each test, so each test's o takes the next 100-block slot, starting at 20100.
     */
    private static int nextX = 20000;
    private final ServerLevel level = Host.level();
    /**
     * Anchored at ZERO, so the positions handed to the helper are absolute; place() adds o itself.
     */
    private final GameTestHelper h = new GameTestHelper(level, BlockPos.ZERO);
    /**
     * Two players with fixed UUIDs derived from their names: the owner of most blocks, and another
     * player whose blocks and attempts must be kept apart.
     */
    private final ServerPlayer owner = player("b5owner"), other = player("b5other");
    private final JadeRunner jade = new JadeRunner(new DataCenterJadePlugin());
    private final BlockPos o = new BlockPos(nextX += 100, 64, 0);
    private Biome.ClimateSettings climate;
    private boolean loopOn;
    private int capture;

    @BeforeEach
    void keep() {
        // The biome climate is remembered because warm() and the 15 °C test change it for the
        // whole level, not just for this test's area.
        climate = level.getBiome(o).value().getModifiedClimateSettings();
        loopOn = Config.WATER_LOOP_ENABLED.get();
        capture = Config.COLD_PLATE_CAPTURE_PERCENT.get();
    }

    @AfterEach
    void restore() {
        level.setClimate(climate.temperature(), climate.downfall());
        Config.WATER_LOOP_ENABLED.set(loopOn);
        Config.COLD_PLATE_CAPTURE_PERCENT.set(capture);
    }

    private ServerPlayer player(String name) {
        return new ServerPlayer(Host.server(), level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name),
                ClientInformation.createDefault());
    }

    /** The player places the block at o + (x, y, z). */
    private BlockPos place(ServerPlayer p, ItemLike block, int x, int y, int z) {
        BlockPos pos = o.offset(x, y, z);
        h.placeAt(p, new ItemStack(block), pos, Direction.UP);
        return pos;
    }

    /**
     * Old messages are cleared first, so the return value is the last message this use produced,
     * or "" if it said nothing.
     */
    private String use(ServerPlayer p, ItemStack stack, BlockPos pos) {
        p.messages.clear();
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        h.useBlock(pos, p);
        return p.messages.isEmpty() ? "" : p.messages.get(p.messages.size() - 1).getString();
    }

    /**
     * Places the block, then fits a cold plate using a single kit from the same player.
     */
    private BlockPos plated(ServerPlayer p, ItemLike block, int x, int y, int z) {
        BlockPos pos = place(p, block, x, y, z);
        use(p, new ItemStack(ModItems.COLD_PLATE_KIT.get()), pos);
        return pos;
    }

    private MachineBlockEntity machine(BlockPos pos) {
        return (MachineBlockEntity) level.getBlockEntity(pos);
    }

    private CoolantLoopHandler plateLoop(BlockPos pos) {
        return machine(pos).getColdPlate().loop();
    }

    /**
     * Fills through the block's fluid capability with no side; the return value is the amount
     * accepted, which the tests compare with what they offered.
     */
    private int fill(BlockPos pos, int mb) {
        return level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null)
                .fill(new FluidStack(ModFluids.CHILLED_WATER.get(), mb), FluidAction.EXECUTE);
    }

    private void power(BlockPos pos) {
        level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, Direction.UP).receiveEnergy(100_000, false);
    }

    /** Desert air, 45 °C, well above the 20 °C supply. */
    private void warm() {
        level.setClimate(2.0f, 0f);
    }

    @Test
    void kitInstallsOncePerMachineForItsOwnerOnly() {
        // Each kind is placed two blocks apart and goes through the same sequence: the stranger is
        // refused, the owner installs, and a second install is refused. The stack of three drops
        // to two, so only the successful use spends a kit.
        ItemLike[] kinds = {ModBlocks.RACK.get(), ModBlocks.MINING_RIG.get(), ModBlocks.HOSTING_RACK.get()};
        for (int i = 0; i < kinds.length; i++) {
            BlockPos pos = place(owner, kinds[i], 2 * i, 0, 0);
            ItemStack kits = new ItemStack(ModItems.COLD_PLATE_KIT.get(), 3);
            assertEquals("You don't control this machine.", use(other, kits, pos));
            assertFalse(machine(pos).hasColdPlate());
            assertEquals("Cold plate installed.", use(owner, kits, pos));
            assertTrue(machine(pos).hasColdPlate());
            assertEquals("This machine already has a cold plate.", use(owner, kits, pos));
            assertEquals(2, kits.getCount());
        }
        // The upper half of a two-tall rack fits the plate below it; creative spends no kit.
        BlockPos cabinet = place(owner, ModBlocks.SINGLE_SERVER_RACK.get(), 6, 0, 0);
        owner.setGameMode(GameType.CREATIVE);
        ItemStack kit = new ItemStack(ModItems.COLD_PLATE_KIT.get());
        // The kit is used on the cabinet's upper half, yet the plate is found on the machine at
        // its base.
        assertEquals("Cold plate installed.", use(owner, kit, cabinet.above()));
        owner.setGameMode(GameType.SURVIVAL);
        assertTrue(machine(cabinet).hasColdPlate());
        assertEquals(1, kit.getCount());

        // With the loop disabled, the kit is refused with a message and nothing is fitted; the
        // setting is switched back on right away so the later steps run normally.
        Config.WATER_LOOP_ENABLED.set(false);
        BlockPos rack = place(owner, ModBlocks.RACK.get(), 8, 0, 0);
        assertEquals("The water loop is switched off in the config.", use(owner, kit, rack));
        assertFalse(machine(rack).hasColdPlate());
        Config.WATER_LOOP_ENABLED.set(true);
        // An ASIC shelf takes no plate: nothing is fitted, said or spent.
        BlockPos shelf = place(owner, ModBlocks.ASIC_SHELF_12.get(), 10, 0, 0);
        assertEquals("", use(owner, kit, shelf));
        assertEquals(1, kit.getCount());
    }

    @Test
    void plateUnderLoadTurnsChilledIntoReturnAndPushesItToItsOwnersNeighbour() {
        warm();
        BlockPos rack = plated(owner, ModBlocks.RACK.get(), 0, 0, 0);
        BlockPos mine = place(owner, ModBlocks.DRY_COOLER.get(), 1, 0, 0);
        BlockPos theirs = place(other, ModBlocks.DRY_COOLER.get(), -1, 0, 0);
        // Before power and water arrive, the tooltip shows the demand and two blocking reasons,
        // with the plate's reason last.
        assertEquals(List.of("Power demand: 2000 FE/t", "Not running: no power in its buffer", "Cold plate dry: no coolant"),
                jade.tooltip(owner, rack));
        power(rack);
        // All 10 mB are accepted, and the ticks below use them up.
        assertEquals(10, fill(rack, 10));
        // 80 % of 2000 W is 1600 W, about 1.91 mB a tick: 1 mB, then 2 with the carried fraction.
        int[] chilled = {9, 7, 5, 3, 1};
        // On each tick the plate reports 1600 W, its chilled water drops by the listed amounts,
        // and its return side stays empty. The owner's dry cooler beside it has received exactly
        // what was used, so the return water leaves within the same tick.
        for (int t = 0; t < chilled.length; t++) {
            Host.tick(1);
            assertEquals(1600f, machine(rack).getColdPlate().lastWatts());
            assertEquals(chilled[t], plateLoop(rack).inAmount());
            assertEquals(0, plateLoop(rack).outAmount());
            assertEquals(10 - chilled[t], ((LoopBlockEntity) level.getBlockEntity(mine)).loop().inAmount());
        }
        assertTrue(jade.tooltip(owner, rack).contains("Cold plate: 1.6 kW (80% of demand)"));
        // The other player's cooler, just as close on the other side, receives nothing.
        assertEquals(0, ((LoopBlockEntity) level.getBlockEntity(theirs)).loop().inAmount());
        // The last mB, less the fraction already owed, caps the heat by water.
        Host.tick(1);
        assertTrue(jade.tooltip(owner, rack).contains("Cold plate: 0.4 kW (18% of demand)"));
        Host.tick(1);
        // With no chilled water left, the plate does no work and reports dry again.
        assertEquals(0f, machine(rack).getColdPlate().lastWatts());
        assertTrue(jade.tooltip(owner, rack).contains("Cold plate dry: no coolant"));
    }

    @Test
    void plateTakesCapturedShareOnlyFromAirAboveSupply() {
        // A temperature of 0.8 gives 15 °C air, per the message below, which is under the 20 °C
        // supply, so no heat is taken even with full water and power.
        level.setClimate(0.8f, 0.4f);
        BlockPos rig = plated(owner, ModBlocks.MINING_RIG.get(), 0, 0, 0);
        power(rig);
        fill(rig, 1000);
        Host.tick(1);
        assertEquals(0f, machine(rig).getColdPlate().lastWatts(), "15 °C air is below the supply");
        warm();
        Config.COLD_PLATE_CAPTURE_PERCENT.set(25);
        Host.tick(1);
        // 25 % of the rig's demand is 750 W, so that demand is 3000 W; the tooltip rounds 0.75 kW
        // to one decimal, showing 0.8.
        assertEquals(750f, machine(rig).getColdPlate().lastWatts());
        assertTrue(jade.tooltip(owner, rig).contains("Cold plate: 0.8 kW (25% of demand)"));
    }

    @Test
    void manifoldGroupFeedsItsOwnersRacksAndRebuildsWhenOneBreaks() {
        warm();
        // The manifold sits one block up, so the upper half of the two-tall cabinet, at y 1, is
        // beside it; the other player's plated rack is also beside it but must stay out of the
        // group.
        BlockPos m = place(owner, ModBlocks.RACK_MANIFOLD_ITEM.get(), 0, 1, 0);
        BlockPos rack = plated(owner, ModBlocks.RACK.get(), 1, 1, 0);
        BlockPos cabinet = plated(owner, ModBlocks.SINGLE_SERVER_RACK.get(), -1, 0, 0);
        BlockPos theirs = plated(other, ModBlocks.RACK.get(), 0, 1, -1);
        Host.tick(1);
        // The group counts 4 members while the tooltip reports 2 racks; the other player's rack,
        // though adjacent, belongs to no group.
        assertEquals(4, RackManifolds.groupSizeAt(level, m));
        assertEquals(0, RackManifolds.groupSizeAt(level, theirs));
        assertEquals(List.of("Loop channel 1", "Manifold: 2 racks, 0.0 kW", "Flow: 0 mB/t", "Limited: No coolant coming in"),
                jade.tooltip(owner, m));

        power(rack);
        // All 2100 mB go into the manifold. After three ticks the cabinet's plate holds 1000 mB, a
        // full plate, as the lacks of 500 and 998 in the sharing test also show, and the
        // stranger's plate holds none.
        assertEquals(2100, fill(m, 2100));
        Host.tick(3);
        assertEquals(0, plateLoop(theirs).inAmount());
        assertEquals(1000, plateLoop(cabinet).inAmount());
        assertEquals(List.of("Loop channel 1", "Manifold: 2 racks, 1.6 kW", "Flow: 2 mB/t"), jade.tooltip(owner, m));
        // Return water made by the last tick waits in the plate; the earlier 1 + 2 mB went to the manifold.
        assertEquals(2, plateLoop(rack).outAmount());
        // Simulating a drain shows the 3 mB of return water held in the manifold without removing
        // it.
        assertEquals(3, level.getCapability(Capabilities.FluidHandler.BLOCK, m, null).drain(1000, FluidAction.SIMULATE).getAmount());

        // Breaking the cabinet's upper half removes the cabinet; one tick later the group is
        // rebuilt with 2 members and the tooltip reports 1 rack.
        owner.gameMode.destroyBlock(cabinet.above());
        Host.tick(1);
        assertEquals(2, RackManifolds.groupSizeAt(level, m));
        assertTrue(jade.tooltip(owner, m).contains("Manifold: 1 racks, 1.6 kW"));
    }

    @Test
    void stoppingTheServerLeavesNoManifoldGroupAndNoLoopMember() {
        BlockPos m = place(owner, ModBlocks.RACK_MANIFOLD_ITEM.get(), 0, 0, 0);
        plated(owner, ModBlocks.RACK.get(), 1, 0, 0);
        Host.tick(1);
        assertEquals(2, RackManifolds.groupSizeAt(level, m));
        assertTrue(WaterLoopRegistry.size() > 0);
        // Stopping the server must tear down both the manifold groups and every loop registry
        // member; the size checks just before prove there was something to clear.
        Host.stop();
        assertEquals(0, RackManifolds.groupSizeAt(level, m));
        assertEquals(0, WaterLoopRegistry.size());
    }

    @Test
    void shortSupplyIsSharedByFreeSpaceWithTheRemainderInTurn() {
        BlockPos m = place(owner, ModBlocks.RACK_MANIFOLD_ITEM.get(), 0, 0, 0);
        BlockPos[] racks = {plated(owner, ModBlocks.RACK.get(), 1, 0, 0),
                plated(owner, ModBlocks.RACK.get(), -1, 0, 0), plated(owner, ModBlocks.RACK.get(), 0, 0, 1)};
        // 2 mB among three empty plates: no whole share each, so the remainder goes round.
        int[][] sorted = {{0, 1, 1}, {1, 1, 2}, {2, 2, 2}};
        for (int[] expected : sorted) {
            fill(m, 2);
            Host.tick(1);
            assertArrayEquals(expected, IntStream.range(0, 3).map(i -> plateLoop(racks[i]).inAmount()).sorted().toArray());
        }
        // Lacking 500, 998 and 998, half the total lack gives each half its own.
        fill(racks[0], 498);
        // racks[0] holds 2 + 498 = 500 mB and the others hold 2, so the total lack is 500 + 998 +
        // 998 = 2496. 1248 is half of that, so the plates gain 250, 499 and 499 and end at 750,
        // 501 and 501.
        fill(m, 1248);
        Host.tick(1);
        assertArrayEquals(new int[]{750, 501, 501}, IntStream.range(0, 3).map(i -> plateLoop(racks[i]).inAmount()).toArray());
    }

    @Test
    void channelsRunTheirOwnPassInOneGroup() {
        BlockPos a = place(owner, ModBlocks.RACK_MANIFOLD_ITEM.get(), 0, 0, 0);
        BlockPos b = place(owner, ModBlocks.RACK_MANIFOLD_ITEM.get(), 0, 0, 1);
        BlockPos one = plated(owner, ModBlocks.RACK.get(), 1, 0, 0);
        BlockPos two = plated(owner, ModBlocks.RACK.get(), -1, 0, 0);
        ItemStack tagger = new ItemStack(ModItems.LOOP_TAGGER.get());
        // Manifold b and rack two go on channel 2. Rack two touches only manifold a, yet it gets
        // b's 40 mB, so plates are matched by channel across the whole group.
        tagger.set(ModDataComponents.LOOP_CHANNEL.get(), 2);
        use(owner, tagger, b);
        use(owner, tagger, two);
        fill(a, 100);
        fill(b, 40);
        Host.tick(1);
        assertEquals(4, RackManifolds.groupSizeAt(level, a));
        assertEquals(100, plateLoop(one).inAmount());
        assertEquals(40, plateLoop(two).inAmount());
        RackManifoldBlockEntity bm = (RackManifoldBlockEntity) level.getBlockEntity(b);
        assertEquals(1, bm.lastRacks(), "the channel-2 plate counts against channel 2's manifold");
        assertEquals(40, bm.lastFlowMb());
    }

    @Test
    void monitorRowsCountPlatedMachinesAndManifolds() {
        BlockPos m = place(owner, ModBlocks.RACK_MANIFOLD_ITEM.get(), 0, 0, 0);
        plated(owner, ModBlocks.RACK.get(), 1, 0, 0);
        plated(owner, ModBlocks.HOSTING_RACK.get(), -1, 0, 0);
        place(owner, ModBlocks.MINING_RIG.get(), 0, 0, 1);
        // The other player's plated rack stays out of the owner's monitor, and the unplated rig
        // adds no plate.
        plated(other, ModBlocks.RACK.get(), 0, 0, -1);
        BlockPos monitor = place(owner, ModBlocks.LOOP_MONITOR.get(), 0, 0, 4);
        Host.tick(1);
        LoopMonitorSnapshot s = ((LoopMonitorBlockEntity) level.getBlockEntity(monitor)).snapshot(level);
        LoopMonitorSnapshot.Row plates = s.row(Kind.COLD_PLATE), manifolds = s.row(Kind.MANIFOLD);
        assertEquals(2, plates.count());
        // The capacity is 80 % of the two plated machines' demands, 2000 and 4000 W, which gives
        // 4800 W.
        assertEquals((2000 + 4000) * 0.8f, plates.capacityWatts());
        assertEquals(2, plates.limited(), "dry plates with demand are starved");
        assertEquals(1, manifolds.count());
        // For manifolds, maxFlowMb carries the number of racks served: here the rack and the
        // hosting rack.
        assertEquals(2, manifolds.maxFlowMb(), "racks served");
        assertEquals(LoopLimit.NO_INPUT, manifolds.limitEnum());
    }

    @Test
    void rendererDrawsHosesOnlyWithAPlate() {
        BlockPos rack = place(owner, ModBlocks.RACK.get(), 0, 0, 0);
        assertEquals(0, hoseVertices(rack));
        use(owner, new ItemStack(ModItems.COLD_PLATE_KIT.get()), rack);
        assertTrue(hoseVertices(rack) > 0);
    }

    /**
     * Renders the client's copy of the block entity into fresh buffers and sums the vertices over
     * every render type; with no plate, nothing at all may be drawn.
     */
    private int hoseVertices(BlockPos pos) {
        BlockEntity client = Host.clientLevel().getBlockEntity(pos);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(client, 0f, new PoseStack(), buffers);
        return buffers.buffers().values().stream().mapToInt(b -> b.vertexCount()).sum();
    }

    @Test
    void taggerRefilesAPlatedMachineOnItsChannel() {
        BlockPos rack = plated(owner, ModBlocks.RACK.get(), 0, 0, 0);
        BlockPos bare = place(owner, ModBlocks.RACK.get(), 2, 0, 0);
        ItemStack tagger = new ItemStack(ModItems.LOOP_TAGGER.get());
        tagger.set(ModDataComponents.LOOP_CHANNEL.get(), 5);
        // The plated rack moves to channel 5, while the bare rack takes no tag and says nothing.
        assertEquals("Put on loop channel 5", use(owner, tagger, rack));
        assertEquals("", use(owner, tagger, bare));
        MachineBlockEntity be = machine(rack);
        assertEquals(5, be.getColdPlate().channel());
        // Loop membership is keyed by level, owner key and channel: the rack must be listed on
        // channel 5 and gone from channel 1, and the bare rack must not be listed on channel 5.
        assertTrue(WaterLoopRegistry.members(WaterLoopRegistry.key(level, be.getOwner().key(level), 5)).contains(be));
        assertFalse(WaterLoopRegistry.members(WaterLoopRegistry.key(level, be.getOwner().key(level), 1)).contains(be));
        assertFalse(WaterLoopRegistry.members(WaterLoopRegistry.key(level, be.getOwner().key(level), 5)).contains(machine(bare)));
    }

    @Test
    void plateSurvivesSaveAndLoad() {
        warm();
        BlockPos rack = plated(owner, ModBlocks.HOSTING_RACK.get(), 0, 0, 0);
        BlockPos bare = place(owner, ModBlocks.HOSTING_RACK.get(), 2, 0, 0);
        ItemStack tagger = new ItemStack(ModItems.LOOP_TAGGER.get());
        tagger.set(ModDataComponents.LOOP_CHANNEL.get(), 3);
        // Channel 3, power and 50 mB, followed by one tick, give the plate a channel and tank
        // state other than the defaults to carry through the save.
        use(owner, tagger, rack);
        power(rack);
        fill(rack, 50);
        Host.tick(1);
        // Both copies go through a full save and load, so plate presence, channel, both tank
        // amounts and owner must survive, and a machine without a plate must still have none.
        MachineBlockEntity copy = reload(rack), bareCopy = reload(bare);
        assertTrue(copy.hasColdPlate());
        assertEquals(3, copy.getColdPlate().channel());
        assertEquals(plateLoop(rack).inAmount(), copy.getColdPlate().loop().inAmount());
        assertEquals(plateLoop(rack).outAmount(), copy.getColdPlate().loop().outAmount());
        assertEquals(owner.getUUID(), copy.getOwner().id());
        assertFalse(bareCopy.hasColdPlate());
    }

    private MachineBlockEntity reload(BlockPos pos) {
        // HOSTING_RACK's factory serves both positions, which matches because both blocks are
        // hosting racks.
        BlockEntity fresh = ModBlocks.HOSTING_RACK.get().newBlockEntity(pos, level.getBlockState(pos));
        fresh.loadWithComponents(level.getBlockEntity(pos).saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        return (MachineBlockEntity) fresh;
    }
}
