package com.example.datacenter.waterloop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

/**
 * A loop device that is a multiblock, defined as a {@link LoopStructure}. Subclasses
 * declare the structure; this class keeps the shared parts:
 *
 * <ul>
 *   <li>the throttled structure check, which claims the structure's cells in the
 *       {@link WaterLoopRegistry} and binds or unbinds the port blocks;</li>
 *   <li>pushing the output fluid out through the ports.</li>
 * </ul>
 */
public abstract class MultiblockLoopBlockEntity extends LoopBlockEntity {
    /** Ticks between structure re-checks. */
    private static final int CHECK_TICKS = 20;

    private boolean formed;
    private final List<BlockPos> ports = new ArrayList<>();
    private final Map<BlockPos, CoolantLoopHandler.Neighbours> portNeighbours = new LinkedHashMap<>();
    /**
     * This stays null until the first check.
     */
    private LoopStructure.Result lastResult;
    /** The cells this structure last claimed in the {@link WaterLoopRegistry}. Released as
     *  a whole before every re-claim and on removal. */
    private final Set<BlockPos> claimed = new HashSet<>();
    /**
     * Starts at 0, so the first ensureFormed runs a check right away.
     */
    private long nextCheck;

    protected MultiblockLoopBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                                        Supplier<? extends Fluid> input, Supplier<? extends Fluid> output,
                                        int tankCapacity, int maxElectricWatts) {
        super(type, pos, state, input, output, tankCapacity, maxElectricWatts);
    }

    public abstract LoopStructure structure();

    /** Called after every structure check, once the claims and port bindings are
     *  settled. Default does nothing. */
    protected void onStructureChecked(ServerLevel level, LoopStructure.Result result) {}

    /** The facing of the held state, or NORTH when the state has none. */
    public Direction front() {
        BlockState state = getBlockState();
        return state.hasProperty(HorizontalDirectionalBlock.FACING)
                ? state.getValue(HorizontalDirectionalBlock.FACING) : Direction.NORTH;
    }

    /**
     * Verify the whole structure, update the claims and port bindings, and return
     * whether it is formed.
     */
    public boolean checkStructure(ServerLevel level) {
        // The next check is scheduled first. A direct call therefore also pushes the automatic
        // re-check back by CHECK_TICKS.
        nextCheck = level.getGameTime() + CHECK_TICKS;
        LoopStructure.Result result = structure().check(level, worldPosition, front());
        // A cell claimed by another multiblock makes the structure fail at that cell.
        if (result.ok()) {
            for (BlockPos cell : result.cells()) {
                BlockPos other = WaterLoopRegistry.claimOf(level, cell);
                // This structure's own claims are ignored, so re-checking an already formed
                // structure does not fail on itself.
                if (other != null && !other.equals(worldPosition)) {
                    // Cells are kept so the conflict still lists the footprint, and wrong names
                    // the contested cell. Ports and marks are emptied, as for any failure.
                    result = new LoopStructure.Result(false, List.of(), Map.of(), result.cells(), cell);
                    break;
                }
            }
        }

        boolean wasFormed = formed;
        // A copy is taken before clearing, for the unbind pass and the change test below.
        List<BlockPos> oldPorts = new ArrayList<>(ports);
        formed = result.ok();
        ports.clear();
        if (formed) ports.addAll(result.ports());
        lastResult = result;

        // Everything is released before re-claiming. Cells the pattern no longer covers are freed,
        // and an unformed structure holds nothing.
        WaterLoopRegistry.release(level, worldPosition, claimed);
        claimed.clear();
        if (formed) {
            claimed.addAll(result.cells());
            WaterLoopRegistry.claim(level, worldPosition, claimed);
        }

        // Ports no longer part of the structure are unbound; every current port is bound.
        portNeighbours.keySet().retainAll(ports);
        for (BlockPos p : oldPorts) {
            if (!ports.contains(p) && level.getBlockEntity(p) instanceof CoolingTowerPortBlockEntity port) {
                port.unbind(worldPosition);
            }
        }
        // Every current port is bound on every check, including ports that were already bound.
        for (BlockPos p : ports) {
            if (level.getBlockEntity(p) instanceof CoolingTowerPortBlockEntity port) {
                port.bind(worldPosition);
            }
        }

        // Capabilities are invalidated only on a change. The list comparison is order-sensitive;
        // ports come in pattern order, so an unchanged structure compares equal.
        if (wasFormed != formed || !oldPorts.equals(ports)) {
            level.invalidateCapabilities(worldPosition);
            for (BlockPos p : oldPorts) level.invalidateCapabilities(p);
            for (BlockPos p : ports) level.invalidateCapabilities(p);
            setChanged();
        }

        // The hook runs last, so it sees the settled claims and bindings.
        onStructureChecked(level, result);
        return formed;
    }

    /**
     * Re-check the structure when due, and say whether it is formed. An unformed
     * structure sets the limit to {@link LoopLimit#INCOMPLETE}.
     */
    protected boolean ensureFormed(ServerLevel level) {
        if (level.getGameTime() >= nextCheck) checkStructure(level);
        // A formed structure leaves limit as it was, for the caller to set.
        if (!formed) limit = LoopLimit.INCOMPLETE;
        return formed;
    }

    /** World cells bearing {@code part} in the last verdict; empty when unformed. */
    protected List<BlockPos> marked(char part) {
        return lastResult != null && formed ? lastResult.marked(part) : List.of();
    }

    /** Also pushes the output through the ports, to neighbours of the same owner. */
    @Override
    protected void push(ServerLevel level) {
        super.push(level);
        // Nothing goes through the ports while unformed or while the output is empty.
        if (!formed || loop.outAmount() <= 0) return;
        Predicate<BlockPos> allowed = LoopOwners.sameOwner(level, owner);
        for (BlockPos p : ports) {
            // The neighbour cache is filled lazily per port. It is pruned by the check and cleared
            // on removal.
            loop.pushOut(portNeighbours.computeIfAbsent(p,
                    q -> new CoolantLoopHandler.Neighbours(level, q)), allowed);
        }
    }

    @Override
    public boolean isFormed() {
        return formed;
    }

    /** Whether {@code pos} is a port of this formed structure. */
    public boolean hasPort(BlockPos pos) {
        return formed && ports.contains(pos);
    }

    public List<BlockPos> ports() {
        // An immutable copy is returned, so callers cannot change the port list.
        return List.copyOf(ports);
    }

    /** Whether this formed, live structure owns {@code cell}. */
    public boolean claims(BlockPos cell) {
        return formed && !isRemoved() && claimed.contains(cell);
    }

    /** The cell the last check failed at; null while formed or before the first check. */
    @Nullable
    public BlockPos lastWrong() {
        return lastResult == null ? null : lastResult.wrong();
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        portNeighbours.clear();
        // Claims are only released on a server level. The local set is cleared either way.
        if (level instanceof ServerLevel serverLevel) {
            WaterLoopRegistry.release(serverLevel, worldPosition, claimed);
        }
        claimed.clear();
    }
}
