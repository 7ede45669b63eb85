/*
 * Drives the water-loop plants (coolant pump, CRAH, dry cooler, chiller, cooling tower and its
 * port, rack manifold, cold plates, heat exchanger) in one shared server level, then checks their
 * limits, watts, flows and tooltips. The helpers place blocks as a player would, fill multiblock
 * patterns around a controller, pour fluids through block capabilities and tick the level while
 * charging chosen blocks. A per-owner, per-channel circuit budget joins pumps to the plants that
 * use their water, so many asserts read one tick later than the action. The level, Config values
 * and climate are shared by all tests, so each test builds at its own x offset and resets any flag
 * or climate it changes in a finally block.
 */
package com.example.datacenter.waterloop;

import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static org.junit.jupiter.api.Assertions.*;

import com.example.datacenter.Config;
import com.example.datacenter.cooling.HeatExchangerBlockEntity;
import com.example.datacenter.jadeintegration.DataCenterJadePlugin;
import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModItems;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.registries.DeferredBlock;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import snownee.jade.impl.JadeRunner;
import standin.Host;

class WaterLoopPlantsTest {
    /**
     * Shared level, set once in load and used by every helper and test.
     */
    static ServerLevel L;

    @BeforeAll
    static void load() {
        // Host.load() runs before Host.level() is read, once for the whole class.
        Host.load();
        L = Host.level();
    }

