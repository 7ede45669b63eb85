// Stand-in for Minecraft's Direction: the six block faces, with their axes and horizontal plane.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(-1, Axis.Y, 0, -1, 0),
    UP(-1, Axis.Y, 0, 1, 0),
    NORTH(2, Axis.Z, 0, 0, -1),
    SOUTH(0, Axis.Z, 0, 0, 1),
    WEST(1, Axis.X, -1, 0, 0),
    EAST(3, Axis.X, 1, 0, 0);

    /** Horizontal directions by 2D data value: south, west, north, east (clockwise seen from above). */
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int data2d;
    private final Axis axis;
    private final int stepX, stepY, stepZ;

    Direction(int data2d, Axis axis, int x, int y, int z) {
        this.data2d = data2d;
        this.axis = axis;
        this.stepX = x;
        this.stepY = y;
        this.stepZ = z;
    }

    public int get2DDataValue() { return data2d; }

    /**
     * Negative values wrap with floorMod here, so -1 gives east; Minecraft takes the absolute
     * remainder, which gives west for -1.
     */
    public static Direction from2DDataValue(int value) { return BY_2D[Math.floorMod(value, 4)]; }

    public Axis getAxis() { return axis; }

    public int getStepX() { return stepX; }

    public int getStepY() { return stepY; }

    public int getStepZ() { return stepZ; }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Seen from above: north -> east -> south -> west. */
    public Direction getClockWise() {
        if (axis == Axis.Y) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return from2DDataValue(data2d + 1);
    }

    public Direction getCounterClockWise() {
        if (axis == Axis.Y) throw new IllegalStateException("Unable to get CCW facing of " + this);
        return from2DDataValue(data2d + 3);
    }

    /** Yaw of the direction: south 0, west 90, north 180, east 270. */
    public float toYRot() { return (data2d & 3) * 90.0F; }

    public String getName() { return name().toLowerCase(Locale.ROOT); }

    @Override
    public String getSerializedName() { return getName(); }

    @Override
    public String toString() { return getName(); }

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() { return this != Y; }

        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }

        @Override
        public String toString() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        /**
         * Only the horizontal plane exists here; Minecraft also has a vertical plane of up and
         * down.
         */
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);

        private final Direction[] faces;

        Plane(Direction... faces) { this.faces = faces; }

        @Override
        public boolean test(@Nullable Direction d) { return d != null && Arrays.asList(faces).contains(d); }

        @Override
        public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
    }
}
