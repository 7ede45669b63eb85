/*
 * Declares every block entity type under the datacenter namespace through one deferred register,
 * so each static holder binds once the register is attached to the mod bus. Each holder pairs an
 * id with a factory and the block holders whose blocks may carry that type, and the helper defers
 * both the block lookups and the type build into the registration supplier. Several ids share one
 * class, such as the energy buffer and the inventory entity, and their factories pass their own
 * holder's type so each placed entity keeps the id it was built under.
 */
package com.example.datacenter.registry;

import com.example.datacenter.asic.AsicMinerBlockEntity;
import com.example.datacenter.asic.AsicShelfBlockEntity;
import com.example.datacenter.asic.MiningContainerBlockEntity;
import com.example.datacenter.assembly.AssemblyControllerBlockEntity;
import com.example.datacenter.assembly.AssemblyRobotArmBlockEntity;
import com.example.datacenter.cooling.HeatExchangerBlockEntity;
import com.example.datacenter.hosting.HostingRackBlockEntity;
import com.example.datacenter.machine.InventoryBlockEntity;
import com.example.datacenter.mining.MiningRigBlockEntity;
import com.example.datacenter.power.EnergyBufferBlockEntity;
import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.staff.PartsCabinetBlockEntity;
import com.example.datacenter.staff.PartsDepotBlockEntity;
import com.example.datacenter.waterloop.ChillerBlockEntity;
import com.example.datacenter.waterloop.CoolantPumpBlockEntity;
import com.example.datacenter.waterloop.CoolingTowerBlockEntity;
import com.example.datacenter.waterloop.CoolingTowerPortBlockEntity;
import com.example.datacenter.waterloop.CrahBlockEntity;
import com.example.datacenter.waterloop.DryCoolerBlockEntity;
import com.example.datacenter.waterloop.LoopMonitorBlockEntity;
import com.example.datacenter.waterloop.RackManifoldBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's block entity types, each bound to the blocks that carry it. Types whose blocks are not
 * in this codebase are registered with no block.
 */
public final class ModBlockEntities {

