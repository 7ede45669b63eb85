package com.example.datacenter.machine;

import com.example.datacenter.Config;
import com.example.datacenter.power.Busway;
import com.example.datacenter.power.SitePower;
import com.example.datacenter.rack.AmbientTemperature;
import com.example.datacenter.rack.RackThermalSimulation;
import com.example.datacenter.rack.Room;
import com.example.datacenter.rack.RoomFinder;
import com.example.datacenter.rack.RoomThermalManager;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.waterloop.ColdPlate;
import com.example.datacenter.waterloop.CoolantLoopHandler;
import com.example.datacenter.waterloop.RackManifolds;
import com.example.datacenter.waterloop.WaterLoopRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * A powered machine (rack, mining rig, hosting rack). Each server tick it draws its kind's rated
 * demand from its FE buffer, which the busway charges; the power drawn becomes heat. A fitted cold
 * plate carries part of that heat into the water loop, and the rest warms the sealed room in front
 * of the machine, if there is one.
 */
public abstract class MachineBlockEntity extends BlockEntity implements Busway.Powered {

    /** The FE buffer's size. */
    public static final int BUFFER_FE = 100_000;
    /** The room in front is rescanned every 5 s. */
    private static final int ROOM_RECHECK_TICKS = 100;

    protected final MachineOwner owner = new MachineOwner();
    protected final EnergyStorage energy = new EnergyStorage(BUFFER_FE);
    private final ColdPlate coldPlate = new ColdPlate();
    private final RackThermalSimulation thermal = new RackThermalSimulation();

    @Nullable private Room room;
    private long nextRoomCheck;

    protected MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        coldPlate.onChange(this::setChanged);
        // Another owner means another loop and maybe another manifold group.
        owner.onChange(() -> {
            WaterLoopRegistry.refresh(this);
            RackManifolds.changed(level, worldPosition);
        });
    }

    /** FE per tick this kind draws while its buffer lasts; all of it ends up as heat. */
    public abstract int ratedDemand();

    /** Heatsinks a cold plate on this kind touches; they set the plate's conductance. */
    public abstract int heatsinks();

    public MachineOwner getOwner() { return owner; }

    @Override
    public EnergyStorage busBuffer() { return energy; }

    /** Every machine kind here takes a cold plate. */
    public boolean takesColdPlate() { return true; }

    public boolean hasColdPlate() { return coldPlate.isInstalled(); }

    public ColdPlate getColdPlate() { return coldPlate; }

    /** Fits a cold plate; false when one is already fitted or this kind takes none. */
    public boolean installColdPlate() {
        if (!takesColdPlate() || coldPlate.isInstalled()) return false;
        coldPlate.setInstalled(true);
        setChanged();
        if (level != null && !level.isClientSide) {
            // With a plate the machine has a loop key, so it is filed now.
            WaterLoopRegistry.add(this);
            RackManifolds.changed(level, worldPosition);
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
        return true;
    }

    /** The plate's coolant, as seen from {@code side}; null without a plate. A null side is the whole tank. */
    @Nullable
    public IFluidHandler coldPlateFluidHandler(@Nullable Direction side) {
        if (!hasColdPlate()) return null;
        CoolantLoopHandler loop = coldPlate.loop();
        return side == null ? loop : loop.sided(loop, level, worldPosition.relative(side));
    }

    public void serverTick(ServerLevel level) {
        int demand = ratedDemand();
        int drawn = energy.extractEnergy(demand, false);
        SitePower.reportDrawn(level, drawn);
        if (drawn > 0) setChanged();

        boolean heatOn = Config.HEAT_ENABLED.get();
        Room here = heatOn ? findRoom(level) : null;
        float airC = here != null ? here.temperature : AmbientTemperature.celsiusAt(level, worldPosition);
        if (heatOn && hasColdPlate()) coldPlate.prepare(thermal, heatsinks(), demand);
        float toAir = thermal.step(heatOn ? drawn : 0, airC);
        if (hasColdPlate()) {
            // Without a prepare this tick, finish records that the plate took nothing.
            int returned = coldPlate.finish(thermal);
            // Like the loop's returning side, the plate credits its circuit with the water and
            // heat it hands back.
            WaterLoopRegistry.Budget circuit = WaterLoopRegistry.budget(level, owner.key(level), coldPlate.channel());
            circuit.addReturn(returned);
            circuit.addHeat(coldPlate.lastWatts());
            coldPlate.pushOut(level, worldPosition, owner);
        }
        if (here != null && toAir > 0) {
            here.temperature += toAir * RackThermalSimulation.roomDegreesPerWattTick(here.volumeBlocks);
        }
    }

    /** The sealed room in front of the machine, rescanned every {@link #ROOM_RECHECK_TICKS}; null outdoors. */
    @Nullable
    private Room findRoom(ServerLevel level) {
        long now = level.getGameTime();
        if (now < nextRoomCheck) return room;
        nextRoomCheck = now + ROOM_RECHECK_TICKS;
        Direction facing = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        RoomFinder.Result result = RoomFinder.find(level, worldPosition.relative(facing));
        room = result.kind() == RoomFinder.Kind.SEALED
                ? RoomThermalManager.getOrCreate(level, result.anchor(), result.volumeBlocks(),
                        AmbientTemperature.celsiusAt(level, result.anchor()), room)
                : null;
        return room;
    }

    // --- Persistence and client copy ---------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        owner.save(tag);
        tag.put("energy", energy.serializeNBT(registries));
        coldPlate.save(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owner.load(tag);
        if (tag.contains("energy")) energy.deserializeNBT(registries, tag.get("energy"));
        coldPlate.load(tag);
    }

    /** Clients only need the plate, for drawing its hoses. */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        coldPlate.save(tag);
        return tag;
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        coldPlate.load(tag);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt,
                             HolderLookup.Provider registries) {
        coldPlate.load(pkt.getTag());
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Paired with the remove in setRemoved; only a machine with a plate is actually filed.
        WaterLoopRegistry.add(this);
        RackManifolds.changed(level, worldPosition);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        coldPlate.loop().forgetNeighbours();
        WaterLoopRegistry.remove(this);
        RackManifolds.changed(level, worldPosition);
    }
}
