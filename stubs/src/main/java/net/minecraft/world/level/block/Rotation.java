// Stand-in for Minecraft's Rotation: a quarter-turn count about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** Turns a horizontal direction clockwise (seen from above) by this; vertical ones stay. */
    public Direction rotate(Direction d) {
        if (d.getAxis() == Direction.Axis.Y) return d;
        for (int i = 0; i < ordinal(); i++) d = d.getClockWise();
        return d;
    }

}
