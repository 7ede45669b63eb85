/*
 * Registers a menu type for each GUI of the mod, all through one DeferredRegister under the
 * "datacenter" namespace. Each entry wraps a menu constructor reference with
 * IMenuTypeExtension.create. This lets the client rebuild the menu from the window id, the player
 * inventory and the extra buffer the server writes when it opens the menu. The holders stay empty
 * until register hooks MENU_TYPES to the mod event bus and the registry event runs the suppliers;
 * only after that can code read them with get().
 */
package com.example.datacenter.registry;

import com.example.datacenter.animalfarm.AnimalFarmMenu;
import com.example.datacenter.asic.AsicMinerMenu;
import com.example.datacenter.asic.AsicShelfMenu;
import com.example.datacenter.asic.MiningContainerMenu;
import com.example.datacenter.assembly.AssemblyLineMenu;
import com.example.datacenter.bank.BankTerminalMenu;
import com.example.datacenter.certification.CertificationTerminalMenu;
import com.example.datacenter.enchant.EnchantDownloaderMenu;
import com.example.datacenter.endsim.EndSimMenu;
import com.example.datacenter.hosting.HostingRackMenu;
import com.example.datacenter.incident.AlarmPanelMenu;
import com.example.datacenter.lifecycle.SalvageBenchMenu;
import com.example.datacenter.minersim.MinerSimMenu;
import com.example.datacenter.mining.MiningRigMenu;
import com.example.datacenter.mining.dashboard.MiningDashboardMenu;
import com.example.datacenter.mobfarm.MobFarmMenu;
import com.example.datacenter.nethersim.NetherSimMenu;
import com.example.datacenter.power.GridConnectionMenu;
import com.example.datacenter.rack.RackMenu;
import com.example.datacenter.rack.RoomFanMenu;
import com.example.datacenter.radiationsim.RadiationSimMenu;
import com.example.datacenter.server.WorkbenchMenu;
import com.example.datacenter.shop.ReorderMenu;
import com.example.datacenter.shop.ShopMenu;
import com.example.datacenter.simulation.SimulatorMenu;
import com.example.datacenter.software.SoftwareLabMenu;
import com.example.datacenter.staff.PartsCabinetMenu;
import com.example.datacenter.staff.PartsDepotMenu;
import com.example.datacenter.staff.TechnicianMenu;
import com.example.datacenter.staff.WorkstationMenu;
import com.example.datacenter.synthesizer.SynthesizerMenu;
import com.example.datacenter.terrainsim.TerrainSimMenu;
import com.example.datacenter.trading.TradingTerminalMenu;
import com.example.datacenter.waterloop.LoopMonitorMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 模组所有 {@link MenuType} 的注册中心。
 *
 * <p>每个 GUI 都对应一个独立的 {@link net.minecraft.world.inventory.AbstractContainerMenu}
 * 子类和一个独立的 {@link MenuType}，这里统一登记。
 */
