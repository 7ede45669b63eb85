// Stand-in for Minecraft's Direction: the six block faces, with their axes and horizontal plane.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.stream.Stream;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.phys.Vec3;

public enum Direction implements StringRepresentable {
    DOWN(-1, Axis.Y, 0, -1, 0),
    UP(-1, Axis.Y, 0, 1, 0),
    NORTH(2, Axis.Z, 0, 0, -1),
    SOUTH(0, Axis.Z, 0, 0, 1),
    WEST(1, Axis.X, -1, 0, 0),
    EAST(3, Axis.X, 1, 0, 0);

    /** Horizontal directions by 2D data value: south, west, north, east (clockwise from south). */
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int data2d;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data2d, Axis axis, int x, int y, int z) {
        this.data2d = data2d;
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public int get3DDataValue() { return ordinal(); }

    public int get2DDataValue() { return data2d; }

    public static Direction from3DDataValue(int value) { return values()[Math.floorMod(value, 6)]; }

    public static Direction from2DDataValue(int value) { return BY_2D[Math.floorMod(value, 4)]; }

    public Axis getAxis() { return axis; }

    public AxisDirection getAxisDirection() {
        return getStepX() + getStepY() + getStepZ() > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE;
    }

    public int getStepX() { return normal.getX(); }

    public int getStepY() { return normal.getY(); }

    public int getStepZ() { return normal.getZ(); }

    public Vec3i getNormal() { return normal; }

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

    public static Direction fromYRot(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5)); }

    public static Direction get(AxisDirection sign, Axis axis) {
        for (Direction d : values()) if (d.axis == axis && d.getAxisDirection() == sign) return d;
        throw new IllegalArgumentException("No such direction: " + sign + " " + axis);
    }

    /** The direction whose normal points most along the vector. */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    public static Direction getNearest(Vec3 v) { return getNearest(v.x, v.y, v.z); }

    public static Direction getRandom(RandomSource random) { return values()[random.nextInt(6)]; }

    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }

    @Override
    public String getSerializedName() { return getName(); }

    @Nullable
    public static Direction byName(@Nullable String name) {
        for (Direction d : values()) if (d.getName().equals(name)) return d;
        return null;
    }

    @Override
    public String toString() { return getName(); }

    public enum AxisDirection {
        POSITIVE(1),
        NEGATIVE(-1);

        private final int step;

        AxisDirection(int step) { this.step = step; }

        public int getStep() { return step; }

        public AxisDirection opposite() { return this == POSITIVE ? NEGATIVE : POSITIVE; }
    }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;

        public boolean isHorizontal() { return this != Y; }

        public boolean isVertical() { return this == Y; }

        public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }

        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }

        public Plane getPlane() { return this == Y ? Plane.VERTICAL : Plane.HORIZONTAL; }

        public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }

        @Override
        public String getSerializedName() { return getName(); }

        @Override
        public boolean test(@Nullable Direction d) { return d != null && d.getAxis() == this; }

        @Override
        public String toString() { return getName(); }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final Direction[] faces;

        Plane(Direction... faces) { this.faces = faces; }

        public Direction getRandomDirection(RandomSource random) { return faces[random.nextInt(faces.length)]; }

        public Axis getRandomAxis(RandomSource random) { return getRandomDirection(random).getAxis(); }

        public Stream<Direction> stream() { return Arrays.stream(faces); }

        public int length() { return faces.length; }

        @Override
        public boolean test(@Nullable Direction d) { return d != null && d.getAxis().getPlane() == this; }

        @Override
        public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
    }
}
