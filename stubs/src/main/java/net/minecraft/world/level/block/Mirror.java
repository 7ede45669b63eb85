// Stand-in for Minecraft's Mirror: a reflection across the z axis (LEFT_RIGHT) or the x axis (FRONT_BACK).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** LEFT_RIGHT swaps north and south, FRONT_BACK east and west. */
    public Direction mirror(Direction d) {
        if (this == LEFT_RIGHT && d.getAxis() == Direction.Axis.Z) return d.getOpposite();
        if (this == FRONT_BACK && d.getAxis() == Direction.Axis.X) return d.getOpposite();
        return d;
    }
}
