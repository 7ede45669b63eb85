package com.example.datacenter.assembly;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Finds the controller an assembly line's blocks belong to. */
public final class AssemblyLine {

    private AssemblyLine() {
    }

    /**
     * The controller beside {@code pos}, looked for on the six faces in {@link Direction} order;
     * null when none touches it.
     */
    @Nullable
    public static AssemblyControllerBlockEntity controllerOf(Level level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            if (level.getBlockEntity(pos.relative(d)) instanceof AssemblyControllerBlockEntity c) return c;
        }
        return null;
    }
}