    static ServerPlayer player(String name) {
        // nameUUIDFromBytes gives the same UUID for the same name, so each distinct name is a
        // distinct owner for the ownership and circuit checks.
        ServerPlayer p = new ServerPlayer(Host.server(), L,
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name), ClientInformation.createDefault());
        // The player is added to the level before any block is placed in its name.
        L.addFreshEntity(p);
        return p;
    }

    /** The player places the block's item at pos, looking so that the block faces {@code facing}. */
    @SuppressWarnings("unchecked")
    static <T> T place(ServerPlayer p, DeferredBlock<?> block, BlockPos pos, Direction facing) {
        // Yaw points the player along the opposite of facing, and the placed block takes its
        // facing from that look.
        p.setYRot(facing.getOpposite().toYRot());
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        // The hit names pos itself on its top face, and the result is read back from pos, so
        // callers pick air or another replaceable spot; if nothing lands there, getBlockEntity
        // returns null.
        p.getItemInHand(InteractionHand.MAIN_HAND).useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
        // Unchecked cast to whatever type the caller assigns to, so a wrong type fails at the
        // caller's assignment.
        return (T) L.getBlockEntity(pos);
    }

    /**
     * Fills the inclusive cuboid a..b, so box(p, p) sets one block; a corner larger than b on an
     * axis sets nothing; flag 3 updates neighbours and clients.
     */
    static void box(BlockPos a, BlockPos b, Block block) {
        for (int x = a.getX(); x <= b.getX(); x++)
            for (int y = a.getY(); y <= b.getY(); y++)
                for (int z = a.getZ(); z <= b.getZ(); z++) L.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    /** Sets each cell of the plant's pattern whose letter is in {@code letters} to the matching block. */
    static void build(MultiblockLoopBlockEntity be, Direction front, String letters, DeferredBlock<?>... parts) {
        // The pattern's size and letters come from the controller's own structure, and at() maps
        // pattern cells to world positions from the controller's position and front.
        LoopStructure s = be.structure();
        for (int y = 0; y < s.height(); y++)
            for (int r = 0; r < s.rows(); r++)
                for (int c = 0; c < s.cols(); c++) {
                    // A letter's index in letters picks the part, so "XV" puts parts[0] at X and
                    // parts[1] at V; cells whose letter is absent are left as they are.
                    int i = letters.indexOf(s.letter(y, r, c));
                    if (i >= 0) L.setBlock(s.at(be.getBlockPos(), front, y, r, c), parts[i].get().defaultBlockState(), 3);
                }
    }

    static <T extends MultiblockLoopBlockEntity> T chiller(ServerPlayer p, BlockPos pos) {
        // Places the controller first, since build needs its structure and position.
        T be = place(p, ModBlocks.CHILLER, pos, Direction.NORTH);
        build(be, Direction.NORTH, "XV", ModBlocks.CHILLER_CASING, ModBlocks.CHILLER_FAN);
        return be;
    }

    static <T extends MultiblockLoopBlockEntity> T tower(ServerPlayer p, BlockPos pos) {
        T be = place(p, ModBlocks.COOLING_TOWER, pos, Direction.NORTH);
        // Four letters map in order to casing, louvre, fan and stack.
        build(be, Direction.NORTH, "XLST", ModBlocks.COOLING_TOWER_CASING, ModBlocks.COOLING_TOWER_LOUVRE,
                ModBlocks.COOLING_TOWER_FAN, ModBlocks.COOLING_TOWER_STACK);
        return be;
    }

    /** A CRAH in the west wall of a sealed 3×3×3 stone room whose west wall is at x, facing in. */
    static CrahBlockEntity crahRoom(ServerPlayer p, int x) {
        // Outer stone shell is 5×5×5 from (x,64,0) to (x+4,68,4).
        box(new BlockPos(x, 64, 0), new BlockPos(x + 4, 68, 4), Blocks.STONE);
        // Hollowing (x+1..x+3, 65..67, 1..3) leaves 3×3×3 = 27 air blocks, the volume the CRAH
        // test expects.
        box(new BlockPos(x + 1, 65, 1), new BlockPos(x + 3, 67, 3), Blocks.AIR);
        // The CRAH sits in the west wall at (x,65,2), facing east into the room.
        return crah(p, new BlockPos(x, 65, 2), Direction.EAST);
    }

    static CrahBlockEntity crah(ServerPlayer p, BlockPos pos, Direction facing) {
        // Clears pos and the block above because the CRAH takes two blocks; the CRAH test checks
        // the upper one.
        box(pos, pos.above(), Blocks.AIR);
        return place(p, ModBlocks.CRAH_UNIT, pos, facing);
    }

    static int pour(BlockPos pos, Direction side, Fluid fluid, int mb) {
        // Returns the amount the handler accepted; a side with no fluid handler makes
        // getCapability return null and this call throw.
        return L.getCapability(Capabilities.FluidHandler.BLOCK, pos, side).fill(new FluidStack(fluid, mb), EXECUTE);
    }

    /** Ticks n times, charging each block's energy capability before every tick. */
    static void run(int n, BlockPos... powered) {
        for (int i = 0; i < n; i++) {
            // Offers 1 << 30 (1,073,741,824) energy to each listed position from no side, so power
            // is never what limits them; a listed position without energy storage throws.
            for (BlockPos pos : powered) L.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(1 << 30, false);
            // Charging comes before each single tick, so every tick starts fully powered.
            Host.tick(1);
        }
    }

    static WaterLoopRegistry.Budget circuit(ServerPlayer p, int channel) {
        // Budget for one owner and one channel in the shared level; rivals and other channels get
        // separate budgets.
        return WaterLoopRegistry.budget(L, p.getUUID(), channel);
    }

    @Test
    void pumpFillsFromWaterAndFeedsOnlyItsOwnersPlants() {
        ServerPlayer p = player("b3pump"), q = player("b3pumpRival");
        // Water under the pump is what lets it fill.
        BlockPos at = new BlockPos(1000, 64, 0);
        box(at.below(), at.below(), Blocks.WATER);
        CoolantPumpBlockEntity pump = place(p, ModBlocks.COOLANT_PUMP, at, Direction.NORTH);
        assertEquals(p.getUUID(), pump.getOwner().id());
        // Same owner as the pump, placed east; the rival's chiller goes west.
        LoopBlockEntity mine = place(p, ModBlocks.CHILLER, at.east(), Direction.NORTH);
        LoopBlockEntity theirs = place(q, ModBlocks.CHILLER, at.west(), Direction.NORTH);
        run(1, at);
        // With the default fill rate of 500, one tick fills and moves 500 mB; 3850 W is 7.7 W per
        // mB × 500.
        assertEquals(List.of(500, 500, 3850), List.of(pump.lastFillMb(), pump.lastFlowMb(), pump.lastElectricWatts()));
        assertTrue(L.getBlockState(at).getValue(LoopBlock.RUNNING));
        // Only the owner's chiller receives the 500 mB.
        assertEquals(List.of(500, 0), List.of(mine.loop().inAmount(), theirs.loop().inAmount()));
        assertEquals(500, circuit(p, 1).pumpedNow());
        assertEquals(500, circuit(p, 1).returnMb());
        try {
            // Config is shared, so the raised fill rate is put back to 500 in finally.
            Config.FILL_RATE_MB.set(2400);
            run(2, at);
            // Flow caps at 1200 mB, and 7.7 W × 1200 = 9240 W; the last tick fills nothing.
            assertEquals(List.of(0, 1200, 9240), List.of(pump.lastFillMb(), pump.lastFlowMb(), pump.lastElectricWatts()));
            // 500 from the first tick plus 2 × 1200 gives 2900.
            assertEquals(2900, mine.loop().inAmount());
        } finally {
            Config.FILL_RATE_MB.set(500);
        }
        BlockPos dry = at.offset(4, 0, 0);
        // No water below this second pump, so its first tick reports NO_INPUT.
        CoolantPumpBlockEntity idle = place(p, ModBlocks.COOLANT_PUMP, dry, Direction.NORTH);
        run(1);
        assertEquals(LoopLimit.NO_INPUT, idle.limit());
        pour(dry, Direction.UP, ModFluids.RETURN_WATER.get(), 1000);
        // 770 energy at 7.7 W per mB pays for exactly 100 mB, so flow stops at 100 and the limit
        // becomes NO_POWER.
        idle.energyView().receiveEnergy(770, false);
        run(1);
        assertEquals(LoopLimit.NO_POWER, idle.limit());
        assertEquals(100, idle.lastFlowMb());
    }

    @Test
    void crahCoolsItsSealedRoomIntoTheCircuit() {
        ServerPlayer p = player("b3crah");
        // The twin sits in the same west wall at z=1, so both CRAHs should find one shared room.
        CrahBlockEntity crah = crahRoom(p, 1100), twin = crah(p, new BlockPos(1100, 65, 1), Direction.EAST);
        BlockPos at = crah.getBlockPos();
        assertTrue(L.getBlockState(at.above()).getBlock() instanceof CrahBlock);
        pour(at, Direction.WEST, ModFluids.CHILLED_WATER.get(), 1000);
        // A test budget stands in for a pump on the circuit.
        crah.setTestPumpBudget(1000);
        run(1, at);
        // The room starts cold, so the first tick moves no heat.
        assertEquals(LoopLimit.ROOM_COLD, crah.limit());
        assertSame(crah.room(), twin.room());
        assertEquals(27, crah.room().volumeBlocks);
        // Warming the room to 30 makes the next tick cool at the full 50 kW.
        crah.room().temperature = 30;
        run(1, at);
        assertEquals(50_000, crah.lastWatts());
        assertEquals(3000, crah.lastElectricWatts());
        // 59 mB of return water leaves the CRAH for the 50 kW, and the circuit sees the same 59 mB
        // and 50 kW.
        assertEquals(59, crah.loop().outAmount());
        assertEquals(59, circuit(p, 1).returnMb());
        assertEquals(50_000, circuit(p, 1).heatNow());
        assertTrue(crah.room().temperature < 30 && crah.room().temperature > 29.9);
        assertTrue(L.getBlockState(at.above()).getValue(LoopBlock.RUNNING));
        // (1102,68,2) is in the roof above the 65..67 air space, so removing it opens the room.
        box(new BlockPos(1102, 68, 2), new BlockPos(1102, 68, 2), Blocks.AIR);
        // recheckRoom is called before the tick so the open room is seen at once.
        crah.recheckRoom();
        run(1, at);
        assertEquals(LoopLimit.NO_ROOM, crah.limit());
        assertNull(crah.room());
        // Breaking the upper half also removes the lower block.
        L.destroyBlock(at.above(), false);
        assertTrue(L.getBlockState(at).isAir());
    }

    @Test
    void dryCoolerRunsAtWhatTheOutsideAirAllows() {
        ServerPlayer p = player("b3dry");
        BlockPos at = new BlockPos(1200, 64, 0);
        DryCoolerBlockEntity dry = place(p, ModBlocks.DRY_COOLER, at, Direction.EAST);
        // K cells get coils and F cells get fans, around a controller facing east.
        build(dry, Direction.EAST, "KF", ModBlocks.DRY_COOLER_COIL, ModBlocks.DRY_COOLER_FAN);
        // A null side reaches the controller's handler without picking a face.
        pour(at, null, ModFluids.RETURN_WATER.get(), 4000);
        dry.setTestPumpBudget(4000);
        dry.setTestHeatBudget(1e9f);
        try {
            // A warmer climate makes outside air the limit; the default is restored in finally.
            L.setClimate(1.1f, 0.4f);
            run(1, at);
        } finally {
            L.setClimate(0.8f, 0.4f);
        }
        assertEquals(LoopLimit.OUTSIDE_TEMP, dry.limit());
        // 62.5 kW of cooling costs 6000 W and sends 74 mB onward.
        assertEquals(62_500, dry.lastWatts());
        assertEquals(6000, dry.lastElectricWatts());
        assertEquals(74, dry.loop().outAmount());
        // The fan at pattern cell (1,2,1) is mapped to the world and then broken.
        BlockPos fan = DryCoolerBlockEntity.STRUCTURE.at(at, Direction.EAST, 1, 2, 1);
        L.destroyBlock(fan, false);
        run(20, at);
        assertEquals(LoopLimit.INCOMPLETE, dry.limit());
        // lastWrong points at the cell that broke the pattern.
        assertEquals(fan, dry.lastWrong());
        assertFalse(dry.isFormed());
    }

    @Test
    void chillerDrawsHeatOverCopUnderOpenSky() {
        ServerPlayer p = player("b3chiller");
        BlockPos at = new BlockPos(1300, 64, 0);
        ChillerBlockEntity chiller = chiller(p, at);
        pour(at, null, ModFluids.RETURN_WATER.get(), 8000);
        chiller.setTestPumpBudget(8000);
        chiller.setTestHeatBudget(1e9f);
        // Climate is pinned to 25 so the expected COP is chillerCop(25).
        chiller.setTestClimate(25, Float.NaN, null);
        run(1, at);
        assertEquals(LoopLimit.NONE, chiller.limit());
        assertEquals(500_000, chiller.lastWatts());
        assertEquals(WaterLoop.chillerCop(25), chiller.cop());
        // Electric draw is cooling divided by COP, rounded up.
        assertEquals((int) Math.ceil(500_000 / chiller.cop()), chiller.lastElectricWatts());
        assertEquals(598, chiller.loop().outAmount());
        // Stone three blocks above the controller blocks its sky.
        box(at.above(3), at.above(3), Blocks.STONE);
        run(20, at);
        assertEquals(LoopLimit.NO_SKY, chiller.limit());
        assertEquals(0, chiller.lastWatts());
    }

    @Test
    void coolingTowerSpendsMakeupWater() {
        ServerPlayer p = player("b3tower");
        BlockPos at = new BlockPos(1400, 64, 0);
        CoolingTowerBlockEntity tower = tower(p, at);
        // The port sits west of the controller; the fan position is used to read the fan's RUNNING
        // state.
        BlockPos port = at.west(), fan = at.above(5).offset(0, 0, 2);
        box(port, port, ModBlocks.COOLING_TOWER_PORT.get());
        pour(at, null, ModFluids.RETURN_WATER.get(), 16000);
        tower.setTestPumpBudget(16000);
        tower.setTestHeatBudget(1e9f);
        run(1, at);
        // Without makeup water the tower does no cooling.
        assertEquals(LoopLimit.NO_MAKEUP, tower.limit());
        assertEquals(0, tower.lastWatts());
        pour(port, Direction.NORTH, Fluids.WATER, 20);
        run(1, at);
        assertEquals(LoopLimit.NO_MAKEUP, tower.limit());
        // Only 20 mB of makeup still leaves NO_MAKEUP but allows about 800 kW, within 1 W.
        assertEquals(800_000, tower.lastWatts(), 1);
        assertTrue(L.getBlockState(fan).getValue(LoopBlock.RUNNING));
        run(2, at);
        // Two more ticks use up the makeup, and the fan stops.
        assertEquals(0, tower.makeupMb());
        assertFalse(L.getBlockState(fan).getValue(LoopBlock.RUNNING));
        pour(port, Direction.NORTH, Fluids.WATER, 3000);
        run(1, at);
        assertEquals(LoopLimit.NONE, tower.limit());
        assertEquals(1_500_000, tower.lastWatts());
        // Makeup used per tick follows towerMakeupMb of the watts cooled.
        assertEquals(WaterLoop.towerMakeupMb(1_500_000), tower.lastMakeupMb());
        // The tank was empty before the 3000 pour, so this tick used 3000 − 2963 = 37 mB.
        assertEquals(2963, tower.makeupMb());
        // A water block three blocks west gives the tower a water source after twenty ticks.
        box(at.offset(-3, 0, 0), at.offset(-3, 0, 0), Blocks.WATER);
        run(20, at);
        assertTrue(tower.hasWaterSource());
        int left = tower.makeupMb();
        // Emptying and refilling return water forces another full tick of cooling.
        tower.fluidHandler().drain(16000, EXECUTE);
        pour(at, null, ModFluids.RETURN_WATER.get(), 16000);
        run(1, at);
        // With a water source the tank is not drawn: makeupMb stays where it was while cooling
        // stays at 1.5 MW.
        assertEquals(left, tower.makeupMb());
        assertEquals(1_500_000, tower.lastWatts());
    }

    @Test
    void towerPortHandsOutItsControllerWhileFormed() {
        ServerPlayer p = player("b3port");
        // The port goes three blocks south of the chiller's controller.
        BlockPos at = new BlockPos(1500, 64, 0), port = at.offset(0, 0, 3);
        ChillerBlockEntity chiller = chiller(p, at);
        box(port, port, ModBlocks.COOLING_TOWER_PORT.get());
        // Before any tick the port has no controller, so it exposes no fluid handler.
        assertNull(L.getCapability(Capabilities.FluidHandler.BLOCK, port, Direction.WEST));
        run(1);
        CoolingTowerPortBlockEntity pbe = (CoolingTowerPortBlockEntity) L.getBlockEntity(port);
        assertSame(chiller, pbe.controller());
        // Fluid poured into the port ends up in the chiller's input.
        assertEquals(300, pour(port, Direction.EAST, ModFluids.RETURN_WATER.get(), 300));
        assertEquals(300, chiller.loop().inAmount());
        // The block the fluid came from, east of the port, is recorded as a supplier for this game
        // time.
        assertTrue(chiller.loop().isSupplier(port.east(), L.getGameTime()));
        // Energy given to the port is stored in the chiller.
        assertEquals(500, L.getCapability(Capabilities.EnergyStorage.BLOCK, port, null).receiveEnergy(500, false));
        assertEquals(500, chiller.getEnergyStorage().getEnergyStored());
        // Breaking a structure block unforms the chiller; after twenty ticks the port drops its
        // controller and both capabilities.
        L.destroyBlock(at.above(), false);
        run(20);
        assertNull(pbe.controller());
        assertNull(L.getCapability(Capabilities.FluidHandler.BLOCK, port, Direction.WEST));
        assertNull(L.getCapability(Capabilities.EnergyStorage.BLOCK, port, null));
    }

    @Test
    void circuitCarriesPumpedWaterAndCrahHeatToTheNextTick() {
        ServerPlayer p = player("b3loop"), q = player("b3loopRival");
        BlockPos at = new BlockPos(1600, 64, 0), pumpAt = at.east();
        ChillerBlockEntity chiller = chiller(p, at);
        CrahBlockEntity crah = crahRoom(p, 1620);
        pour(at, null, ModFluids.RETURN_WATER.get(), 4000);
        pour(crah.getBlockPos(), Direction.WEST, ModFluids.CHILLED_WATER.get(), 1000);
        // One unpowered tick lets the CRAH find its room before the room is warmed.
        run(1);
        crah.room().temperature = 30;
        box(pumpAt.below(), pumpAt.below(), Blocks.WATER);
        CoolantPumpBlockEntity pump = place(p, ModBlocks.COOLANT_PUMP, pumpAt, Direction.EAST);
        BlockPos[] all = {at, pumpAt, crah.getBlockPos()};
        run(1, all);
        // The pump's water reaches the budget only at the end of this tick, so both plants still
        // report NO_PUMP.
        assertEquals(List.of(LoopLimit.NO_PUMP, LoopLimit.NO_PUMP), List.of(chiller.limit(), crah.limit()));
        assertEquals(500, circuit(p, 1).pumpedNow());
        run(1, all);
        // The next tick hands the pumped 500 mB to the chiller; it has no CRAH heat yet, while the
        // CRAH cools at 50 kW.
        assertEquals(500, chiller.loop().outAmount());
        assertEquals(0, chiller.lastWatts());
        assertEquals(50_000, crah.lastWatts());
        run(1, all);
        // The CRAH's 50 kW from the previous tick now reaches the chiller.
        assertEquals(50_000, chiller.lastWatts());
        // A different channel has no pump, so the chiller reports NO_PUMP.
        chiller.setChannel(2);
        run(1, all);
        assertEquals(LoopLimit.NO_PUMP, chiller.limit());
        chiller.setChannel(1);
        // A different owner likewise has no pump on channel 1.
        chiller.getOwner().set(q.getUUID(), "b3loopRival");
        run(1, all);
        assertEquals(LoopLimit.NO_PUMP, chiller.limit());
        // Turning off either flag turns all three plants OFF; each flag is restored in finally.
        for (var flag : List.of(Config.HEAT_ENABLED, Config.WATER_LOOP_ENABLED)) {
            try {
                flag.set(false);
                run(1, all);
                assertEquals(List.of(LoopLimit.OFF, LoopLimit.OFF, LoopLimit.OFF), List.of(chiller.limit(), crah.limit(), pump.limit()));
            } finally {
                flag.set(true);
            }
        }
    }

    @Test
    void loopThatFilledWhileItsRoomWasColdMovesAgainOnceItWarms() {
        ServerPlayer p = player("b3full");
        BlockPos at = new BlockPos(1900, 64, 0), pumpAt = at.offset(1, 0, 2), crahAt = pumpAt.south();
        // A 5×5×5 stone shell hollowed to a 27-block room south of the chiller, with the CRAH in
        // its north wall facing south.
        box(at.offset(0, -1, 3), at.offset(4, 3, 7), Blocks.STONE);
        box(at.offset(1, 0, 4), at.offset(3, 2, 6), Blocks.AIR);
        ChillerBlockEntity chiller = chiller(p, at);
        // Three ports fill z+1 to z+3 south of the controller.
        box(at.south(), at.offset(0, 0, 3), ModBlocks.COOLING_TOWER_PORT.get());
        box(pumpAt.below(), pumpAt.below(), Blocks.WATER);
        CoolantPumpBlockEntity pump = place(p, ModBlocks.COOLANT_PUMP, pumpAt, Direction.EAST);
        CrahBlockEntity crah = crah(p, crahAt, Direction.SOUTH);
        // 300 ticks with a cold room leave the CRAH input at 1000 and the pump's output stuck at
        // 2400, so the pump reports OUTPUT_FULL.
        run(300, at, pumpAt, crahAt);
        assertEquals(List.of(LoopLimit.OUTPUT_FULL, LoopLimit.ROOM_COLD), List.of(pump.limit(), crah.limit()));
        assertEquals(List.of(1000, 2400), List.of(crah.loop().inAmount(), pump.loop().outAmount()));
        // A barely warm room for five ticks, then 30, checks that the stalled loop starts moving
        // again.
        crah.room().temperature = 20.1f;
        run(5, at, pumpAt, crahAt);
        crah.room().temperature = 30;
        run(1, at, pumpAt, crahAt);
        assertEquals(LoopLimit.NONE, crah.limit());
        assertEquals(50_000, crah.lastWatts());
        assertTrue(crah.room().temperature < 30);
        run(2, at, pumpAt, crahAt);
        // Once the CRAH heat passes through the circuit, the chiller cools more than 45 kW.
        assertTrue(chiller.lastWatts() > 45_000);
    }

    @Test
    void platesAloneHandTheirReturnAndHeatToTheChiller() {
        ServerPlayer p = player("b3plates");
        BlockPos at = new BlockPos(2000, 64, 0), manifold = at.offset(1, 0, 1), pumpAt = manifold.south();
        ChillerBlockEntity chiller = chiller(p, at);
        box(at.south(), at.offset(0, 0, 3), ModBlocks.COOLING_TOWER_PORT.get());
        box(pumpAt.below(), pumpAt.below(), Blocks.WATER);
        place(p, ModBlocks.RACK_MANIFOLD, manifold, Direction.EAST);
        place(p, ModBlocks.COOLANT_PUMP, pumpAt, Direction.EAST);
        MachineBlockEntity rig = place(p, ModBlocks.MINING_RIG, manifold.east(), Direction.EAST);
        MachineBlockEntity host = place(p, ModBlocks.HOSTING_RACK, manifold.north(), Direction.EAST);
        // Each machine gets a cold plate kit by using the item on the block.
        for (MachineBlockEntity m : List.of(rig, host)) {
            ItemStack kit = new ItemStack(ModItems.COLD_PLATE_KIT.get());
            p.setItemInHand(InteractionHand.MAIN_HAND, kit);
            m.getBlockState().useItemOn(kit, L, p, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(m.getBlockPos()), Direction.UP, m.getBlockPos(), false));
        }
        try {
            // A warmer climate for 3000 ticks; the default is restored in finally.
            L.setClimate(1.15f, 0.4f);
            run(3000, at, pumpAt, rig.getBlockPos(), host.getBlockPos());
        } finally {
            L.setClimate(0.8f, 0.4f);
        }
        float plates = rig.getColdPlate().lastWatts() + host.getColdPlate().lastWatts();
        // Together the two plates carry 5600 W.
        assertEquals(5600, plates);
        assertTrue(circuit(p, 1).returnMb() > 0);
        // At least 80% of the plate heat, 4480 W, shows up at the chiller.
        assertTrue(chiller.lastWatts() > 0.8f * plates);
    }

    @Test
    void jadeShowsEachPlantsLines() {
        ServerPlayer p = player("b3jade");
        BlockPos pumpAt = new BlockPos(1700, 64, 0), chillerAt = pumpAt.offset(4, 0, 0), towerAt = pumpAt.offset(10, 0, 0);
        BlockPos crahAt = pumpAt.offset(-3, 0, 0), manifold = pumpAt.offset(-6, 0, 0), port = chillerAt.offset(0, 0, 3), lone = pumpAt.offset(0, 0, -3);
        box(pumpAt.below(), pumpAt.below(), Blocks.WATER);
        place(p, ModBlocks.COOLANT_PUMP, pumpAt, Direction.NORTH);
        ChillerBlockEntity chiller = chiller(p, chillerAt);
        box(port, port, ModBlocks.COOLING_TOWER_PORT.get());
        // This port touches no plant, so its tooltip reports an incomplete structure.
        box(lone, lone, ModBlocks.COOLING_TOWER_PORT.get());
        pour(chillerAt, null, ModFluids.RETURN_WATER.get(), 8000);
        chiller.setTestPumpBudget(8000);
        chiller.setTestHeatBudget(1e9f);
        tower(p, towerAt);
        crah(p, crahAt, Direction.WEST);
        place(p, ModBlocks.RACK_MANIFOLD, manifold, Direction.NORTH);
        run(1, pumpAt, chillerAt);
        JadeRunner jade = new JadeRunner(new DataCenterJadePlugin());
        // 3850 W shows as 3.8 kW; 1200 is the flow cap.
        assertEquals(List.of("Loop channel 1", "Flow: 500 / 1200 mB/t", "Power: 3.8 kW", "Fill: 500 mB/t from water source"),
                jade.tooltip(p, pumpAt));
        List<String> chillerLines = List.of("Loop channel 1", "Cooling: 500.0 kW of 500.0 kW (max 500.0 kW)",
                "Flow: 598.1 mB/t", "Power: 71.4 kW (COP 7.0)");
        assertEquals(chillerLines, jade.tooltip(p, chillerAt));
        // The port shows its controller's lines.
        assertEquals(chillerLines, jade.tooltip(p, port));
        assertEquals(List.of("Loop channel 1", "Cooling: 0.0 kW of 0.0 kW (max 1500.0 kW)", "Flow: 0.0 mB/t",
                "Power: 0.0 kW", "Makeup: 0.00 mB/t from tank, 0 mB", "Limited: No makeup water"), jade.tooltip(p, towerAt));
        assertEquals(List.of("Loop channel 1", "Cooling: 0.0 kW of 0.0 kW (max 50.0 kW)", "Flow: 0.0 mB/t",
                "Power: 0.0 kW", "Limited: Not in a room"), jade.tooltip(p, crahAt));
        assertEquals(List.of("Loop channel 1", "Manifold: 0 racks, 0.0 kW", "Flow: 0 mB/t"), jade.tooltip(p, manifold));
        assertEquals(List.of("Limited: Structure incomplete"), jade.tooltip(p, lone));
    }

    @Test
    void heatExchangerLoopTakesHotWaterThroughItsCapability() {
        BlockPos at = new BlockPos(1800, 64, 0);
        // Created directly, not placed in the level, so the capability lookup gets the state and
        // block entity explicitly.
        HeatExchangerBlockEntity hx = ModBlockEntities.HEAT_EXCHANGER.get().create(at, Blocks.STONE.defaultBlockState());
        IFluidHandler cap = L.getCapability(Capabilities.FluidHandler.BLOCK, at, hx.getBlockState(), hx, Direction.UP);
        assertSame(hx.getLoop(), cap);
        // Hot water and plain water are accepted; chilled water is not.
        assertEquals(1000, cap.fill(new FluidStack(ModFluids.HOT_WATER.get(), 1000), EXECUTE));
        assertEquals(300, cap.fill(new FluidStack(Fluids.WATER, 300), EXECUTE));
        assertEquals(0, cap.fill(new FluidStack(ModFluids.CHILLED_WATER.get(), 300), EXECUTE));
        // 600 of the 1000 hot water becomes return water, leaving 400.
        assertEquals(600, hx.getLoop().convert(600, ModFluids.RETURN_WATER.get()));
        // The output holds return water, so chilled water can't go in and the input keeps its 400.
        assertEquals(0, hx.getLoop().convert(100, ModFluids.CHILLED_WATER.get()));
        // 100 of the 300 plain water evaporates, leaving 200.
        assertEquals(100, hx.getLoop().evaporate(100));
        HeatExchangerBlockEntity copy = ModBlockEntities.HEAT_EXCHANGER.get().create(at, hx.getBlockState());
        // Saving and loading into a new block entity keeps all three tanks: 400 hot, 600 return,
        // 200 water.
        copy.loadWithComponents(hx.saveWithoutMetadata(L.registryAccess()), L.registryAccess());
        IFluidHandler loaded = copy.getLoop();
        assertEquals(List.of(400, 600, 200), List.of(loaded.getFluidInTank(0).getAmount(),
                loaded.getFluidInTank(1).getAmount(), loaded.getFluidInTank(2).getAmount()));
        // Draining gives only the 600 return water from the output.
        FluidStack out = loaded.drain(1000, EXECUTE);
        assertTrue(out.is(ModFluids.RETURN_WATER.get()) && out.getAmount() == 600);
        // Hot water can't be drained by naming it.
        assertEquals(0, loaded.drain(new FluidStack(ModFluids.HOT_WATER.get(), 10), EXECUTE).getAmount());
    }
}
