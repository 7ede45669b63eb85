/*
 * Puts the water-loop parts up for sale in the shop's infrastructure category, each at a fixed
 * price in cents. registerAll makes one entry per part. Seventeen of them go through add, which
 * makes them available from world start. The cold plate kit and the rack manifold are registered
 * directly, with COLD_PLATE_FROM as the start of their availability. Items are passed as
 * suppliers, so no ItemStack is built while registering.
 */
package com.example.datacenter.waterloop;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;

import java.time.LocalDate;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

/**
 * Os preços, em cêntimos, das peças do <b>circuito de água</b> na loja, todas na categoria de
 * infraestrutura.
 */
public final class WaterLoopShop {

    /** Preços registados por esta passagem. */
    public static final int COUNT = 19;

    /** A partir desta data estão à venda o kit de placa fria e o manifold de rack. */
    public static final LocalDate COLD_PLATE_FROM = LocalDate.of(2012, 1, 1);
    /**
     * Prices are in cents, so 3_000_000 here is 30,000.00 in whole currency units. Each constant
     * is read only by its matching line in registerAll.
     */
    public static final long CRAH_CENTS = 3_000_000;
    public static final long PUMP_CENTS = 3_500_000;
    public static final long DRY_COOLER_CENTS = 4_000_000;
    public static final long DRY_COOLER_COIL_CENTS = 200_000;
    public static final long DRY_COOLER_FAN_CENTS = 250_000;
    /**
     * The chiller body is the highest price in the list at 13_000_000 cents. Its casing and fan
     * blocks are sold separately at lower prices.
     */
    public static final long CHILLER_CENTS = 13_000_000;
    public static final long CHILLER_CASING_CENTS = 400_000;
    public static final long CHILLER_FAN_CENTS = 250_000;
    public static final long TOWER_CENTS = 6_000_000;
    public static final long TOWER_CASING_CENTS = 80_000;
    public static final long TOWER_LOUVRE_CENTS = 120_000;
    public static final long TOWER_FAN_CENTS = 1_500_000;
    public static final long TOWER_STACK_CENTS = 150_000;
    public static final long TOWER_PORT_CENTS = 150_000;
    public static final long MONITOR_CENTS = 400_000;
    public static final long MONITOR_SCREEN_CENTS = 150_000;
    public static final long TAGGER_CENTS = 2_500;
    public static final long COLD_PLATE_KIT_CENTS = 1_800_000;
    public static final long RACK_MANIFOLD_CENTS = 600_000;

    /**
     * Private constructor, because the class holds only constants and static registration.
     */
    private WaterLoopShop() {
    }

    /**
     * Nothing here guards against a second call, so run it once while the shop catalog is being
     * filled.
     */
    public static void registerAll() {
        add(() -> new ItemStack(ModBlocks.CRAH_UNIT.get()), CRAH_CENTS);
        add(() -> new ItemStack(ModBlocks.COOLANT_PUMP.get()), PUMP_CENTS);
        add(() -> new ItemStack(ModBlocks.DRY_COOLER.get()), DRY_COOLER_CENTS);
        add(() -> new ItemStack(ModBlocks.DRY_COOLER_COIL.get()), DRY_COOLER_COIL_CENTS);
        add(() -> new ItemStack(ModBlocks.DRY_COOLER_FAN.get()), DRY_COOLER_FAN_CENTS);
        add(() -> new ItemStack(ModBlocks.CHILLER.get()), CHILLER_CENTS);
        add(() -> new ItemStack(ModBlocks.CHILLER_CASING.get()), CHILLER_CASING_CENTS);
        add(() -> new ItemStack(ModBlocks.CHILLER_FAN.get()), CHILLER_FAN_CENTS);
        add(() -> new ItemStack(ModBlocks.COOLING_TOWER.get()), TOWER_CENTS);
        add(() -> new ItemStack(ModBlocks.COOLING_TOWER_CASING.get()), TOWER_CASING_CENTS);
        add(() -> new ItemStack(ModBlocks.COOLING_TOWER_LOUVRE.get()), TOWER_LOUVRE_CENTS);
        add(() -> new ItemStack(ModBlocks.COOLING_TOWER_FAN.get()), TOWER_FAN_CENTS);
        add(() -> new ItemStack(ModBlocks.COOLING_TOWER_STACK.get()), TOWER_STACK_CENTS);
        add(() -> new ItemStack(ModBlocks.COOLING_TOWER_PORT.get()), TOWER_PORT_CENTS);
        add(() -> new ItemStack(ModBlocks.LOOP_MONITOR.get()), MONITOR_CENTS);
        add(() -> new ItemStack(ModBlocks.LOOP_MONITOR_SCREEN.get()), MONITOR_SCREEN_CENTS);
        add(() -> new ItemStack(ModItems.LOOP_TAGGER.get()), TAGGER_CENTS);
        // These two entries skip add because they need COLD_PLATE_FROM instead of the world-start
        // date. With the 17 add calls above, they make up the 19 counted by COUNT.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModItems.COLD_PLATE_KIT.get()), COLD_PLATE_KIT_CENTS, COLD_PLATE_FROM));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.RACK_MANIFOLD_ITEM.get()), RACK_MANIFOLD_CENTS, COLD_PLATE_FROM));
    }

    /**
     * Shared path for the ordinary parts, giving each one the infrastructure category and
     * availability from MiningEra.FROM_WORLD_START.
     */
    private static void add(Supplier<ItemStack> item, long cents) {
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE, item, cents, MiningEra.FROM_WORLD_START));
    }
}
