/*
 * Checks the deko catalogue end to end: the JSON resource is read directly and compared with
 * DekoCatalog, the registered blocks and items, and the creative tab; the game tests in
 * DekoGameTests are run, and the shapes pieces give for each facing are checked. Host.load() in
 * the @BeforeAll hook must run first, because the registry and level lookups need it. Small pieces
 * built by piece() test shape turning and fullCube() without touching the registries.
 */
package com.example.datacenter.deko;

import static org.junit.jupiter.api.Assertions.*;

import com.example.datacenter.DataCenterMod;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.CreativeModeTabRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class DekoTest {

    @BeforeAll
    static void load() {
        Host.load();
    }

    /**
     * Every deko block and item is looked up under the datacenter namespace, with the piece name
     * as the path.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("datacenter", path);
    }

    /**
     * Builds a throwaway piece named probe, with art "block", from only a material and its forms,
     * so the shape tests need nothing registered.
     */
    private static DekoCatalog.Piece piece(String material, Map<String, List<double[]>> forms) {
        return new DekoCatalog.Piece("probe", "block", material, 0, forms, false);
    }

    /** The shape's bounds in pixels. */
    private static double[] px(VoxelShape s) {
        // bounds() gives one box around all of the shape's boxes, so a multi-box shape is compared
        // by its overall extent; multiplying by 16 turns block units into pixels, so 0.75 becomes
        // 12.
        AABB b = s.bounds();
        return new double[] {b.minX * 16, b.minY * 16, b.minZ * 16, b.maxX * 16, b.maxY * 16, b.maxZ * 16};
    }

    @Test
    void catalogueLoadsAtStartIntoBlocksItemsAndTab() throws Exception {
        List<String> blockNames = new ArrayList<>();
        boolean itemOnly = false;
        // Reads the raw resource rather than DekoCatalog, so the test has an independent list:
        // entries whose art is "item" must find no registered item, and all other entries, in file
        // order, must match DekoCatalog.all().
        try (var in = DekoCatalog.class.getResourceAsStream("/datacenter/deko/deko.json")) {
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("deko")) {
                String name = e.getAsJsonObject().get("name").getAsString();
                if ("item".equals(e.getAsJsonObject().get("art").getAsString())) {
                    itemOnly = true;
                    assertNull(BuiltInRegistries.ITEM.get(id(name)), name);
                } else blockNames.add(name);
            }
        }
        // Guards that the file really holds an item-only entry; without one, the assertNull branch
        // above would never run.
        assertTrue(itemOnly);
        assertEquals(blockNames, DekoCatalog.all().stream().map(DekoCatalog.Piece::name).toList());

        List<Item> items = new ArrayList<>();
        for (DekoCatalog.Piece p : DekoCatalog.all()) {
            Block block = BuiltInRegistries.BLOCK.get(id(p.name()));
            // Pieces that connect get DekoBarrierBlock and the rest get DekoBlock; the exact class
            // is compared, so a subclass would fail.
            Class<?> kind = p.connects() ? DekoBarrierBlock.class : DekoBlock.class;
            assertEquals(kind, block.getClass(), p.name());
            // The block must hold the very Piece instance from the catalogue, not an equal copy.
            assertSame(p, block instanceof DekoBlock d ? d.piece() : ((DekoBarrierBlock) block).piece());
            Item item = BuiltInRegistries.ITEM.get(id(p.name()));
            assertSame(block, ((BlockItem) item).getBlock());
            assertTrue(DekoBlocks.isDeko(item));
            items.add(item);
        }

        CreativeModeTab tab = DekoBlocks.tab().get();
        assertEquals(id("deko"), BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
        // The sorted tab list must be exactly the main tab followed by the deko tab, so no other
        // tab may be registered and the order matters.
        assertEquals(List.of(DataCenterMod.MAIN_TAB.get(), tab), CreativeModeTabRegistry.getSortedCreativeModeTabs());
        // Display items are filled only once buildContents runs; they must then list every deko
        // item in catalogue order.
        tab.buildContents(null);
        assertEquals(items, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals("Data Center Decoration", tab.getDisplayName().getString());

        var unknown = new DekoCatalog.Piece("regal", "block", "beton", 0,
                Map.of(DekoCatalog.FLOOR, List.of(new double[] {0, 0, 0, 16, 16, 16})), false);
        // The test expects properties() to reject this piece with an IllegalStateException whose
        // message names the piece, here "regal".
        Exception e = assertThrows(IllegalStateException.class, () -> DekoBlocks.properties(unknown));
        assertTrue(e.getMessage().contains("regal"), e.getMessage());
    }

    @Test
    void dekoGameTestsPassInTheRunner() {
        // Runs every game test in DekoGameTests at x 30000, away from the areas the other tests
        // use, and expects six results, all passed.
        var results = GameTestRunner.runHolder(DekoGameTests.class, Host.level(), new BlockPos(30000, 64, 0));
        assertEquals(6, results.size());
        assertEquals(List.of(), results.stream().filter(r -> !r.passed()).toList());
    }

    @Test
    void shapeTurnsForEachFacing() {
        var p = piece("holz", Map.of(DekoCatalog.WALL, List.of(new double[] {2, 0, 0, 14, 8, 4})));
        // Worked turn of the north box, x 2..14 and z 0..4. South mirrors z to 12..16. West swaps
        // the axes, so z takes 2..14 and x takes 0..4. East then mirrors x to 12..16. Heights stay
        // 0..8 throughout.
        Map<Direction, double[]> expected = Map.of(
                Direction.NORTH, new double[] {2, 0, 0, 14, 8, 4},
                Direction.SOUTH, new double[] {2, 0, 12, 14, 8, 16},
                Direction.WEST, new double[] {0, 0, 2, 4, 8, 14},
                Direction.EAST, new double[] {12, 0, 2, 16, 8, 14});
        expected.forEach((d, box) -> {
            // The 1e-9 tolerance absorbs floating error from the rotation, and the facing's name
            // labels any failure.
            assertArrayEquals(box, px(p.shape(DekoCatalog.WALL, d)), 1e-9, d.toString());
            // a missing form falls back to the one the piece has
            assertArrayEquals(box, px(p.shape(DekoCatalog.FLOOR, d)), 1e-9, d.toString());
        });

        // every hanging piece's turned shape lies against its wall, behind FACING
        for (var reg : DekoBlocks.blocks()) {
            // Only hanging pieces are set on a wall here; the others are skipped.
            if (!reg.get().piece().hangs()) continue;
            for (Direction d : Direction.Plane.HORIZONTAL) {
                var state = reg.get().defaultBlockState().setValue(DekoBlock.WALL, true).setValue(DekoBlock.FACING, d);
                double[] b = px(state.getShape(Host.level(), BlockPos.ZERO));
                // FACING points away from the wall, so the wall lies on the opposite side, and the
                // box's face toward it must sit 0 pixels from that block face. For example, FACING
                // SOUTH puts the wall north, so minZ must be 0.
                Direction wall = d.getOpposite();
                double side = switch (wall) {
                    case NORTH -> b[2];
                    case SOUTH -> 16 - b[5];
                    case WEST -> b[0];
                    default -> 16 - b[3];
                };
                assertEquals(0, side, 1e-9, reg.getId() + " " + d);
            }
        }
    }

    @Test
    void fullCubeJoinsSplitBoxes() {
        // Worked cases: two half slabs stacked fill the cube; three boxes that tile it do too;
        // boxes overlapping between 8 and 10 still do; but a one-pixel gap from 8 to 9 leaves it
        // short.
        double[] low = {0, 0, 0, 16, 8, 16}, high = {0, 8, 0, 16, 16, 16}, full = {0, 0, 0, 16, 16, 16};
        assertTrue(piece("stein", Map.of(DekoCatalog.FLOOR, List.of(low, high))).fullCube());
        assertTrue(piece("stein", Map.of(DekoCatalog.FLOOR, List.of(new double[] {0, 0, 0, 8, 16, 16},
                new double[] {8, 0, 0, 16, 16, 8}, new double[] {8, 0, 8, 16, 16, 16}))).fullCube());
        assertTrue(piece("stein", Map.of(DekoCatalog.FLOOR, List.of(new double[] {0, 0, 0, 16, 10, 16}, high)))
                .fullCube());
        assertFalse(piece("stein", Map.of(DekoCatalog.FLOOR, List.of(low, new double[] {0, 9, 0, 16, 16, 16})))
                .fullCube());
        // a piece that can hang is never a full cube; nor is one without a floor form
        assertFalse(piece("stein", Map.of(DekoCatalog.FLOOR, List.of(full), DekoCatalog.WALL, List.of(full)))
                .fullCube());
        assertFalse(piece("stein", Map.of(DekoCatalog.WALL, List.of(full))).fullCube());
    }
}
