package com.example.datacenter.registry;

import com.example.datacenter.assembly.AssemblyControllerBlockEntity;
import com.example.datacenter.assembly.AssemblyLine;
import com.example.datacenter.power.Busway;
import com.example.datacenter.rack.ReceiveOnlyEnergyView;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/** NeoForge capability registration (FE + fluid + item) for our blocks and BlockEntity types. */
public class ModCapabilities {

    /**
     * Each call binds a capability to a block entity type or block through a provider lambda. A
     * provider returning null means the capability is absent on that query. The side argument of
     * these block capabilities is nullable (a query with no face), so any provider that passes
     * side on must accept null.
     */
    public static void register(RegisterCapabilitiesEvent e) {
        // Racks, mining rigs, ASIC miners and hosting racks take FE through a Busway input;
        // racks, rigs and hosting racks also expose a per-side cold-plate fluid handler.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.RACK.get(),
                (be, side) -> new Busway.Input(be));
        // A new Busway.Input is built on every lookup, and side is ignored, so all faces accept FE
        // the same way.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.MINING_RIG.get(),
                (be, side) -> new Busway.Input(be));
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ASIC_MINER.get(),
                (be, side) -> new Busway.Input(be));
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.HOSTING_RACK.get(),
                (be, side) -> new Busway.Input(be));
        // Cold-plate handlers are chosen per side and get side as given, including null.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.RACK.get(),
                (be, side) -> be.coldPlateFluidHandler(side));
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.MINING_RIG.get(),
                (be, side) -> be.coldPlateFluidHandler(side));
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.HOSTING_RACK.get(),
                (be, side) -> be.coldPlateFluidHandler(side));

        // CRAH — per-side fluid handler plus an FE view.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.CRAH_UNIT.get(),
                (be, side) -> be.sidedFluidHandler(side));
        // Energy views ignore side, while the fluid handler above is chosen per face.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.CRAH_UNIT.get(),
                (be, side) -> be.energyView());

        // Water-cooling loop blocks — same shape as the CRAH: per-side fluid handlers
        // and an FE view.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.DRY_COOLER.get(),
                (be, side) -> be.sidedFluidHandler(side));
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.DRY_COOLER.get(),
                (be, side) -> be.energyView());
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.CHILLER.get(),
                (be, side) -> be.sidedFluidHandler(side));
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.CHILLER.get(),
                (be, side) -> be.energyView());
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.COOLING_TOWER.get(),
                (be, side) -> be.sidedFluidHandler(side));
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.COOLING_TOWER.get(),
                (be, side) -> be.energyView());
        // The port passes side on to fluidView(side), unlike the Container Port below, whose fluid
        // view ignores the face.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.COOLING_TOWER_PORT.get(),
                (be, side) -> be.fluidView(side));
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.COOLING_TOWER_PORT.get(),
                (be, side) -> be.energyView());
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.COOLANT_PUMP.get(),
                (be, side) -> be.sidedFluidHandler(side));
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.COOLANT_PUMP.get(),
                (be, side) -> be.energyView());
        // The manifold registers only a fluid handler; FE cannot be connected to it through
        // capabilities.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.RACK_MANIFOLD.get(),
                (be, side) -> be.sidedFluidHandler(side));

        // Container Port — energy, fluid and item views.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.CONTAINER_PORT.get(),
                (be, side) -> be.energyView());
        // Takes no side, so every face and a face-less query share the same fluid view.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.CONTAINER_PORT.get(),
                (be, side) -> be.fluidView());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.CONTAINER_PORT.get(),
                (be, side) -> be.itemView());

        // Mining Container — receive-only FE buffer, coolant tank and item inventory.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.MINING_CONTAINER.get(),
                (be, side) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // The same coolant tank is returned for every face.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.MINING_CONTAINER.get(),
                (be, side) -> be.getCoolant());
        // The same inventory is returned for every face; there is no per-side slot split here.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.MINING_CONTAINER.get(),
                (be, side) -> be.getInventory());

        // ASIC Rack Shelf — receive-only FE socket + item hopper access.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ASIC_SHELF.get(),
                (be, side) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // Faces are not distinguished; hoppers on any side see the whole shelf inventory.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ASIC_SHELF.get(),
                (be, side) -> be.getInventory());

        // 12-section ASIC shelf: any section block routes FE and items to its controller,
        // looked up by position.
        e.registerBlock(Capabilities.EnergyStorage.BLOCK, (level, pos, state, be, side) -> {
            // Section blocks are resolved through controllerOf by position rather than the be
            // argument, so every section of the 12-section shelf reaches one shared controller's
            // energy storage.
            com.example.datacenter.asic.AsicShelfBlockEntity c =
                    com.example.datacenter.asic.AsicRackShelfBlock.controllerOf(level, pos, state);
            // A null controller means no capability, so pipes and cables see nothing rather than a
            // dead buffer.
            return c == null ? null : new ReceiveOnlyEnergyView(c.getEnergyStorage());
        }, ModBlocks.ASIC_SHELF_12.get());
        // Same position lookup as the energy provider above; items on any section land in the
        // controller's inventory.
        e.registerBlock(Capabilities.ItemHandler.BLOCK, (level, pos, state, be, side) -> {
            com.example.datacenter.asic.AsicShelfBlockEntity c =
                    com.example.datacenter.asic.AsicRackShelfBlock.controllerOf(level, pos, state);
            // No controller means no item handler for this block.
            return c == null ? null : c.getInventory();
        }, ModBlocks.ASIC_SHELF_12.get());

        // Parts cabinet is take-only; depot and assembly controller expose their automation handlers.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.PARTS_CABINET.get(),
                (be, side) -> be.getTakeOnly());
        // Depot and controller hand out their automation handler, not their raw inventory.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.PARTS_DEPOT.get(),
                (be, side) -> be.getAutomation());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ASSEMBLY_CONTROLLER.get(),
                (be, side) -> be.getAutomation());
        // Assembly controller — receive-only FE on any face.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ASSEMBLY_CONTROLLER.get(),
                (be, side) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));

        // Routes an assembly output block to its line controller's output view.
        e.registerBlock(Capabilities.ItemHandler.BLOCK, (level, pos, state, be, side) -> {
            // The assembly output block finds its controller by position alone; the be argument is
            // not used.
            AssemblyControllerBlockEntity c = AssemblyLine.controllerOf(level, pos);
            // Null when no controller is found, so automation cannot attach to an output block
            // without a line.
            return c == null ? null : c.getOutputView();
        }, ModBlocks.ASSEMBLY_OUTPUT.get());

        // Green Meter — per-face energy view.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.GREEN_METER.get(),
                (be, side) -> be.getFaceView(side));

        // Heat Exchanger — receive-only FE socket + its loop fluid handler.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.HEAT_EXCHANGER.get(),
                (be, side) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // The loop handler is the same on every face, while FE comes through a separate
        // receive-only wrapper.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.HEAT_EXCHANGER.get(),
                (be, side) -> be.getLoop());

        // ASIC Miner — exposes its coolant tank.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.ASIC_MINER.get(),
                (be, side) -> be.getCoolant());

        // Grid Connection — exposes its supply view.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.GRID_CONNECTION.get(),
                (be, side) -> be.getSupplyView());

        // UPS — Busway input on every face.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.UPS.get(),
                (be, side) -> new Busway.Input(be));

        // Room Fan — receive-only FE socket.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ROOM_FAN.get(),
                (be, side) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));

        // Switch — receive-only FE socket.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.SWITCH.get(),
                (be, side) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));

        // Air Conditioner — receive-only FE socket.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.AIR_CONDITIONER.get(),
                (be, side) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));

        // AC Outdoor Unit — receive-only FE socket.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.AC_OUTDOOR_UNIT.get(),
                (be, side) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));

        // Miner Simulator — exposes its inventory for hoppers/pipes.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.MINER_SIM.get(),
                (be, side) -> be.getInventory());

        // Animal Farm — same pattern.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ANIMAL_FARM_SIM.get(),
                (be, side) -> be.getInventory());

        // Simulator family and salvage bench — each block exposes its inventory for
        // hoppers / pipes.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.SIMULATOR.get(),
                (be, side) -> be.getInventory());
        // Each simulator registers only an item handler, so none of them take FE through
        // capabilities.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.MOB_FARM_SIM.get(),
                (be, side) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.NETHER_SIM.get(),
                (be, side) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.SALVAGE_BENCH.get(),
                (be, side) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.TERRAIN_SIM.get(),
                (be, side) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.RADIATION_SIM.get(),
                (be, side) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ENCHANT_DOWNLOADER.get(),
                (be, side) -> be.getInventory());
    }
}
