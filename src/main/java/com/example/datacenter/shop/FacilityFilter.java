/*
 * Sorts the mod's own items into facility categories for the shop's nav rail. Each constant holds
 * a fixed set of registry paths. A static block inverts these into one path-to-category map when
 * the class loads, and fails if any path is listed under two categories. of() builds the entry's
 * stack and rejects empty stacks and items outside the "datacenter" namespace. It then looks up
 * the path, so a listed item gets its category and any unlisted own item gets null.
 */
package com.example.datacenter.shop;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Nav rail 侧的“设施大类” —— 把自家设备按用途再分一档。
 *
 * <p>表按注册名登记；没登记的自家设备不归档，只在「查看全部」里出现。
 * 同一注册名只能归进一档，重复登记在类加载时直接报错。
 */
public enum FacilityFilter {
    RACKS(   "server", "rack", "hosting_rack", "server_cabinet", "server_shelf",
             "mining_rig", "asic_shelf_2", "asic_shelf_4", "asic_shelf_12",
             "mining_container", "container_shell", "container_port", "ai_rack",
             "mining_dashboard", "switch"),
    COOLING( "room_fan", "air_conditioner", "ac_indoor_unit", "ac_outdoor_unit",
             "heat_exchanger", "crah_unit", "coolant_pump",
             "dry_cooler", "dry_cooler_coil", "dry_cooler_fan",
             "chiller", "chiller_casing", "chiller_fan",
             "cooling_tower", "cooling_tower_casing", "cooling_tower_louvre", "cooling_tower_fan",
             "cooling_tower_stack", "cooling_tower_port",
             "loop_monitor", "loop_monitor_screen", "loop_tagger",
             "cold_plate_kit", "rack_manifold"),
    POWER(   "ups", "grid_connection", "green_meter", "compute_interlock", "compute_control_rod",
             "ae2_power_interface"),
    WORKSHOP("workbench", "workstation", "certification_terminal", "software_lab",
             "alarm_panel", "parts_depot", "parts_cabinet", "salvage_bench", "network_analyzer"),
    TRADING( "trading_terminal", "bank_terminal", "log_buyer"),
    MACHINES("synthesizer", "synthesizer_advanced", "enchant_downloader",
             "simulator", "assembly_controller", "assembly_conveyor",
             "assembly_robot_arm", "assembly_output",
             "miner_sim", "radiation_sim", "animal_farm_sim", "mob_farm_sim", "nether_sim", "end_sim", "terrain_sim"),
    BUILDING("server_panel", "server_panel_vented", "server_panel_tray",
             "blanking_panel", "server_door", "server_trapdoor");

    /** 注册名后缀（{@code datacenter:<path>}）。 */
    private final Set<String> paths;

    FacilityFilter(String... paths) {
        // Set.of also throws on a path repeated within one constant's own list, and the resulting
        // set is immutable.
        this.paths = Set.of(paths);
    }

    public String translationKey() {
        // Locale.ROOT keeps lowercasing independent of the default locale, so WORKSHOP always
        // yields "shop.facility.workshop".
        return "shop.facility." + name().toLowerCase(Locale.ROOT);
    }

    // ---- 反查 ----

    private static final Map<String, FacilityFilter> BY_PATH = new HashMap<>();
    static {
        // Enum constants are built before this static block runs, so every paths set exists here.
        // A non-null return from put means the path was already filed. Example: "switch" under
        // both RACKS and BUILDING would make class initialization throw, and every later use of
        // FacilityFilter would then fail.
        for (FacilityFilter f : values())
            for (String p : f.paths)
                if (BY_PATH.put(p, f) != null)   // fail-fast：同一物品不能归进两档
                    throw new IllegalStateException("facility filter: " + p + " filed twice");
    }

    /** {@code entry} 属于哪个设施；不是自家设备、或没登记（走「查看全部」）时 {@code null}。 */
    @Nullable
    public static FacilityFilter of(ShopEntry entry) {
        ItemStack stack = entry.createStack();
        if (stack.isEmpty()) return null;   // 空物品不归档
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Items from any other namespace return null even if their path matches a listed one.
        if (!"datacenter".equals(id.getNamespace())) return null;
        return BY_PATH.get(id.getPath());
    }
}