    /**
     * Keyed to the block entity type registry; each call to type adds an entry here, and the
     * holder it returns stays unbound until this register is attached by register and the game
     * builds the entries.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "datacenter");

    // ---- machines ----
    /** The single-server rack is a rack too. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RackBlockEntity>> RACK =
            type("rack", RackBlockEntity::new, ModBlocks.RACK, ModBlocks.SINGLE_SERVER_RACK);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MiningRigBlockEntity>> MINING_RIG =
            type("mining_rig", MiningRigBlockEntity::new, ModBlocks.MINING_RIG);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HostingRackBlockEntity>> HOSTING_RACK =
            type("hosting_rack", HostingRackBlockEntity::new, ModBlocks.HOSTING_RACK);
    /**
     * No block holder follows the factory, so the varargs array is empty and the type is built
     * with no valid block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AsicMinerBlockEntity>> ASIC_MINER =
            type("asic_miner", AsicMinerBlockEntity::new);
    /**
     * The type's id is asic_shelf while its one valid block is registered as asic_shelf_12; the
     * two registries keep separate ids.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AsicShelfBlockEntity>> ASIC_SHELF =
            type("asic_shelf", AsicShelfBlockEntity::new, ModBlocks.ASIC_SHELF_12);
    /**
     * The factory names its own holder through the class name: Java rejects a simple-name
     * reference to a field inside that field's own initializer, and the qualified form is read
     * only when the factory runs, after the holder is bound.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MiningContainerBlockEntity>> MINING_CONTAINER =
            type("mining_container", (pos, state) -> new MiningContainerBlockEntity(ModBlockEntities.MINING_CONTAINER.get(), pos, state, "coolant"));
    /**
     * Same class as MINING_CONTAINER; the two types differ only by their holder and the string
     * argument passed to the constructor.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MiningContainerBlockEntity>> CONTAINER_PORT =
            type("container_port", (pos, state) -> new MiningContainerBlockEntity(ModBlockEntities.CONTAINER_PORT.get(), pos, state, "tank"));

    // ---- power ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnergyBufferBlockEntity>> UPS =
            type("ups", (pos, state) -> new EnergyBufferBlockEntity(ModBlockEntities.UPS.get(), pos, state));
    /**
     * UPS, GREEN_METER, GRID_CONNECTION and SWITCH all build EnergyBufferBlockEntity; each factory
     * reads its own holder, so an entity placed under the green_meter id carries the GREEN_METER
     * type and saves under that id.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnergyBufferBlockEntity>> GREEN_METER =
            type("green_meter", (pos, state) -> new EnergyBufferBlockEntity(ModBlockEntities.GREEN_METER.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnergyBufferBlockEntity>> GRID_CONNECTION =
            type("grid_connection", (pos, state) -> new EnergyBufferBlockEntity(ModBlockEntities.GRID_CONNECTION.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnergyBufferBlockEntity>> SWITCH =
            type("switch", (pos, state) -> new EnergyBufferBlockEntity(ModBlockEntities.SWITCH.get(), pos, state));

    // ---- staff and assembly ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PartsCabinetBlockEntity>> PARTS_CABINET =
            type("parts_cabinet", PartsCabinetBlockEntity::new);
    /**
     * A constructor reference fits here only if it takes a position and a state, as
     * RackBlockEntity's does, which picks its type itself from RACK.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PartsDepotBlockEntity>> PARTS_DEPOT =
            type("parts_depot", PartsDepotBlockEntity::new);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AssemblyControllerBlockEntity>> ASSEMBLY_CONTROLLER =
            type("assembly_controller", AssemblyControllerBlockEntity::new);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AssemblyRobotArmBlockEntity>> ASSEMBLY_ROBOT_ARM =
            type("assembly_robot_arm", AssemblyRobotArmBlockEntity::new);

    // ---- room cooling ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HeatExchangerBlockEntity>> HEAT_EXCHANGER =
            type("heat_exchanger", HeatExchangerBlockEntity::new);
    /**
     * The room fan, air conditioner and outdoor unit are energy buffers too, each registered with
     * no valid block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnergyBufferBlockEntity>> ROOM_FAN =
            type("room_fan", (pos, state) -> new EnergyBufferBlockEntity(ModBlockEntities.ROOM_FAN.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnergyBufferBlockEntity>> AIR_CONDITIONER =
            type("air_conditioner", (pos, state) -> new EnergyBufferBlockEntity(ModBlockEntities.AIR_CONDITIONER.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnergyBufferBlockEntity>> AC_OUTDOOR_UNIT =
            type("ac_outdoor_unit", (pos, state) -> new EnergyBufferBlockEntity(ModBlockEntities.AC_OUTDOOR_UNIT.get(), pos, state));

    // ---- simulators and the salvage bench ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryBlockEntity>> MINER_SIM =
            type("miner_sim", (pos, state) -> new InventoryBlockEntity(ModBlockEntities.MINER_SIM.get(), pos, state));
    /**
     * The simulators and the salvage bench share InventoryBlockEntity, told apart only by the type
     * each factory passes.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryBlockEntity>> NETHER_SIM =
            type("nether_sim", (pos, state) -> new InventoryBlockEntity(ModBlockEntities.NETHER_SIM.get(), pos, state));
    /**
     * The empty anonymous subclass gives END_SIM a bare block entity with only BlockEntity's own
     * behaviour and no class name other code can refer to.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockEntity>> END_SIM =
            type("end_sim", (pos, state) -> new BlockEntity(ModBlockEntities.END_SIM.get(), pos, state) {});
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryBlockEntity>> TERRAIN_SIM =
            type("terrain_sim", (pos, state) -> new InventoryBlockEntity(ModBlockEntities.TERRAIN_SIM.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryBlockEntity>> MOB_FARM_SIM =
            type("mob_farm_sim", (pos, state) -> new InventoryBlockEntity(ModBlockEntities.MOB_FARM_SIM.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryBlockEntity>> ANIMAL_FARM_SIM =
            type("animal_farm_sim", (pos, state) -> new InventoryBlockEntity(ModBlockEntities.ANIMAL_FARM_SIM.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryBlockEntity>> SIMULATOR =
            type("simulator", (pos, state) -> new InventoryBlockEntity(ModBlockEntities.SIMULATOR.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryBlockEntity>> RADIATION_SIM =
            type("radiation_sim", (pos, state) -> new InventoryBlockEntity(ModBlockEntities.RADIATION_SIM.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryBlockEntity>> ENCHANT_DOWNLOADER =
            type("enchant_downloader", (pos, state) -> new InventoryBlockEntity(ModBlockEntities.ENCHANT_DOWNLOADER.get(), pos, state));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryBlockEntity>> SALVAGE_BENCH =
            type("salvage_bench", (pos, state) -> new InventoryBlockEntity(ModBlockEntities.SALVAGE_BENCH.get(), pos, state));

    // ---- water loop ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CrahBlockEntity>> CRAH_UNIT =
            type("crah_unit", CrahBlockEntity::new, ModBlocks.CRAH_UNIT);
    /**
     * The loop types each name their ModBlocks holder, and ModBlocks passes these same holders
     * into its LoopBlock suppliers, so the static fields of each class refer to the other's
     * holders.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CoolantPumpBlockEntity>> COOLANT_PUMP =
            type("coolant_pump", CoolantPumpBlockEntity::new, ModBlocks.COOLANT_PUMP);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DryCoolerBlockEntity>> DRY_COOLER =
            type("dry_cooler", DryCoolerBlockEntity::new, ModBlocks.DRY_COOLER);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChillerBlockEntity>> CHILLER =
            type("chiller", ChillerBlockEntity::new, ModBlocks.CHILLER);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CoolingTowerBlockEntity>> COOLING_TOWER =
            type("cooling_tower", CoolingTowerBlockEntity::new, ModBlocks.COOLING_TOWER);
    /**
     * The port type is valid only on the port block, which ModBlocks describes as shared by the
     * dry cooler, the chiller and the cooling tower.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CoolingTowerPortBlockEntity>> COOLING_TOWER_PORT =
            type("cooling_tower_port", CoolingTowerPortBlockEntity::new, ModBlocks.COOLING_TOWER_PORT);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RackManifoldBlockEntity>> RACK_MANIFOLD =
            type("rack_manifold", RackManifoldBlockEntity::new, ModBlocks.RACK_MANIFOLD);
    /**
     * LOOP_MONITOR lists only the monitor block, so the screen blocks registered beside it in
     * ModBlocks are not valid for this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LoopMonitorBlockEntity>> LOOP_MONITOR =
            type("loop_monitor", LoopMonitorBlockEntity::new, ModBlocks.LOOP_MONITOR);

    private ModBlockEntities() {
    }

    /** The blocks are read when the type is built, after the blocks are registered. */
    @SafeVarargs
    private static <T extends BlockEntity> DeferredHolder<BlockEntityType<?>, BlockEntityType<T>> type(
            String name, BlockEntityType.BlockEntitySupplier<T> factory, Supplier<? extends Block>... blocks) {
        // The supplier captures the varargs array and calls each holder's get only when the
        // register runs it, so ModBlocks entries may refer back to this class without either side
        // reading an unbound holder during class setup.
        return BLOCK_ENTITY_TYPES.register(name, () -> {
            // RACK passes two holders, so valid gets length 2: the block registered as rack first,
            // the one registered as server_cabinet second.
            Block[] valid = new Block[blocks.length];
            for (int i = 0; i < blocks.length; i++) valid[i] = blocks[i].get();
            // build(null) passes no data-fixer type, so saved entities of these types get no data
            // fixing.
            return BlockEntityType.Builder.of(factory, valid).build(null);
        });
    }

    /** Must be attached to the mod bus, or none of the type holders bind. */
    public static void register(IEventBus modEventBus) {
        // Attaching adds the listener that fills BLOCK_ENTITY_TYPES during registration, when each
        // supplier from type is run and its holder bound.
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
