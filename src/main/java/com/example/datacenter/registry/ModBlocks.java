package com.example.datacenter.registry;

import com.example.datacenter.asic.AsicRackShelfBlock;
import com.example.datacenter.hosting.HostingRackBlock;
import com.example.datacenter.hosting.SingleServerRackBlock;
import com.example.datacenter.mining.MiningRigBlock;
import com.example.datacenter.rack.RackBlock;
import com.example.datacenter.waterloop.CoolingTowerPartBlock;
import com.example.datacenter.waterloop.CrahBlock;
import com.example.datacenter.waterloop.LoopBlock;
import com.example.datacenter.waterloop.LoopMonitorBlock;
import com.example.datacenter.waterloop.LoopMonitorScreenBlock;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's blocks. Each block here also gets a plain block item in {@link ModItems#ITEMS} under
 * the same id; the two items other code names are kept here as holders.
 */
public final class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("datacenter");

    // ---- machines ----
    public static final DeferredBlock<RackBlock> RACK =
            withItem("rack", () -> new RackBlock(metal()));
    public static final DeferredBlock<MiningRigBlock> MINING_RIG =
            withItem("mining_rig", () -> new MiningRigBlock(metal()));
    public static final DeferredBlock<HostingRackBlock> HOSTING_RACK =
            withItem("hosting_rack", () -> new HostingRackBlock(metal()));
    /** Two blocks tall; its block entity is a rack's. */
    public static final DeferredBlock<SingleServerRackBlock> SINGLE_SERVER_RACK =
            withItem("server_cabinet", () -> new SingleServerRackBlock(metal()));
    public static final DeferredBlock<AsicRackShelfBlock> ASIC_SHELF_12 =
            withItem("asic_shelf_12", () -> new AsicRackShelfBlock(metal()));
    public static final DeferredBlock<Block> ASSEMBLY_OUTPUT =
            withItem("assembly_output", () -> new Block(metal()));

    // ---- water loop plants ----
    /** Two blocks tall; the block entity sits on the lower half. */
    public static final DeferredBlock<CrahBlock> CRAH_UNIT =
            withItem("crah_unit", () -> new CrahBlock(metal()));
    public static final DeferredBlock<LoopBlock> COOLANT_PUMP =
            withItem("coolant_pump", () -> new LoopBlock(metal(), ModBlockEntities.COOLANT_PUMP));
    public static final DeferredBlock<LoopBlock> DRY_COOLER =
            withItem("dry_cooler", () -> new LoopBlock(metal(), ModBlockEntities.DRY_COOLER));
    public static final DeferredBlock<LoopBlock> CHILLER =
            withItem("chiller", () -> new LoopBlock(metal(), ModBlockEntities.CHILLER));
    public static final DeferredBlock<LoopBlock> COOLING_TOWER =
            withItem("cooling_tower", () -> new LoopBlock(metal(), ModBlockEntities.COOLING_TOWER));

    // ---- structure parts of the three multiblock plants ----
    public static final DeferredBlock<CoolingTowerPartBlock> DRY_COOLER_COIL =
            withItem("dry_cooler_coil", () -> new CoolingTowerPartBlock(metal()));
    public static final DeferredBlock<CoolingTowerPartBlock> DRY_COOLER_FAN =
            withItem("dry_cooler_fan", () -> new CoolingTowerPartBlock(metal()));
    public static final DeferredBlock<CoolingTowerPartBlock> CHILLER_CASING =
            withItem("chiller_casing", () -> new CoolingTowerPartBlock(metal()));
    public static final DeferredBlock<CoolingTowerPartBlock> CHILLER_FAN =
            withItem("chiller_fan", () -> new CoolingTowerPartBlock(metal()));
    public static final DeferredBlock<CoolingTowerPartBlock> COOLING_TOWER_CASING =
            withItem("cooling_tower_casing", () -> new CoolingTowerPartBlock(metal()));
    public static final DeferredBlock<CoolingTowerPartBlock> COOLING_TOWER_LOUVRE =
            withItem("cooling_tower_louvre", () -> new CoolingTowerPartBlock(metal()));
    /** Shows the tower's running state. */
    public static final DeferredBlock<CoolingTowerPartBlock.Fan> COOLING_TOWER_FAN =
            withItem("cooling_tower_fan", () -> new CoolingTowerPartBlock.Fan(metal()));
    public static final DeferredBlock<CoolingTowerPartBlock> COOLING_TOWER_STACK =
            withItem("cooling_tower_stack", () -> new CoolingTowerPartBlock(metal()));
    /** The loop connection of the dry cooler, the chiller and the cooling tower. */
    public static final DeferredBlock<CoolingTowerPartBlock.Port> COOLING_TOWER_PORT =
            withItem("cooling_tower_port", () -> new CoolingTowerPartBlock.Port(metal()));

    // ---- loop monitor, its screen wall, the rack manifold ----
    public static final DeferredBlock<LoopMonitorBlock> LOOP_MONITOR =
            withItem("loop_monitor", () -> new LoopMonitorBlock(metal().noOcclusion()));
    public static final DeferredBlock<LoopMonitorScreenBlock> LOOP_MONITOR_SCREEN =
            BLOCKS.register("loop_monitor_screen", () -> new LoopMonitorScreenBlock(metal().noOcclusion()));
    public static final DeferredItem<BlockItem> LOOP_MONITOR_SCREEN_ITEM =
            ModItems.ITEMS.registerSimpleBlockItem("loop_monitor_screen", LOOP_MONITOR_SCREEN);
    public static final DeferredBlock<LoopBlock> RACK_MANIFOLD =
            BLOCKS.register("rack_manifold", () -> new LoopBlock(metal(), ModBlockEntities.RACK_MANIFOLD));
    public static final DeferredItem<BlockItem> RACK_MANIFOLD_ITEM =
            ModItems.ITEMS.registerSimpleBlockItem("rack_manifold", RACK_MANIFOLD);

    private ModBlocks() {
    }

    /** Registers the block and a plain block item with the same id. */
    private static <B extends Block> DeferredBlock<B> withItem(String name, Supplier<B> block) {
        DeferredBlock<B> holder = BLOCKS.register(name, block);
        ModItems.ITEMS.registerSimpleBlockItem(name, holder);
        return holder;
    }

    /** Built anew for each block, inside its supplier. */
    private static BlockBehaviour.Properties metal() {
        return BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(3.0f).sound(SoundType.METAL);
    }

    /** Must be attached to the mod bus, or none of the block holders bind. */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
