package com.example.datacenter.waterloop;

import com.example.datacenter.Config;
import com.example.datacenter.power.SitePower;
import com.example.datacenter.rack.AmbientTemperature;
import com.example.datacenter.rack.ReceiveOnlyEnergyView;
import com.example.datacenter.wallet.MachineOwner;

import java.util.function.Supplier;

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
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * A water-loop machine. Every tick, while powered, it turns incoming coolant into
 * outgoing coolant.
 *
 * <p>A subclass says how much heat it could carry; the tick cuts that down to what
 * the loop's water, the circuit's pumps and the energy buffer allow, and runs at
 * the smallest of them.
 */
public abstract class LoopBlockEntity extends BlockEntity {

    protected final CoolantLoopHandler loop;
    // Our own energy buffer, used every tick and saved. Subclasses can reach it
    // via #getEnergyStorage.
    protected final EnergyStorage energy;

    protected final MachineOwner owner = new MachineOwner();

    /**
     * A view of {@link #energy} that only accepts: neighbours may charge the
     * buffer, but may not drain it.
     */
    private final IEnergyStorage energyView;

    // Fractional mB carried between ticks, so a thin rate still flows.
    private float carryMb;

    protected LoopLimit limit = LoopLimit.NONE;
    protected float lastCapacityWatts, lastWatts;
    // Energy actually drawn from the buffer last tick.
    protected int lastElectricWatts;

    // --- Injected weather/roof state, for GameTests ---
    private float testOutsideC = Float.NaN;
    private float testWetBulbC = Float.NaN;
    // null = ask the level. Non-null pins the "open sky" check, so a test doesn't
    // have to build a roof.
    private @Nullable Boolean testSky;
    // Cached canSeeSky result, rechecked every 20 ticks.
    private boolean sky = true;
    private long nextSkyCheck;
    // Which zone of the owner's circuit this machine belongs to. Absent from the
    // save means channel 1.
    private int channel = 1;

    // Tests: pin how much the reservoir will give / how much of it is heat rejection.
    // NaN reads it for real.
    private float testPumpBudget = Float.NaN;
    private float testHeatBudget = Float.NaN;

    // The share of full electric draw added when water is pumped round without
    // its heat being rejected. 5%
    public static final float BASE_LOAD = 0.05f;