public class ModMenuTypes {
    /**
     * The single register behind every holder in this class. The namespace string here is the
     * first half of every menu id.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "datacenter");

    /**
     * The path "rack" becomes the id datacenter:rack. The supplier runs only at registration.
     * RackMenu::new must match the factory shape of window id, player inventory and buffer; a
     * constructor with another signature would not compile here.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<RackMenu>> RACK =
            MENU_TYPES.register("rack",
                    () -> IMenuTypeExtension.create(RackMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<WorkbenchMenu>> WORKBENCH =
            MENU_TYPES.register("workbench",
                    () -> IMenuTypeExtension.create(WorkbenchMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<SynthesizerMenu>> SYNTHESIZER =
            MENU_TYPES.register("synthesizer",
                    () -> IMenuTypeExtension.create(SynthesizerMenu::new));

    /**
     * Each path must be unique within MENU_TYPES. A second entry with an existing path, such as
     * "mining_rig", is rejected by the register.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<MiningRigMenu>> MINING_RIG =
            MENU_TYPES.register("mining_rig",
                    () -> IMenuTypeExtension.create(MiningRigMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<ShopMenu>> SHOP =
            MENU_TYPES.register("shop",
                    () -> IMenuTypeExtension.create(ShopMenu::new));

    /**
     * ASIC_MINER, ASIC_SHELF and MINING_CONTAINER draw on the same asic package but are three
     * separate menu types, each with its own id.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AsicMinerMenu>> ASIC_MINER =
            MENU_TYPES.register("asic_miner",
                    () -> IMenuTypeExtension.create(AsicMinerMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<AsicShelfMenu>> ASIC_SHELF =
            MENU_TYPES.register("asic_shelf",
                    () -> IMenuTypeExtension.create(AsicShelfMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<HostingRackMenu>> HOSTING_RACK =
            MENU_TYPES.register("hosting_rack",
                    () -> IMenuTypeExtension.create(HostingRackMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<MinerSimMenu>> MINER_SIM =
            MENU_TYPES.register("miner_sim",
                    () -> IMenuTypeExtension.create(MinerSimMenu::new));

    /**
     * The field name and the menu class name differ. The path string, not the field name, fixes
     * the id as datacenter:animal_farm_sim.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AnimalFarmMenu>> ANIMAL_FARM_SIM =
            MENU_TYPES.register("animal_farm_sim",
                    () -> IMenuTypeExtension.create(AnimalFarmMenu::new));

    /**
     * The generic "simulator" menu is a type of its own, separate from the per-theme simulator
     * menus registered around it.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SimulatorMenu>> SIMULATOR =
            MENU_TYPES.register("simulator",
                    () -> IMenuTypeExtension.create(SimulatorMenu::new));

    /**
     * As with ANIMAL_FARM_SIM, the id comes from the path "mob_farm_sim", not from the MobFarmMenu
     * class name.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<MobFarmMenu>> MOB_FARM_SIM =
            MENU_TYPES.register("mob_farm_sim",
                    () -> IMenuTypeExtension.create(MobFarmMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<EndSimMenu>> END_SIM =
            MENU_TYPES.register("end_sim",
                    () -> IMenuTypeExtension.create(EndSimMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<NetherSimMenu>> NETHER_SIM =
            MENU_TYPES.register("nether_sim",
                    () -> IMenuTypeExtension.create(NetherSimMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<TerrainSimMenu>> TERRAIN_SIM =
            MENU_TYPES.register("terrain_sim",
                    () -> IMenuTypeExtension.create(TerrainSimMenu::new));

    /**
     * The path "room_fan" is also used as a sound id. That is not a clash, because menu types and
     * sound events live in different registries.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<RoomFanMenu>> ROOM_FAN =
            MENU_TYPES.register("room_fan",
                    () -> IMenuTypeExtension.create(RoomFanMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<TradingTerminalMenu>> TRADING_TERMINAL =
            MENU_TYPES.register("trading_terminal",
                    () -> IMenuTypeExtension.create(TradingTerminalMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<GridConnectionMenu>> GRID_CONNECTION =
            MENU_TYPES.register("grid_connection",
                    () -> IMenuTypeExtension.create(GridConnectionMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<BankTerminalMenu>> BANK_TERMINAL =
            MENU_TYPES.register("bank_terminal",
                    () -> IMenuTypeExtension.create(BankTerminalMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<MiningContainerMenu>> MINING_CONTAINER =
            MENU_TYPES.register("mining_container",
                    () -> IMenuTypeExtension.create(MiningContainerMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<CertificationTerminalMenu>> CERTIFICATION_TERMINAL =
            MENU_TYPES.register("certification_terminal",
                    () -> IMenuTypeExtension.create(CertificationTerminalMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<WorkstationMenu>> WORKSTATION =
            MENU_TYPES.register("workstation",
                    () -> IMenuTypeExtension.create(WorkstationMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<TechnicianMenu>> TECHNICIAN =
            MENU_TYPES.register("technician",
                    () -> IMenuTypeExtension.create(TechnicianMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<AlarmPanelMenu>> ALARM_PANEL =
            MENU_TYPES.register("alarm_panel",
                    () -> IMenuTypeExtension.create(AlarmPanelMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<SalvageBenchMenu>> SALVAGE_BENCH =
            MENU_TYPES.register("salvage_bench",
                    () -> IMenuTypeExtension.create(SalvageBenchMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<RadiationSimMenu>> RADIATION_SIM =
            MENU_TYPES.register("radiation_sim",
                    () -> IMenuTypeExtension.create(RadiationSimMenu::new));

    /**
     * REORDER and SHOP come from the same shop package but are separate menu types with separate
     * ids.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ReorderMenu>> REORDER =
            MENU_TYPES.register("reorder",
                    () -> IMenuTypeExtension.create(ReorderMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<EnchantDownloaderMenu>> ENCHANT_DOWNLOADER =
            MENU_TYPES.register("enchant_downloader",
                    () -> IMenuTypeExtension.create(EnchantDownloaderMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<SoftwareLabMenu>> SOFTWARE_LAB =
            MENU_TYPES.register("software_lab",
                    () -> IMenuTypeExtension.create(SoftwareLabMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<PartsCabinetMenu>> PARTS_CABINET =
            MENU_TYPES.register("parts_cabinet",
                    () -> IMenuTypeExtension.create(PartsCabinetMenu::new));

    /**
     * Entries do not depend on each other. Their order changes only the order in which the
     * suppliers run, not any id.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AssemblyLineMenu>> ASSEMBLY_LINE =
            MENU_TYPES.register("assembly_line",
                    () -> IMenuTypeExtension.create(AssemblyLineMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<PartsDepotMenu>> PARTS_DEPOT =
            MENU_TYPES.register("parts_depot",
                    () -> IMenuTypeExtension.create(PartsDepotMenu::new));

    /**
     * This can be called even though two holders are declared below it. Touching any static member
     * first runs every static initializer in the class, so MINING_DASHBOARD and LOOP_MONITOR are
     * added to MENU_TYPES before the bus is attached.
     */
    public static void register(IEventBus modEventBus) {
        // Call this once with the mod event bus, before the registry event fires. Holders added
        // after that point would not be registered.
        MENU_TYPES.register(modEventBus);
    }

    /** 挖矿矿池仪表盘 GUI。 */
    public static final DeferredHolder<MenuType<?>, MenuType<MiningDashboardMenu>> MINING_DASHBOARD =
            MENU_TYPES.register("mining_dashboard",
                    () -> IMenuTypeExtension.create(MiningDashboardMenu::new));

    /** 水循环监控面板。 */
    public static final DeferredHolder<MenuType<?>, MenuType<LoopMonitorMenu>> LOOP_MONITOR =
            MENU_TYPES.register("loop_monitor",
                    () -> IMenuTypeExtension.create(LoopMonitorMenu::new));
}
