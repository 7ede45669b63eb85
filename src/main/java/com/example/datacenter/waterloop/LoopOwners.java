package com.example.datacenter.waterloop;

import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.wallet.MachineOwner;

import java.util.Objects;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Ownership checks that keep different owners' water loops apart.
 */
public final class LoopOwners {

    private LoopOwners() {}

    /**
     * @return the owner of the loop device, cooling tower port or machine at {@code pos}, or
     *     {@code null} when there is none.
     */
    @Nullable
    public static MachineOwner ownerAt(Level level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        // Loop devices are checked first, so a block entity that is also a machine answers with
        // its loop owner.
        if (be instanceof LoopBlockEntity loop) {
            return loop.getOwner();
        }
        // A tower port answers to its controller's owner.
        if (be instanceof CoolingTowerPortBlockEntity port) {
            return port.controllerOwner();
        }
        if (be instanceof MachineBlockEntity machine) {
            return machine.getOwner();
        }
        return null;
    }

    /**
     * Whether loop parts with these owners may join one circuit.
     *
     * <p>A missing owner on either side joins anything. Two owners with ids join when their keys
     * match; otherwise both must be without an id.</p>
     */
    public static boolean compatible(ServerLevel level, @Nullable MachineOwner a, @Nullable MachineOwner b) {
        if (a == null || b == null) {
            // An unowned side never blocks a join.
            return true;
        }
        // Both identified: the same key means the same circuit.
        if (a.id() != null && b.id() != null) {
            // Owners are compared by key(level), not by id, so different ids with the same key
            // join.
            return Objects.equals(a.key(level), b.key(level));
        }
        // A side with an id and a side without one never join.
        return a.id() == null && b.id() == null;
    }

    /**
     * A filter accepting positions whose owner is compatible with {@code mine}; {@code null} when
     * {@code mine} is {@code null}.
     */
    @Nullable
    public static Predicate<BlockPos> sameOwner(ServerLevel level, @Nullable MachineOwner mine) {
        if (mine == null) {
            // This returns null instead of a filter. With no owner of its own there is nothing to
            // compare.
            return null;
        }
        // Positions with no owner pass, because compatible accepts a null side.
        return pos -> compatible(level, mine, ownerAt(level, pos));
    }
}