    protected LoopBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                              Supplier<? extends Fluid> input, Supplier<? extends Fluid> output,
                              int tankMb, int maxElectricWatts) {
        super(type, pos, state);
        // Any change to the tanks marks this block entity dirty so it gets saved.
        loop = new CoolantLoopHandler(input, output, tankMb).onChange(this::setChanged);
        // The buffer holds four times the maximum draw and accepts twice it per tick.
        int buffer = Math.max(1000, maxElectricWatts * 4);
        // Capacity, max receive, max extract. With 500: holds 2000, takes 1000 a tick, gives up to
        // 2000. With 100, the 1000 floor makes all three 1000.
        energy = new EnergyStorage(buffer, Math.max(1000, maxElectricWatts * 2), buffer);
        energyView = new ReceiveOnlyEnergyView(energy);
        // A new owner means a different circuit, so re-register.
        owner.onChange(() -> WaterLoopRegistry.refresh(this));
    }

    // --- What each kind provides, in watts of heat it could carry right now ----

    /** Heat-carrying capacity this kind offers this tick. */
    protected abstract float capacityWatts(ServerLevel level);

    /**
     * Energy the work costs per tick for the {@code watts} it was able to carry of the
     * {@code capacity} it could.
     */
    protected abstract float electricWatts(float watts, float capacity);

    /** Per-kind hook once we know how much we cooled and how much power it took.
     *  Default: do nothing. */
    protected void afterCooling(ServerLevel level, float watts, int electric) {}

    /** Pushes output coolant to neighbouring machines of the same owner. */
    protected void push(ServerLevel level) {
        // Only neighbours with the same owner receive output.
        loop.pushOut(level, worldPosition, LoopOwners.sameOwner(level, owner));
    }

    /**
     * Which side of the owner's circuit this machine sits on: 0 returns water and
     * heat to it, 1 draws pumped water and heat budget from it, and a negative
     * value keeps the machine off the circuit.
     */
    protected int pumpSide() { return WaterLoopRegistry.SIDE_COOL; }

    /** Whether this machine is complete enough to run. */
    public boolean isFormed() { return true; }

    /** Keep the blockstate's {@code RUNNING} property, if it has one, in step with
     *  whether we ran this tick. */
    protected void setRunning(boolean running) {
        BlockState state = getBlockState();
        if (level != null && state.hasProperty(LoopBlock.RUNNING)
                && state.getValue(LoopBlock.RUNNING) != running) {
            // Flag 2 sends the new state to clients without a neighbour update. The check above
            // avoids a setBlock on every tick.
            level.setBlock(worldPosition, state.setValue(LoopBlock.RUNNING, running),
                    Block.UPDATE_CLIENTS);
        }
    }

    // --- The tick --------------------------------------------------------------

    public static void tick(Level level, BlockPos pos, BlockState state, LoopBlockEntity be) {
        // Client ticks go through clientTick; this one only works on the server.
        if (level instanceof ServerLevel sl) be.serverTick(sl);
    }

    public void serverTick(ServerLevel level) {
        // With either feature off the machine idles as OFF with zero capacity. carryMb and the
        // buffer stay as they are.
        if (!Config.HEAT_ENABLED.get() || !Config.WATER_LOOP_ENABLED.get()) {
            idle(LoopLimit.OFF, 0);
            return;
        }
        // Limit starts clear each tick. NO_POWER always names itself when it applies, and NO_PUMP
        // only over NONE or when it stops the machine.
        limit = LoopLimit.NONE;
        // A negative capacity from a subclass counts as zero.
        float capacity = Math.max(0, capacityWatts(level));
        float watts = capacity;

        // Water limit: what can flow in and out this tick, less what is already carried.
        int avail = Math.min(loop.inAmount(), loop.outSpace());
        // carryMb was already promised last tick, so it comes off what the tanks can take.
        // Example: 10 mB available and 0.4 carried leave 9.6 mB worth of watts.
        float byWater = WaterLoop.wattsForMb(Math.max(0, avail - carryMb));
        if (watts > 0 && byWater < watts) {
            watts = byWater;
            if (watts <= 0) {
                // Fully blocked: an empty input is named first, otherwise a full output.
                limit = loop.inAmount() <= 0 ? LoopLimit.NO_INPUT : LoopLimit.OUTPUT_FULL;
            } else if (limit == LoopLimit.NONE) {
                // Partly blocked: whichever of input amount and output space is smaller is named.
                limit = loop.inAmount() <= loop.outSpace() ? LoopLimit.NO_INPUT : LoopLimit.OUTPUT_FULL;
            }
        }

        // Pump limit: what the circuit's pumps can still give this tick.
        int side = pumpSide();
        // A negative side stays off the circuit, and every circuit use below checks for null.
        WaterLoopRegistry.Budget circuit = side >= 0
                ? WaterLoopRegistry.budget(level, owner.key(level), channel)
                : null;
        // A NaN test budget means the real pumps are read and later charged. A pinned budget is
        // never charged to them.
        boolean realPumps = Float.isNaN(testPumpBudget);
        if (circuit != null && watts > 0) {
            float pumped = realPumps ? circuit.available(side) : testPumpBudget;
            float byPump = WaterLoop.wattsForMb(Math.max(0, pumped - carryMb));
            if (byPump < watts) {
                watts = byPump;
                // A pump cap replaces an earlier water reason only when it stops the machine
                // entirely.
                if (limit == LoopLimit.NONE || watts <= 0) limit = LoopLimit.NO_PUMP;
            }
        }

        // On the drawing side, only part of the moved water may come with heat rejection.
        float heat = watts;
        if (side == WaterLoopRegistry.SIDE_COOL && watts > 0) {
            // Side 1 implies side >= 0, so circuit is set here. Rejected heat is kept within 0 and
            // the watts moved.
            float allowed = Float.isNaN(testHeatBudget) ? circuit.heatAvailable() : testHeatBudget;
            heat = Math.max(0, Math.min(watts, allowed));
        }

        // Power limit: scale everything down to the energy we could draw.
        int drawn = 0;
        if (watts > 0) {
            float need = electricWatts(heat, capacity);
            // Pumping more than 1 W of water without its heat adds 5% of full draw. Example: a
            // full draw of 1000 FE adds 50 FE.
            if (watts - heat > 1) need += BASE_LOAD * electricWatts(capacity, capacity);
            // Rounded up, so a need of 0.3 still draws 1 FE.
            int needFe = (int) Math.ceil(need);
            if (needFe > 0) {
                drawn = energy.extractEnergy(needFe, false);
                // A short draw scales water and heat by the same fraction: 100 of 400 FE runs at
                // 25%.
                if (drawn < needFe) {
                    float f = (float) drawn / needFe;
                    watts *= f;
                    heat *= f;
                    limit = LoopLimit.NO_POWER;
                }
            }
        }

        if (watts > 0) {
            // Only whole mB move, and the fraction waits. Example: 0.4 carried plus 2.7 owed is
            // 3.1, so 3 move and 0.1 is carried.
            float owed = carryMb + WaterLoop.mbForWatts(watts);
            int moved = loop.convert((int) Math.floor(owed));
            // Kept under 1 mB, so mB the tanks refused are dropped rather than owed next tick.
            carryMb = Math.min(0.999f, Math.max(0, owed - moved));
            // Only real pumps are charged, and only for what actually moved.
            if (circuit != null && realPumps) circuit.use(side, moved);
            // The returning side credits the circuit with the water and heat it hands back.
            if (side == WaterLoopRegistry.SIDE_HEAT && circuit != null) {
                circuit.addReturn(moved);
                circuit.addHeat(watts);
            }
        }
        // Running means water moved. It is taken before a drawing machine's watts become heat, so
        // moving water without heat still counts.
        boolean running = watts > 0;
        // On the drawing side the readouts and afterCooling see only the heat actually rejected.
        if (side == WaterLoopRegistry.SIDE_COOL) {
            if (circuit != null) circuit.useHeat(heat);
            watts = heat;
        }

        lastCapacityWatts = capacity;
        lastWatts = watts;
        lastElectricWatts = drawn;
        // Reported every tick, zero included.
        SitePower.reportDrawn(level, drawn);
        afterCooling(level, watts, drawn);
        setRunning(running);
        push(level);
        syncFx(level);
    }

    /**
     * Idle the machine and say why — for a kind whose own premise (a roof, a room)
     * isn't met. It's {@link #serverTick}'s off-switch with a reason.
     */
    protected void idle(LoopLimit why, float capacityWatts) {
        // Leaves carryMb, the buffer and the circuit untouched, and pushes no coolant.
        limit = why;
        lastCapacityWatts = capacityWatts;
        lastWatts = 0;
        lastElectricWatts = 0;
        setRunning(false);
        // Clients still need to hear the new reason.
        if (level instanceof ServerLevel sl) syncFx(sl);
    }

    /** What fraction of {@link #maxWatts} we ran at last tick. */
    public float loadFraction() {
        float max = maxWatts();
        // A non-positive maxWatts reads as 0. Otherwise the result is clamped to 0..1.
        return max <= 0 ? 0 : Math.max(0, Math.min(1, lastWatts / max));
    }

    // The values last sent to clients.
    private int sentLoad = -1, sentKw = -1, sentLimit = -1, sentChannel = -1;

    /** Earliest game tick we may emit an update. See {@link #syncFx}. */
    private long nextFxSend;
    private boolean sentFormed;
    private float fxLoad;
    private int fxKw, fxLimit;
    private boolean fxFormed;

    protected void syncFx(ServerLevel level) {
        long now = level.getGameTime();
        // Load, limit, formed and channel are sent as soon as they change; the kW
        // reading only catches up every 40 ticks. Either way, at most one update
        // per 10 ticks.
        if (now < nextFxSend) return;
        // Example: load 0.53 becomes 11.
        int load = Math.round(loadFraction() * 20);     // in twentieths
        // Example: 12,400 W becomes 12.
        int kw = Math.round(lastWatts / 1000);
        int lim = limit.ordinal();
        boolean formed = isFormed();
        // The -1 starting values differ from any real load or limit, so the first call past the
        // window always sends.
        boolean changed = load != sentLoad || lim != sentLimit
                || formed != sentFormed || channel != sentChannel;
        // A kW change alone goes out only on a tick divisible by 40 that also falls outside the
        // window.
        boolean drift = kw != sentKw && now % 40 == 0;
        if (!changed && !drift) return;
        sentLoad = load;
        sentKw = kw;
        sentLimit = lim;
        sentFormed = formed;
        sentChannel = channel;
        nextFxSend = now + 10;
        // Flag 2: send the change to clients.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(),
                Block.UPDATE_CLIENTS);
    }

    private CompoundTag fxTag() {
        // Load is quantised to twentieths, kW to whole kilowatts.
        var tag = new CompoundTag();
        // Quantised the same way the change test compares: 11 twentieths arrive as 0.55.
        tag.putFloat("load", Math.round(loadFraction() * 20) / 20f);
        tag.putInt("kw", Math.round(lastWatts / 1000));
        tag.putInt("limit", limit.ordinal());
        tag.putBoolean("formed", isFormed());
        tag.putInt("channel", channel);
        return tag;
    }

    private void readFx(CompoundTag tag) {
        // A tag without fx leaves the mirror as it was.
        if (!tag.contains("fx")) return;
        var fx = tag.getCompound("fx");
        fxLoad = fx.getFloat("load");
        fxKw = fx.getInt("kw");
        fxLimit = fx.getInt("limit");
        fxFormed = fx.getBoolean("formed");
        // The client takes its channel from the mirror too.
        channel = WaterLoopRegistry.clampChannel(fx.getInt("channel"));
    }

    // --- Client replica --------------------------------------------------------
    //
    // lastWatts and limit only exist where the machine ticks: the server. So the
    // load, kW, limit and formed state are mirrored to clients in an "fx" tag.

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.put("fx", fxTag());
        return tag;
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag, so block updates and chunk loads deliver the same fx
        // tag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // Only the fx mirror is read from an update tag.
        readFx(tag);
    }

    @Override
    public void onDataPacket(Connection connection,
                             ClientboundBlockEntityDataPacket pkt,
                             HolderLookup.Provider registries) {
        readFx(pkt.getTag());
    }

    // --- What a renderer wants to know -----------------------------------------
    //
    // These read the mirror, never the server fields.

    /** The fan, mid-spin, as the renderer paints it. */
    private float fanAngle;
    private float prevFanAngle;
    private float fanSpeed;

    /**
     * The fastest the fan may turn, in degrees per tick: what full load commands.
     * Subclasses override {@link #maxFanDegreesPerTick}.
     */
    private static final float FAN_MAX_DEGREES_PER_TICK = 30f;

    protected float maxFanDegreesPerTick() {
        return FAN_MAX_DEGREES_PER_TICK;
    }

    /**
     * Per-kind client effects while running, given the level's random and the
     * synced load. Default: none.
     */
    protected void clientEffects(Level level, RandomSource random, float load) {}

    /**
     * Client tick: eases the fan toward the synced load, spins it, and runs the
     * client effects and sound hook.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, LoopBlockEntity be) {
        // An unformed machine's fan winds down to rest.
        float target = be.fxFormed ? be.fxLoad : 0;
        // Speeds up faster than it slows down.
        be.fanSpeed += (target - be.fanSpeed) * (target >= be.fanSpeed ? 0.04f : 0.012f);
        // Below a visible speed, come to rest.
        if (be.fanSpeed < 0.002f && target <= 0) be.fanSpeed = 0;

        // prev keeps last tick's angle so fanAngle can blend between ticks.
        be.prevFanAngle = be.fanAngle;
        // Example: speed 0.5 with a 30° max turns 15° this tick.
        be.fanAngle += be.fanSpeed * be.maxFanDegreesPerTick();
        // Wrap prev with the angle, or interpolation goes the long way round.
        if (be.fanAngle >= 360f) {
            be.fanAngle -= 360f;
            // Both drop by 360, so their difference and the blend stay the same.
            be.prevFanAngle -= 360f;
        }
        // Effects need a formed machine with a nonzero synced load.
        if (be.fxFormed && be.fxLoad > 0f) {
            be.clientEffects(level, level.getRandom(), be.fxLoad);
        }
        // The sound hook runs every client tick, running or not.
        LoopFx.tick(be);
    }

    public float fanAngle(float partialTick) {
        // partialTick 0 gives last tick's angle and 1 the current one.
        return prevFanAngle + (fanAngle - prevFanAngle) * partialTick;
    }

    public float fanSpeed() { return fanSpeed; }

    /** How hard it was running, as last synced. */
    public float fxLoad() { return fxLoad; }

    /** Last synced kW, rounded to whole kilowatts. */
    public int fxKw() { return fxKw; }

    public LoopLimit fxLimit() {
        var all = LoopLimit.values();
        // Any ordinal outside the enum reads as NONE.
        return fxLimit >= 0 && fxLimit < all.length ? all[fxLimit] : LoopLimit.NONE;
    }

    public boolean fxFormed() { return fxFormed; }

    // --- Weather ---------------------------------------------------------------

    /** Outside temperature in °C, unless a test pins it. */
    protected float outsideC(Level level) {
        // NaN means unpinned.
        return Float.isNaN(testOutsideC) ? AmbientTemperature.celsiusAt(level, worldPosition) : testOutsideC;
    }

    /** Wet-bulb temperature in °C from {@link AmbientTemperature#wetBulbAt}, unless a test pins it. */
    protected float wetBulbC(Level level) {
        return Float.isNaN(testWetBulbC) ? AmbientTemperature.wetBulbAt(level, worldPosition) : testWetBulbC;
    }

    /** Whether the block above {@code top} sees the sky; rechecked at most every
     *  20 ticks, unless a test pins it. */
    protected boolean skyAbove(Level level, BlockPos top) {
        // A pinned value bypasses both the level and the 20-tick cache.
        if (testSky != null) return testSky;
        long now = level.getGameTime();
        if (now >= nextSkyCheck) {
            // The next check is scheduled before asking, so the level is queried at most once per
            // 20 ticks.
            nextSkyCheck = now + 20;
            sky = level.canSeeSky(top.above());
        }
        return sky;
    }

    /** Override the weather a machine sees, for tests. {@code null}
     *  on {@code sky} means ask the level; anything else pins it. */
    public void setTestClimate(float outsideC, float wetBulbC, @Nullable Boolean sky) {
        // NaN for either temperature reads the level again.
        testOutsideC = outsideC;
        testWetBulbC = wetBulbC;
        testSky = sky;
    }

    /**
     * NaN restores the circuit's real heat budget.
     */
    public void setTestHeatBudget(float watts) { testHeatBudget = watts; }

    /**
     * NaN restores the real pumps. A pinned value is never charged to the circuit.
     */
    public void setTestPumpBudget(float mbPerTick) { testPumpBudget = mbPerTick; }

    // --- Fluid and energy access -----------------------------------------------

    public CoolantLoopHandler loop() {
        return loop;
    }

    public IFluidHandler fluidHandler() {
        return loop;
    }

    /** The handler for one face of us; {@code null} side means the whole tank. */
    public @Nullable IFluidHandler sidedFluidHandler(@Nullable Direction side) {
        // A face maps to the neighbour position on that side.
        return side == null ? fluidHandler()
                : sidedFluidHandler(worldPosition.relative(side));
    }

    /** The handler the loop offers to the neighbour at {@code neighbour}. */
    public @Nullable IFluidHandler sidedFluidHandler(BlockPos neighbour) {
        return loop.sided(fluidHandler(), level, neighbour);
    }

    /** Receive-only view of the energy buffer. */
    public IEnergyStorage energyView() { return energyView; }

    public EnergyStorage getEnergyStorage() { return energy; }

    public MachineOwner getOwner() { return owner; }

    /** The zone of the circuit this machine belongs to. 1 by default. */
    public int channel() { return channel; }

    public void setChannel(int channel) {
        // Clamped first, so an out-of-range request may land on the current channel and change
        // nothing.
        int c = WaterLoopRegistry.clampChannel(channel);
        if (c == this.channel) return;
        this.channel = c;
        setChanged();
        // Moving channels means re-registering with the circuit.
        WaterLoopRegistry.refresh(this);
    }

    // --- Readouts --------------------------------------------------------------

    public LoopLimit limit() { return limit; }

    /** The carrying capacity this machine presented last tick (before the loop limit). */
    public float lastCapacityWatts() { return lastCapacityWatts; }

    /** Watts actually carried last tick (after the loop limit). */
    public float lastWatts() { return lastWatts; }

    /** Energy drawn from the buffer for the work last tick. */
    public int lastElectricWatts() { return lastElectricWatts; }

    /** The hard cap of this kind, independent of loop state — for the readout's gauge. */
    public abstract float maxWatts();

    // --- Persistence -----------------------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("loop", saveLoop());
        tag.put("energy", energy.serializeNBT(registries));
        owner.save(tag);
        // The default channel is left out of the save.
        if (channel != 1) tag.putInt("loopChannel", channel);
    }

    /** The tank's NBT. Overridable together with {@link #loadLoop}. */
    protected CompoundTag saveLoop() {
        return loop.save();
    }

    /** Restores what {@link #saveLoop} wrote. */
    protected void loadLoop(CompoundTag tag) {
        loop.load(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        loadLoop(tag.getCompound("loop"));
        // Without an energy tag the buffer keeps what the constructor gave it.
        if (tag.contains("energy")) energy.deserializeNBT(registries, tag.get("energy"));
        owner.load(tag);
        // Absent means channel 1, matching how the save leaves it out.
        channel = tag.contains("loopChannel")
                ? WaterLoopRegistry.clampChannel(tag.getInt("loopChannel"))
                : 1;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Paired with the remove in setRemoved.
        WaterLoopRegistry.add(this);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Paired with the add in onLoad.
        loop.forgetNeighbours();
        WaterLoopRegistry.remove(this);
    }
}
