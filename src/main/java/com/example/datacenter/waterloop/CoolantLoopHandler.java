package com.example.datacenter.waterloop;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * The water held by a loop machine: an input tank (tank 0) that only accepts
 * the input fluid through {@link #fill}, and an output tank (tank 1) that only
 * gives the output fluid through {@link #drain} or {@link #pushOut}. Both tanks
 * share one capacity value.
 */
public final class CoolantLoopHandler implements IFluidHandler {
    /**
     * How long, in ticks, a neighbour that took water through a side view is
     * remembered as a supplier, and so not pushed to.
     */
    public static final int SUPPLIER_TICKS = 100;

    /**
     * Read through the supplier on every use, never stored. fill only takes this fluid, and only
     * into tank 0.
     */
    private final Supplier<? extends Fluid> input;
    /**
     * Positions that recently accepted water through a {@link Sided} view, with
     * the game time of the last fill. Cleared by {@link #forgetNeighbours()}.
     */
    private final Map<BlockPos, Long> suppliers = new HashMap<>();
    /**
     * Fluid of tank 1, read on every use like input. drain and pushOut hand out only this fluid.
     */
    private final Supplier<? extends Fluid> output;
    /**
     * One limit shared by both tanks. set and load clamp each amount into 0..capacity.
     */
    private final int capacity;

    /** Millibuckets in the input tank. */
    private int inAmount;
    /** Millibuckets in the output tank. */
    private int outAmount;

    private Runnable onChange = () -> {};
    /**
     * Built by the first pushOut(level, pos) that has water to give, then kept. Later calls with
     * another level or pos still use these caches until forgetNeighbours clears them.
     */
    private Neighbours neighbours;
    /** Told how much was taken every time output water is drained for real. */
    private IntConsumer onDrain = n -> {};

    public CoolantLoopHandler(Supplier<? extends Fluid> input, Supplier<? extends Fluid> output, int capacity) {
        this.input = input;
        this.output = output;
        this.capacity = capacity;
    }

    /** Run whenever the contents change. */
    public CoolantLoopHandler onChange(Runnable onChange) {
        this.onChange = onChange;
        return this;
    }

    /** Run every time output water is drained (not simulated), with how much was taken. */
    public CoolantLoopHandler onDrain(IntConsumer onDrain) {
        this.onDrain = onDrain;
        return this;
    }

    /** The millibuckets of this fluid the loop is carrying, whichever end it is on. */
    public int amountOf(final Fluid fluid) {
        // When input and output are the same fluid, both tanks count. For example, in 300 and out
        // 200 give 500.
        int mb = 0;
        if (input.get().isSame(fluid)) mb += inAmount;
        if (output.get().isSame(fluid)) mb += outAmount;
        return mb;
    }

    public int inAmount() {
        return inAmount;
    }

    public int outAmount() {
        return outAmount;
    }

    public int capacity() {
        return capacity;
    }

    public int outSpace() {
        return capacity - outAmount;
    }

    /**
     * Move up to {@code mb} from the input tank to the output tank, as far as the
     * input holds and the output has room. Returns what was moved.
     */
    public int convert(int mb) {
        // Limited by the request, the input held and the output room. For example, mb 1200, in 500
        // and outSpace 300 move 300. A negative mb moves nothing.
        int moved = Math.max(0, Math.min(mb, Math.min(inAmount, outSpace())));
        if (moved > 0) {
            inAmount -= moved;
            outAmount += moved;
            onChange.run();
        }
        return moved;
    }

    public int inSpace() {
        return capacity - inAmount;
    }

    /** Take up to {@code mb} out of the input tank. Returns what was taken. */
    public int takeInput(int mb) {
        // A negative mb takes nothing and does not run onChange.
        int got = Math.max(0, Math.min(mb, inAmount));
        if (got > 0) {
            inAmount -= got;
            onChange.run();
        }
        return got;
    }

    /** Put up to {@code mb} into the input tank, capped at its free space. Returns what was put. */
    public int addInput(int mb) {
        int put = Math.max(0, Math.min(mb, inSpace()));
        if (put > 0) {
            inAmount += put;
            onChange.run();
        }
        return put;
    }

    /**
     * Take up to mb from the output tank without running onDrain. Returns what was taken.
     */
    public int takeOutput(int mb) {
        int got = Math.max(0, Math.min(mb, outAmount));
        if (got > 0) {
            outAmount -= got;
            onChange.run();
        }
        return got;
    }

    /**
     * Put up to mb into the output tank, capped at its free space, with no fluid check. Returns
     * what was put.
     */
    public int addOutput(int mb) {
        int put = Math.max(0, Math.min(mb, outSpace()));
        if (put > 0) {
            outAmount += put;
            onChange.run();
        }
        return put;
    }

    /** Set both tanks outright, clamped to {@code 0..capacity}. Does not run {@code onChange}. */
    public void set(int in, int out) {
        // Because onChange does not run here, load can restore contents without signalling a
        // change.
        inAmount = Math.max(0, Math.min(capacity, in));
        outAmount = Math.max(0, Math.min(capacity, out));
    }

    /** Push output water to every neighbour. */
    public void pushOut(ServerLevel level, BlockPos pos) {
        pushOut(level, pos, null);
    }

    /** Push output water to the neighbours {@code allow} accepts. */
    public void pushOut(ServerLevel level, BlockPos pos, @Nullable Predicate<BlockPos> allow) {
        pushOut(level, pos, allow, null);
    }

    /**
     * Push output water to the neighbours {@code allow} accepts, and return the
     * part of it given to positions {@code baseline} accepts.
     */
    public int pushOut(
        ServerLevel level, BlockPos pos, @Nullable Predicate<BlockPos> allow,
        @Nullable Predicate<BlockPos> baseline
    ) {
        // Returns before any caches are built, so an empty loop never creates them.
        if (outAmount <= 0) return 0;
        // Caches are made on the first push that has something to give.
        if (neighbours == null) neighbours = new Neighbours(level, pos);
        return pushOut(neighbours, allow, baseline);
    }

    /** Push output water out through {@code from}'s cached neighbours. */
    public void pushOut(Neighbours from, @Nullable Predicate<BlockPos> allow) {
        pushOut(from, allow, null);
    }

    /**
     * Push output water out through {@code from}'s cached neighbours.
     *
     * <p>A neighbour is skipped when it is this loop (directly or through a side
     * view), when {@code allow} rejects its position, or when it is a recent
     * supplier. The returned total counts only what went to positions
     * {@code baseline} accepts (all of it when {@code baseline} is null).
     */
    public int pushOut(Neighbours from, @Nullable Predicate<BlockPos> allow, @Nullable Predicate<BlockPos> baseline) {
        int total = 0;
        // Directions are tried in ordinal order, so earlier sides are offered water first. The
        // loop stops as soon as the tank is empty.
        for (int i = 0; i < from.caches.length && outAmount > 0; i++) {
            final BlockCapabilityCache<IFluidHandler, Direction> cache = from.caches[i];
            final IFluidHandler target = cache.getCapability();
            // Never push into ourselves, including through a side view of this loop.
            if (target == null
                || target == this
                || (target instanceof Sided sided && sided.loop == this)) continue;
            if (allow != null && !allow.test(cache.pos())) continue;
            // This keeps a neighbour that just filled this loop from having the water pushed
            // straight back.
            if (isSupplier(cache.pos(), from.level.getGameTime())) continue;
            // The whole output is offered in one real fill, with no simulation first.
            final int got = target.fill(
                new FluidStack(output.get(), outAmount), IFluidHandler.FluidAction.EXECUTE);
            if (got > 0) {
                // Capped at what was held, in case the target reports taking more than it was
                // offered.
                final int left = Math.min(got, outAmount);
                outAmount -= left;
                // This lowers outAmount directly instead of going through drain, so onDrain never
                // hears of pushed water.
                if (baseline == null || baseline.test(cache.pos())) total += left;
                onChange.run();
            }
        }
        return total;
    }

    /** One fluid capability cache per direction, each looking at {@code pos.relative(d)} from its opposite face. */
    public static final class Neighbours {
        /**
         * Indexed by Direction.ordinal(), one entry per direction.
         */
        private final BlockCapabilityCache<IFluidHandler, Direction>[] caches;
        private final ServerLevel level;

        /**
         * A generic array cannot be created without an unchecked cast.
         */
        @SuppressWarnings("unchecked")
        public Neighbours(ServerLevel level, BlockPos pos) {
            this.level = level;
            final Direction[] dirs = Direction.values();
            caches = new BlockCapabilityCache[dirs.length];
            for (final Direction d : dirs) {
                // Each cache looks at the neighbour through the face that points back at pos.
                caches[d.ordinal()] = BlockCapabilityCache.create(
                    Capabilities.FluidHandler.BLOCK, level, pos.relative(d), d.getOpposite());
            }
        }
    }

    /** Drop the cached neighbours and every remembered supplier. */
    public void forgetNeighbours() {
        neighbours = null;
        suppliers.clear();
    }

    /**
     * Whether {@code pos} accepted water through a side view within the last
     * {@link #SUPPLIER_TICKS} ticks. Stale or future entries are removed.
     */
    public boolean isSupplier(final BlockPos pos, final long now) {
        final Long last = suppliers.get(pos);
        if (last == null) return false;
        // For example, a fill at 1000 still counts at 1100 and is removed at 1101. An entry later
        // than now is removed as well.
        if (now - last > SUPPLIER_TICKS || now < last) {
            suppliers.remove(pos);
            return false;
        }
        return true;
    }

    /**
     * Wrap {@code handler} in a view that remembers {@code toward} as a supplier
     * whenever it is filled. Server side only: on a client, or with a null
     * handler or level, the handler is returned unchanged.
     */
    @Nullable
    public IFluidHandler sided(
        @Nullable final IFluidHandler handler, @Nullable final Level level, final BlockPos toward
    ) {
        // The position is made immutable, so a mutable BlockPos changed afterwards cannot alter
        // the supplier key.
        return handler == null || level == null || level.isClientSide()
            ? handler : new Sided(this, handler, level, toward.immutable());
    }

    /**
     * Passes every call to view. Only a real fill that takes water records the supplier.
     */
    private static final class Sided implements IFluidHandler {
        private final CoolantLoopHandler loop;
        private final IFluidHandler view;
        private final Level level;
        /** The position remembered as a supplier on a fill. */
        private final BlockPos neighbour;

        Sided(CoolantLoopHandler loop, IFluidHandler view, Level level, BlockPos neighbour) {
            this.loop = loop;
            this.view = view;
            this.level = level;
            this.neighbour = neighbour;
        }

        @Override
        public int getTanks() {
            return view.getTanks();
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return view.getFluidInTank(tank);
        }

        @Override
        public int getTankCapacity(int tank) {
            return view.getTankCapacity(tank);
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return view.isFluidValid(tank, stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            final int got = view.fill(resource, action);
            // Remember the neighbour only when water really went in.
            if (action.execute() && got > 0) loop.suppliers.put(neighbour, level.getGameTime());
            return got;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Draining through a side view records nothing.
            return view.drain(resource, action);
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return view.drain(maxDrain, action);
        }
    }

    /** Both amounts, each written only when above zero. */
    public CompoundTag save() {
        final CompoundTag tag = new CompoundTag();
        // Zero amounts leave no key, and CompoundTag.getInt reads a missing key as 0. load
        // therefore restores an empty tank.
        if (inAmount > 0) tag.putInt("in", inAmount);
        if (outAmount > 0) tag.putInt("out", outAmount);
        return tag;
    }

    /**
     * Goes through set, so values are clamped to the current capacity and onChange does not run.
     */
    public void load(CompoundTag tag) {
        set(tag.getInt("in"), tag.getInt("out"));
    }

    // ----- IFluidHandler ----------------------------------------------

    @Override
    public int getTanks() {
        return 2;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        // A new stack is made on each call. An empty tank gives FluidStack.EMPTY rather than a
        // zero-amount stack.
        if (tank == 0) return inAmount > 0 ? new FluidStack(input.get(), inAmount) : FluidStack.EMPTY;
        if (tank == 1) return outAmount > 0 ? new FluidStack(output.get(), outAmount) : FluidStack.EMPTY;
        return FluidStack.EMPTY;
    }

    @Override
    public int getTankCapacity(int tank) {
        // Any tank index other than 0 or 1 has capacity 0.
        return tank == 0 || tank == 1 ? capacity : 0;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        // Tank 1 accepts no fluid, since output water only leaves this loop.
        return tank == 0 && accepts(stack);
    }

    private boolean accepts(FluidStack stack) {
        return !stack.isEmpty() && stack.getFluid().isSame(input.get());
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (!accepts(resource)) return 0;
        // A simulated fill returns the same amount without changing anything.
        final int taken = Math.min(resource.getAmount(), capacity - inAmount);
        if (taken > 0 && action.execute()) {
            inAmount += taken;
            onChange.run();
        }
        return Math.max(0, taken);
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        // Only the output fluid is drained this way. drain(int) below checks no fluid.
        if (resource.isEmpty() || !resource.getFluid().isSame(output.get())) return FluidStack.EMPTY;
        return drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        // A zero or negative maxDrain, or an empty tank, returns EMPTY.
        final int given = Math.min(maxDrain, outAmount);
        if (given <= 0) return FluidStack.EMPTY;
        if (action.execute()) {
            outAmount -= given;
            onChange.run();
            // Only actual extraction is reported, never a simulation.
            onDrain.accept(given);
        }
        return new FluidStack(output.get(), given);
    }
}
