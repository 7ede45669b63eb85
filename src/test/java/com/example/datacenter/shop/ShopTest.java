/*
 * Checks that the shop catalogue holds the water loop's entries, with their items, prices and
 * first-available dates. It also checks that FacilityFilter files each of them under cooling,
 * while stacks outside that list get no filter. Host.load() must run before the registries and the
 * catalogue are read.
 */
package com.example.datacenter.shop;

import static org.junit.jupiter.api.Assertions.*;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.waterloop.WaterLoopShop;

import java.time.LocalDate;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class ShopTest {

    @BeforeAll
    static void load() {
        Host.load();
    }

    @Test
    void theCatalogueHoldsTheWaterLoopsPrices() {
        // registerAll runs once at start, and the water loop's entries are the catalogue's only ones.
        List<ShopEntry> entries = ShopCatalog.entries();
        // The count must equal WaterLoopShop.COUNT, and every entry sits in INFRASTRUCTURE and
        // builds a non-empty stack.
        assertEquals(WaterLoopShop.COUNT, entries.size());
        for (ShopEntry e : entries) {
            assertEquals(ShopCategory.INFRASTRUCTURE, e.category());
            assertFalse(e.createStack().isEmpty());
        }
        // The positions are fixed: index 0 is the CRAH unit, 16 the loop tagger, and 17 and 18 the
        // cold plate kit and the rack manifold, so reordering the entries breaks these checks.
        ShopEntry crah = entries.get(0);
        assertTrue(crah.createStack().is(ModBlocks.CRAH_UNIT.get().asItem()));
        assertEquals(WaterLoopShop.CRAH_CENTS, crah.priceCents());
        assertEquals(MiningEra.FROM_WORLD_START, crah.availableFrom());
        // The CRAH is on sale from world start, which must come before the cold plate's start; the
        // kit and the manifold both open later, on the same day.
        assertTrue(MiningEra.FROM_WORLD_START.isBefore(WaterLoopShop.COLD_PLATE_FROM));
        ShopEntry tagger = entries.get(16);
        assertTrue(tagger.createStack().is(ModItems.LOOP_TAGGER.get()));
        assertEquals(WaterLoopShop.TAGGER_CENTS, tagger.priceCents());
        ShopEntry kit = entries.get(17), manifold = entries.get(18);
        assertTrue(kit.createStack().is(ModItems.COLD_PLATE_KIT.get()));
        assertTrue(manifold.createStack().is(ModBlocks.RACK_MANIFOLD_ITEM.get()));
        assertEquals(WaterLoopShop.COLD_PLATE_KIT_CENTS, kit.priceCents());
        assertEquals(WaterLoopShop.RACK_MANIFOLD_CENTS, manifold.priceCents());
        assertEquals(LocalDate.of(2012, 1, 1), kit.availableFrom());
        assertEquals(LocalDate.of(2012, 1, 1), manifold.availableFrom());
    }

    @Test
    void theFacilityFilterFilesTheLoopUnderCoolingAndLeavesOthersOut() {
        for (ShopEntry e : ShopCatalog.entries()) assertEquals(FacilityFilter.COOLING, FacilityFilter.of(e));

        // An item with the same path in another namespace, a datacenter item that is not in the
        // shop, and an empty stack must each get null, so the filter does not match by path alone.
        Item foreign = Registry.register(BuiltInRegistries.ITEM, "othermod:crah_unit", new Item(new Item.Properties()));
        Item unlisted = BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation
                .fromNamespaceAndPath("datacenter", "aktenschrank"));
        assertNull(FacilityFilter.of(entry(new ItemStack(foreign))));
        assertNull(FacilityFilter.of(entry(new ItemStack(unlisted))));
        assertNull(FacilityFilter.of(entry(ItemStack.EMPTY)));
    }

    private static ShopEntry entry(ItemStack stack) {
        // Wraps a stack in an entry priced at 1 and available from world start; only the stack
        // matters to the filter.
        return new ShopEntry(ShopCategory.INFRASTRUCTURE, () -> stack, 1, MiningEra.FROM_WORLD_START);
    }
}
