/*
 * Checks the water-loop rules on the shared level L, using the helpers player, place, build, run,
 * box, pour and chiller that are statically imported from WaterLoopPlantsTest. The tests cover
 * which side of a chiller its pattern must stand on for each facing, and how a cell held by one
 * formed plant fails a second plant. They also cover which owner pairs LoopOwners accepts, the
 * pump's pause before it feeds back its supplier, and how long WaterLoopRegistry budgets keep
 * their amounts. Each world test builds at its own x coordinates.
 */
package com.example.datacenter.waterloop;

import static com.example.datacenter.waterloop.WaterLoopPlantsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.wallet.MachineOwner;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class WaterLoopRulesTest {
    @BeforeAll
    static void start() {
        // Runs once for the whole class rather than before each test, so blocks placed in L stay
        // there for later tests.
        WaterLoopPlantsTest.load();
    }

    @Test
    void structureStandsBehindTheControllerWhicheverWayItFaces() {
        ServerPlayer p = player("b3facing");
        int x = 3000;
        for (Direction f : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) {
            // x grows by 10 before each use, so the chillers stand at x 3010, 3020, 3030 and 3040,
            // and the NORTH one at 3010 is checked again after the loop.
            BlockPos at = new BlockPos(x += 10, 64, 0);
            ChillerBlockEntity c = place(p, ModBlocks.CHILLER, at, f);
            // With the pattern built opposite the facing, the first wrong cell reported is the
            // block beside the controller, counter-clockwise of its facing.
            build(c, f.getOpposite(), "XV", ModBlocks.CHILLER_CASING, ModBlocks.CHILLER_FAN);
            run(1);
            assertEquals(at.relative(f.getCounterClockWise()), c.lastWrong(), f.toString());
            build(c, f, "XV", ModBlocks.CHILLER_CASING, ModBlocks.CHILLER_FAN);
            run(20);
            assertTrue(c.isFormed(), f.toString());
        }
        // rearFan lies one block west, one up and three south of the NORTH controller, and
        // breaking it without drops makes it the reported wrong cell.
        BlockPos north = new BlockPos(3010, 64, 0), rearFan = north.offset(-1, 1, 3);
        L.destroyBlock(rearFan, false);
        run(20);
        assertEquals(rearFan, ((ChillerBlockEntity) L.getBlockEntity(north)).lastWrong());
    }

    @Test
    void aCellClaimedByAFormedPlantFailsAnother() {
        ServerPlayer p = player("b3claims");
        // otherAt is one west and four south of the first controller, so the second chiller's
        // south-facing pattern needs at.offset(-1, 0, 3), a cell the first plant already holds.
        BlockPos at = new BlockPos(3100, 64, 0), otherAt = at.offset(-1, 0, 4);
        ChillerBlockEntity first = chiller(p, at);
        run(1);
        ChillerBlockEntity second = place(p, ModBlocks.CHILLER, otherAt, Direction.SOUTH);
        build(second, Direction.SOUTH, "XV", ModBlocks.CHILLER_CASING, ModBlocks.CHILLER_FAN);
        run(1);
        assertTrue(first.isFormed());
        assertFalse(second.isFormed());
        assertEquals(LoopLimit.INCOMPLETE, second.limit());
        assertEquals(at.offset(-1, 0, 3), second.lastWrong());
        // Breaking the first controller frees its cells, and the second plant forms on them within
        // 20 ticks.
        L.destroyBlock(at, false);
        run(20);
        assertTrue(second.isFormed());
    }

    @Test
    void ownersJoinOnlyTheirOwnOrTheUnowned() {
        // ann and ann2 are separate objects given the same id, and none is never set.
        MachineOwner ann = new MachineOwner(), ann2 = new MachineOwner(), ben = new MachineOwner();
        UUID annId = UUID.randomUUID();
        ann.set(annId, "b3ann");
        ann2.set(annId, "b3ann");
        ben.set(UUID.randomUUID(), "b3ben");
        MachineOwner none = new MachineOwner();
        // A null owner fits either side, but an unset owner matches only another unset one, never
        // a set owner.
        assertTrue(LoopOwners.compatible(L, ann, null) && LoopOwners.compatible(L, null, ben));
        assertTrue(LoopOwners.compatible(L, ann, ann2));
        assertFalse(LoopOwners.compatible(L, ann, ben));
        assertFalse(LoopOwners.compatible(L, ann, none) || LoopOwners.compatible(L, none, ben));
        assertTrue(LoopOwners.compatible(L, none, new MachineOwner()));
    }

    @Test
    void aPumpDoesNotPushBackIntoWhatFedItForAWhile() {
        ServerPlayer p = player("b3supplier");
        BlockPos at = new BlockPos(3200, 64, 0);
        box(at.below(), at.below(), Blocks.WATER);
        place(p, ModBlocks.COOLANT_PUMP, at, Direction.NORTH);
        // The return water is poured in from the east face, where this chiller stands, so the
        // chiller is what fed the pump.
        LoopBlockEntity feeder = place(p, ModBlocks.CHILLER, at.east(), Direction.NORTH);
        pour(at, Direction.EAST, ModFluids.RETURN_WATER.get(), 100);
        // For exactly SUPPLIER_TICKS ticks nothing goes back to the chiller, and one more tick
        // gives its loop an inflow.
        run(CoolantLoopHandler.SUPPLIER_TICKS, at);
        assertEquals(0, feeder.loop().inAmount());
        run(1, at);
        assertTrue(feeder.loop().inAmount() > 0);
    }

    @Test
    void pumpedWaterAndHeatCarryOverOneTickOnly() {
        UUID id = UUID.randomUUID();
        WaterLoopRegistry.Budget b = WaterLoopRegistry.budget(L, id, 3);
        b.addPumped(500);
        b.addHeat(1000);
        Host.tick(1);
        b = WaterLoopRegistry.budget(L, id, 3);
        // After one tick, the 500 pumped shows on SIDE_HEAT and SIDE_COOL starts at 0.
        assertEquals(500, b.available(WaterLoopRegistry.SIDE_HEAT));
        assertEquals(0, b.available(WaterLoopRegistry.SIDE_COOL));
        b.addReturn(200);
        b.use(WaterLoopRegistry.SIDE_COOL, 150);
        // Return water counts on SIDE_COOL within the same tick: 200 returned minus 150 used
        // leaves 50.
        assertEquals(50, b.available(WaterLoopRegistry.SIDE_COOL));
        assertEquals(1000, b.heatAvailable());
        assertEquals(0, WaterLoopRegistry.budget(L, id, 4).pumpedLast());
        Host.tick(2);
        b = WaterLoopRegistry.budget(L, id, 3);
        // Two ticks on, the pumped water and heat are back to 0 while returnMb still holds the 50;
        // the expected values are an int, a long and a float because the boxed types must match.
        assertEquals(List.of(0, 50L, 0f), List.of(b.pumpedLast(), b.returnMb(), b.heatAvailable()));
    }
}
