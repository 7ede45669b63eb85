package com.example.datacenter.waterloop;

import com.example.datacenter.rack.AmbientTemperature;
import com.example.datacenter.rack.RackThermalSimulation;
import com.example.datacenter.rack.Room;
import com.example.datacenter.rack.RoomFinder;
import com.example.datacenter.rack.RoomThermalManager;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModParticles;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * CRAH: pulls heat from the room in front of it into the water loop,
 * turning chilled water into return water. It only works inside a sealed
 * room, and the heat it removes is taken from that room's air.
 */
public class CrahBlockEntity extends LoopBlockEntity {

    /**
     * 100 ticks is 5 s at 20 ticks per second.
     */
    private static final int RECHECK_TICKS = 100; // rescan the room every 5s
    public static final int TANK_MB = 1000;

    @Nullable private Room room;
    /** Last scan's shape: SEALED rooms cool, others only set the limit reason. */
    private RoomFinder.Kind roomKind = RoomFinder.Kind.OPEN;
    private long nextRoomCheck;

    public CrahBlockEntity(BlockPos pos, BlockState state) {
        // 3000 equals the peak draw returned by electricWatts.
        super(ModBlockEntities.CRAH_UNIT.get(), pos, state,
                ModFluids.CHILLED_WATER, ModFluids.RETURN_WATER, TANK_MB,
                (int) WaterLoop.CRAH_FAN_WATTS);
    }

    @Override public float maxWatts() { return WaterLoop.CRAH_MAX_WATTS; }

    /**
     * Capacity depends on the room's temperature; without a sealed room
     * there is no capacity at all.
     */
    @Override
    protected float capacityWatts(ServerLevel level) {
        findRoom(level);
        // Only a sealed room with a positive volume counts. Anything else gives zero capacity, so
        // afterCooling never sees a room it cannot divide heat into.
        if (room == null || roomKind != RoomFinder.Kind.SEALED || room.volumeBlocks <= 0) {
            limit = LoopLimit.NO_ROOM;
            return 0;
        }
        float q = WaterLoop.capacityCrah(room.temperature);
        // A non-positive capacity is still returned as it is; only the limit reason is set.
        if (q <= 0) limit = LoopLimit.ROOM_COLD;
        return q;
    }

    /** Electric draw follows the heat being carried. */
    @Override
    protected float electricWatts(float watts, float capacity) {
        // Draw grows linearly with the heat moved and caps at 3000 W from 50000 W (maxWatts)
        // upward. For example, 25000 W moved gives 1500 W of draw.
        return WaterLoop.CRAH_FAN_WATTS
                * Math.min(1f, watts / WaterLoop.CRAH_MAX_WATTS);
    }

    /** Cools the room by the heat moved, minus the unit's own electric draw. */
    @Override
    protected void afterCooling(ServerLevel level, float watts, int electric) {
        if (room == null || watts <= 0) return;
        float perWatt = RackThermalSimulation.roomDegreesPerWattTick(room.volumeBlocks);
        // Example: 1000 W moved with 60 W of draw leaves 940 W net. If the draw ever exceeds the
        // heat moved, net is negative and the room warms.
        float net = watts - electric;   // the unit's own electric draw ends up in the room
        // The unit does not cool the room below 20C; a room already colder
        // than that is not cooled further.
        float floor = WaterLoop.SUPPLY_C;
        // Example: a room at 30C can drop at most to 20C. A room at 18C stays at 18C, because the
        // lower bound becomes its own temperature.
        room.temperature = Math.max(Math.min(floor, room.temperature),
                room.temperature - net * perWatt);
    }

    /** Periodically scans the space in front of the unit; a sealed room is
     *  fetched or created in the room thermal manager. */
    private void findRoom(ServerLevel level) {
        long now = level.getGameTime();
        // This throttles the flood-fill scan; between scans the previous result is reused.
        if (now < nextRoomCheck) return;
        nextRoomCheck = now + RECHECK_TICKS;
        Direction facing = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        BlockPos inside = worldPosition.relative(facing);
        RoomFinder.Result result = RoomFinder.find(level, inside);
        roomKind = result.kind();
        // The previous room is passed in so the manager can reuse it. A non-sealed result drops
        // the room, which also stops afterCooling.
        room = result.kind() == RoomFinder.Kind.SEALED
                ? RoomThermalManager.getOrCreate(level, result.anchor(),
                        result.volumeBlocks(), AmbientTemperature.celsiusAt(level, result.anchor()), room)
                : null;
    }

    @Override protected int pumpSide() { return WaterLoopRegistry.SIDE_HEAT; }

    /** Also mirrors the RUNNING state onto the CRAH block directly above. */
    @Override
    protected void setRunning(boolean running) {
        super.setRunning(running);
        if (level == null) return;
        BlockPos up = worldPosition.above();
        BlockState s = level.getBlockState(up);
        if (s.getBlock() instanceof CrahBlock && s.hasProperty(LoopBlock.RUNNING)
                && s.getValue(LoopBlock.RUNNING) != running) {
            // The state is written only when it differs, to avoid redundant block updates. Flag 2
            // sends the change to clients without neighbour updates.
            level.setBlock(up, s.setValue(LoopBlock.RUNNING, running), Block.UPDATE_CLIENTS);
        }
    }

    @Override protected float maxFanDegreesPerTick() { return 45f; }

    /** Cold mist from the front - thicker the harder it works. */
    @Override
    protected void clientEffects(Level level, RandomSource random, float load) {
        // The chance of a particle is 0.3 + 0.6 * load, e.g. 60% at load 0.5. From a load of about
        // 1.17 upward a particle is always emitted.
        if (random.nextFloat() > 0.3f + load * 0.6f) return;
        Direction facing = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        double side = random.nextDouble() - 0.5;
        Direction across = facing.getClockWise();
        // The offset 0.55 places mist just past the front face. The side offset spreads it ±0.4
        // across the face.
        double x = worldPosition.getX() + 0.5 + facing.getStepX() * 0.55 + across.getStepX() * side * 0.8;
        double z = worldPosition.getZ() + 0.5 + facing.getStepZ() * 0.55 + across.getStepZ() * side * 0.8;
        double y = worldPosition.getY() + 0.15 + random.nextDouble() * 1.4;
        double v = 0.03 + 0.05 * load;
        level.addParticle(ModParticles.COLD_MIST.get(), x, y, z,
                facing.getStepX() * v, -0.005, facing.getStepZ() * v);
    }

    @Nullable public Room room() { return room; }

    /** Forces a room scan on the next capacity check. */
    public void recheckRoom() { nextRoomCheck = 0; }
}
