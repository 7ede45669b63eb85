// Stand-in for Minecraft's VoxelShape: a block-local shape kept as a list of boxes (block units).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private static final double EPS = 1.0E-7;

    /** Boxes with positive volume; they may overlap. */
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        List<AABB> kept = new ArrayList<>();
        for (AABB b : boxes) if (b.maxX - b.minX > EPS && b.maxY - b.minY > EPS && b.maxZ - b.minZ > EPS) kept.add(b);
        this.boxes = List.copyOf(kept);
    }

    public boolean isEmpty() { return boxes.isEmpty(); }

    /** The box around the whole shape; an empty shape has none. */
    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }

    public List<AABB> toAabbs() { return boxes; }

    /**
     * The same space in fewer boxes: boxes inside others are dropped and boxes that line up on two
     * axes and touch on the third are merged, until nothing changes.
     */
    public VoxelShape optimize() {
        if (!isEmpty() && covers(new AABB(0, 0, 0, 1, 1, 1)) && within(0, 1)) return Shapes.block();
        List<AABB> list = new ArrayList<>(boxes);
        boolean changed = true;
        while (changed) {
            changed = false;
            outer:
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (i == j) continue;
                    AABB a = list.get(i), b = list.get(j);
                    AABB merged = contains(a, b) ? a : mergeable(a, b) ? a.minmax(b) : null;
                    if (merged != null) {
                        list.set(i, merged);
                        list.remove(j);
                        changed = true;
                        break outer;
                    }
                }
            }
        }
        return new VoxelShape(list);
    }

    private static boolean contains(AABB a, AABB b) {
        return a.minX <= b.minX && a.minY <= b.minY && a.minZ <= b.minZ
                && a.maxX >= b.maxX && a.maxY >= b.maxY && a.maxZ >= b.maxZ;
    }

    /** Same extent on two axes and touching or overlapping on the third: their union is one box. */
    private static boolean mergeable(AABB a, AABB b) {
        boolean sx = same(a.minX, b.minX) && same(a.maxX, b.maxX);
        boolean sy = same(a.minY, b.minY) && same(a.maxY, b.maxY);
        boolean sz = same(a.minZ, b.minZ) && same(a.maxZ, b.maxZ);
        if (sx && sy) return a.minZ <= b.maxZ + EPS && b.minZ <= a.maxZ + EPS;
        if (sx && sz) return a.minY <= b.maxY + EPS && b.minY <= a.maxY + EPS;
        if (sy && sz) return a.minX <= b.maxX + EPS && b.minX <= a.maxX + EPS;
        return false;
    }

    private static boolean same(double a, double b) { return Math.abs(a - b) < EPS; }

    /** Every box lies within [lo, hi] on all axes. */
    public boolean within(double lo, double hi) {
        for (AABB b : boxes) {
            if (b.minX < lo - EPS || b.minY < lo - EPS || b.minZ < lo - EPS
                    || b.maxX > hi + EPS || b.maxY > hi + EPS || b.maxZ > hi + EPS) return false;
        }
        return true;
    }

    /** Whether the boxes together fill the region, tested cell by cell on the grid of all box edges. */
    public boolean covers(AABB region) {
        double[] xs = cuts(region, Direction.Axis.X), ys = cuts(region, Direction.Axis.Y), zs = cuts(region, Direction.Axis.Z);
        for (int i = 0; i + 1 < xs.length; i++)
            for (int j = 0; j + 1 < ys.length; j++)
                for (int k = 0; k + 1 < zs.length; k++) {
                    double x = (xs[i] + xs[i + 1]) / 2, y = (ys[j] + ys[j + 1]) / 2, z = (zs[k] + zs[k + 1]) / 2;
                    boolean in = false;
                    for (AABB b : boxes) {
                        if (x > b.minX && x < b.maxX && y > b.minY && y < b.maxY && z > b.minZ && z < b.maxZ) {
                            in = true;
                            break;
                        }
                    }
                    if (!in) return false;
                }
        return true;
    }

    private double[] cuts(AABB region, Direction.Axis axis) {
        TreeSet<Double> set = new TreeSet<>();
        double lo = region.min(axis), hi = region.max(axis);
        set.add(lo);
        set.add(hi);
        for (AABB b : boxes) {
            if (b.min(axis) > lo && b.min(axis) < hi) set.add(b.min(axis));
            if (b.max(axis) > lo && b.max(axis) < hi) set.add(b.max(axis));
        }
        return set.stream().mapToDouble(Double::doubleValue).toArray();
    }

    /** The part of the shape lying on the block face, stretched through the whole block along the face's axis. */
    public VoxelShape getFaceShape(Direction face) {
        Direction.Axis axis = face.getAxis();
        boolean positive = face.getStepX() + face.getStepY() + face.getStepZ() > 0;
        List<AABB> out = new ArrayList<>();
        for (AABB b : boxes) {
            boolean touches = positive ? b.max(axis) >= 1 - EPS : b.min(axis) <= EPS;
            if (!touches) continue;
            out.add(switch (axis) {
                case X -> new AABB(0, b.minY, b.minZ, 1, b.maxY, b.maxZ);
                case Y -> new AABB(b.minX, 0, b.minZ, b.maxX, 1, b.maxZ);
                case Z -> new AABB(b.minX, b.minY, 0, b.maxX, b.maxY, 1);
            });
        }
        return new VoxelShape(out);
    }

    @Override
    public String toString() { return "VoxelShape" + boxes; }
}
