package com.example.datacenter.deko;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The decoration catalog from the resource {@code /datacenter/deko/deko.json}.
 * <p>
 * A piece has name, kind, material, light and forms: the <b>form</b> is a dictionary from the
 * form name ({@code boden}/{@code wand}/{@code seite}) to the box list. From the forms follow
 * how it stands: has {@code boden}, it stands on the floor, has {@code wand}, it hangs on a wall,
 * has {@code seite}, it connects to the side.
 * <p>
 * {@code art="item"} stays an item only and gets no block.
 */
public final class DekoCatalog {

    /** The form names: the floor, the wall, the side. */
    public static final String FLOOR = "boden", WALL = "wand", SIDE = "seite";

    /**
     * Loaded on the first call to all() and kept from then on; only all() touches it, under the
     * class lock.
     */
    private static List<Piece> pieces;

    private DekoCatalog() {}

    /**
     * The single piece. The record carries everything the block and item need.
     * <p>
     * A box is {@code [minX, minY, minZ, maxX, maxY, maxZ]} in pixels of the block; the boxes are
     * given facing north and {@link #shape} turns them to the wanted direction.
     */
    public record Piece(
            String name,
            String kind,
            String material,
            int light,
            Map<String, List<double[]>> forms,
            // in the catalog marked "durchlaessig": true, the piece lets the air through
            boolean passable) {

        /** Connects to the side (has a side form). */
        public boolean connects() { return forms.containsKey(SIDE); }

        /** Stands on the floor (has a floor form). */
        public boolean stands() { return forms.containsKey(FLOOR); }

        /** Hangs on a wall (has a wall form). */
        public boolean hangs() { return forms.containsKey(WALL); }

        /**
         * Is the piece a full cube? Only if it does not hang and its floor form fills the whole
         * block.
         */
        public boolean fullCube() {
            // A piece that can hang is never a full cube, even when its floor form fills the
            // block.
            List<double[]> f = forms.get(FLOOR);
            if (f == null || hangs()) return false;
            VoxelShape sum = Shapes.empty();
            // The boxes are joined first, so split boxes can still make a cube, e.g.
            // [0,0,0,16,8,16] and [0,8,0,16,16,16].
            for (double[] b : f) sum = Shapes.or(sum, Block.box(b[0], b[1], b[2], b[3], b[4], b[5]));
            // optimize() merges the joined boxes before the full-block check.
            return Block.isShapeFullBlock(sum.optimize());
        }

        /**
         * The outline of a form, turned correctly.
         *
         * @param form   {@link DekoCatalog#FLOOR} / {@link DekoCatalog#WALL} / {@link DekoCatalog#SIDE}
         * @param facing the horizontal direction {@link DekoBlock#FACING} points to
         */
        public VoxelShape shape(String form, Direction facing) {
            // The piece needs a floor or a wall form, otherwise the fallback below finds no boxes.
            List<double[]> f = forms.get(form);
            // a missing form falls back to the floor form, or else the wall form
            if (f == null) f = forms.get(stands() ? FLOOR : WALL);
            VoxelShape sum = Shapes.empty();
            for (double[] b : f) sum = Shapes.or(sum, turn(b, facing));
            return sum.optimize();
        }

        /**
         * Turns a box around the block center to face the given direction: 90° per step.
         */
        private static VoxelShape turn(double[] b, Direction f) {
            // Only x and z turn, y never changes. Example [2,0,0,14,8,4]: SOUTH gives
            // [2,0,12,14,8,16], WEST [0,0,2,4,8,14], EAST [12,0,2,16,8,14].
            double x0 = b[0], y0 = b[1], z0 = b[2], x1 = b[3], y1 = b[4], z1 = b[5];
            return switch (f) {
                case SOUTH -> Block.box(16 - x1, y0, 16 - z1, 16 - x0, y1, 16 - z0);
                case WEST  -> Block.box(z0, y0, 16 - x1, z1, y1, 16 - x0);
                case EAST  -> Block.box(16 - z1, y0, x0, 16 - z0, y1, x1);
                default    -> Block.box(x0, y0, z0, x1, y1, z1); // NORTH: in place
            };
        }
    }

    /** All decoration pieces of the catalog that get a block; item-only entries are left out. */
    public static synchronized List<Piece> all() {
        // If load() throws, nothing is stored and the next call tries again; once loaded, the list
        // cannot be changed.
        if (pieces == null) pieces = List.copyOf(load());
        return pieces;
    }

    private static List<Piece> load() {
        try (InputStream in = DekoCatalog.class.getResourceAsStream("/datacenter/deko/deko.json")) {
            // getResourceAsStream returns null, not an exception, when the resource is not on the
            // classpath.
            if (in == null) throw new IllegalStateException("datacenter/deko/deko.json is missing");
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            List<Piece> out = new ArrayList<>();
            for (JsonElement el : root.getAsJsonArray("deko")) {
                JsonObject o = el.getAsJsonObject();
                // Every entry needs "art", also the item-only ones, since it is read before they
                // are skipped.
                if ("item".equals(o.get("art").getAsString())) continue; // item only, no block

                Map<String, List<double[]>> forms = new LinkedHashMap<>();
                for (var form : o.getAsJsonObject("form").entrySet()) {
                    List<double[]> boxes = new ArrayList<>();
                    for (JsonElement b : form.getValue().getAsJsonArray()) {
                        JsonArray a = b.getAsJsonArray();
                        double[] box = new double[6];
                        // Only the first six numbers of a box are read; a box with fewer fails the
                        // whole load.
                        for (int i = 0; i < 6; i++) box[i] = a.get(i).getAsDouble();
                        boxes.add(box);
                    }
                    forms.put(form.getKey(), List.copyOf(boxes));
                }
                out.add(new Piece(
                        o.get("name").getAsString(),
                        o.get("art").getAsString(),
                        o.get("material").getAsString(),
                        o.has("licht") ? o.get("licht").getAsInt() : 0,
                        Map.copyOf(forms),
                        o.has("durchlaessig") && o.get("durchlaessig").getAsBoolean()));
            }
            return out;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read datacenter/deko/deko.json", e);
        }
    }
}
