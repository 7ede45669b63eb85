package com.example.datacenter.registry;

import com.example.datacenter.waterloop.ColdPlateKitItem;
import com.example.datacenter.waterloop.LoopTaggerItem;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's items. Block items are filed here too, by {@link ModBlocks} and the deko set, so this
 * class must not read ModBlocks while it initializes.
 */
public final class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");

    /** Fits a cold plate into a rack, mining rig or hosting rack. */
    public static final DeferredItem<ColdPlateKitItem> COLD_PLATE_KIT =
            ITEMS.register("cold_plate_kit", () -> new ColdPlateKitItem(new Item.Properties()));

    /** Sets the loop channel of loop devices, monitors and cold-plate machines. */
    public static final DeferredItem<LoopTaggerItem> LOOP_TAGGER =
            ITEMS.register("loop_tagger", () -> new LoopTaggerItem(new Item.Properties()));

    private ModItems() {
    }

    /** Must be attached to the mod bus, or none of the item holders bind. */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
