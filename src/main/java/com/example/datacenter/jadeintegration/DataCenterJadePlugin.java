/*
 * Connects the mod's Jade providers to block classes in two matching passes. register pairs each
 * provider's server-data half with a class, and registerClient attaches the same provider's
 * tooltip half to the same class, so the tooltip finds the keys its server half wrote. Several
 * classes get more than one provider: a rack, for example, is paired with power demand, upkeep,
 * service contract, network, power status and cold plate providers. Giving a block a new readout
 * means adding a line to both methods.
 */
package com.example.datacenter.jadeintegration;

import com.example.datacenter.ae2integration.Ae2PowerInterfaceBlock;
import com.example.datacenter.animalfarm.AnimalFarmBlock;
import com.example.datacenter.asic.AsicMinerBlock;
import com.example.datacenter.assembly.AssemblyControllerBlock;
import com.example.datacenter.assembly.AssemblyRobotArmBlock;
import com.example.datacenter.cable.CableBlock;
import com.example.datacenter.cable.SwitchBlock;
import com.example.datacenter.enchant.EnchantDownloaderBlock;
import com.example.datacenter.endsim.EndSimBlock;
import com.example.datacenter.hosting.HostingRackBlock;
import com.example.datacenter.interlock.ComputeInterlockBlock;
import com.example.datacenter.minersim.MinerSimBlock;
import com.example.datacenter.mining.MiningRigBlock;
import com.example.datacenter.mobfarm.MobFarmBlock;
import com.example.datacenter.nethersim.NetherSimBlock;
import com.example.datacenter.nuclearscienceintegration.ComputeControlRodBlock;
import com.example.datacenter.rack.RackBlock;
import com.example.datacenter.radiationsim.RadiationSimBlock;
import com.example.datacenter.simulation.SimulatorBlock;
import com.example.datacenter.software.SoftwareLabBlock;
import com.example.datacenter.staff.PartsDepotBlock;
import com.example.datacenter.synthesizer.SynthesizerBlock;
import com.example.datacenter.terrainsim.TerrainSimBlock;
import com.example.datacenter.waterloop.CoolingTowerPartBlock;
import com.example.datacenter.waterloop.LoopBlock;
import com.example.datacenter.waterloop.LoopMonitorBlock;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade plugin entry point: registers this mod's server data providers and tooltip components.
 */
@WailaPlugin
public class DataCenterJadePlugin implements IWailaPlugin {

    /**
     * Server side: each call names a provider whose appendServerData fills the synced tag for the
     * listed class; the providers are shared singletons, so one instance serves every class it is
     * paired with.
     */
    @Override
    public void register(IWailaCommonRegistration registration) {
        // Power demand goes to the four power-drawing machine classes. The ASIC miner class also
        // gets GradeProvider below and PowerStatusProvider at the very end of this method.
        registration.registerBlockDataProvider(PowerDemandProvider.INSTANCE, RackBlock.class);
        registration.registerBlockDataProvider(PowerDemandProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockDataProvider(PowerDemandProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockDataProvider(PowerDemandProvider.INSTANCE, AsicMinerBlock.class);

        // Only the ASIC miner class gets the grade provider.
        registration.registerBlockDataProvider(GradeProvider.INSTANCE, AsicMinerBlock.class);

        // Upkeep and service contract are paired on each of the rack, mining rig and hosting rack
        // classes, interleaved in that order; registerClient repeats the same pairs.
        registration.registerBlockDataProvider(UpkeepProvider.INSTANCE, RackBlock.class);
        registration.registerBlockDataProvider(ServiceContractProvider.INSTANCE, RackBlock.class);
        registration.registerBlockDataProvider(UpkeepProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockDataProvider(ServiceContractProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockDataProvider(UpkeepProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockDataProvider(ServiceContractProvider.INSTANCE, HostingRackBlock.class);
        // The assembly controller and robot arm classes share one AssemblyLineProvider, so the
        // assembly readout appears on either block.
        registration.registerBlockDataProvider(AssemblyLineProvider.INSTANCE, AssemblyControllerBlock.class);
        registration.registerBlockDataProvider(AssemblyLineProvider.INSTANCE, AssemblyRobotArmBlock.class);
        registration.registerBlockDataProvider(PartsDepotProvider.INSTANCE, PartsDepotBlock.class);

        // Network readout, registered per networked block class.
        registration.registerBlockDataProvider(NetProvider.INSTANCE, CableBlock.class);
        // Together with the cable line above, 18 classes get NetProvider. MiningRigBlock and
        // AsicMinerBlock are not among them, so those machines show no network lines.
        registration.registerBlockDataProvider(NetProvider.INSTANCE, SwitchBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, ComputeInterlockBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, ComputeControlRodBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, AnimalFarmBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, SimulatorBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, EnchantDownloaderBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, EndSimBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, MinerSimBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, MobFarmBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, NetherSimBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, RadiationSimBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, SoftwareLabBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, SynthesizerBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, TerrainSimBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, Ae2PowerInterfaceBlock.class);
        // Rack and hosting rack classes appear here as well as with the machine providers, so
        // their tooltips carry network lines alongside their power and upkeep lines.
        registration.registerBlockDataProvider(NetProvider.INSTANCE, RackBlock.class);
        registration.registerBlockDataProvider(NetProvider.INSTANCE, HostingRackBlock.class);

        // Machine status lines: why a machine isn't running.
        registration.registerBlockDataProvider(PowerStatusProvider.INSTANCE, RackBlock.class);
        // Power status covers rack, hosting rack and mining rig here. The ASIC miner class is
        // added separately after the water loop lines, so all four power-demand classes end up
        // with a status line.
        registration.registerBlockDataProvider(PowerStatusProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockDataProvider(PowerStatusProvider.INSTANCE, MiningRigBlock.class);
        // Cold plate feedback goes to the rack, mining rig and hosting rack classes;
        // ColdPlateProvider writes nothing unless the block entity is a MachineBlockEntity that
        // has a plate.
        registration.registerBlockDataProvider(ColdPlateProvider.INSTANCE, RackBlock.class);
        registration.registerBlockDataProvider(ColdPlateProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockDataProvider(ColdPlateProvider.INSTANCE, HostingRackBlock.class);

        // One WaterLoopProvider serves loop plants, cooling tower ports and loop monitors; the
        // provider tells them apart by block entity type.
        registration.registerBlockDataProvider(WaterLoopProvider.INSTANCE, LoopBlock.class);
        // Port is a nested class of CoolingTowerPartBlock; registering it lets a port show its
        // controller's loop numbers.
        registration.registerBlockDataProvider(WaterLoopProvider.INSTANCE, CoolingTowerPartBlock.Port.class);
        registration.registerBlockDataProvider(WaterLoopProvider.INSTANCE, LoopMonitorBlock.class);
        registration.registerBlockDataProvider(PowerStatusProvider.INSTANCE, AsicMinerBlock.class);
    }

    /**
     * Client side: attaches the tooltip half of each provider to the same class pairs that
     * register uses, in the same order. A data provider with no matching component sends data that
     * no tooltip reads, and a component with no data provider finds none of its keys.
     */
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Mirrors the power demand lines of register, one for each of the four machine classes.
        registration.registerBlockComponent(PowerDemandProvider.INSTANCE, RackBlock.class);
        registration.registerBlockComponent(PowerDemandProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockComponent(PowerDemandProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockComponent(PowerDemandProvider.INSTANCE, AsicMinerBlock.class);
        // The grade tooltip for the ASIC miner class, matching its server registration.
        registration.registerBlockComponent(GradeProvider.INSTANCE, AsicMinerBlock.class);
        // Upkeep and service contract components follow the same interleaved rack, mining rig,
        // hosting rack order as on the server side.
        registration.registerBlockComponent(UpkeepProvider.INSTANCE, RackBlock.class);
        registration.registerBlockComponent(ServiceContractProvider.INSTANCE, RackBlock.class);
        registration.registerBlockComponent(UpkeepProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockComponent(ServiceContractProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockComponent(UpkeepProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockComponent(ServiceContractProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockComponent(AssemblyLineProvider.INSTANCE, AssemblyControllerBlock.class);
        registration.registerBlockComponent(AssemblyLineProvider.INSTANCE, AssemblyRobotArmBlock.class);
        registration.registerBlockComponent(PartsDepotProvider.INSTANCE, PartsDepotBlock.class);
        // The client network list names the same 18 classes as on the server side, in the same
        // order.
        registration.registerBlockComponent(NetProvider.INSTANCE, CableBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, SwitchBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, ComputeInterlockBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, ComputeControlRodBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, AnimalFarmBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, SimulatorBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, EnchantDownloaderBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, EndSimBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, MinerSimBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, MobFarmBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, NetherSimBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, RadiationSimBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, SoftwareLabBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, SynthesizerBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, TerrainSimBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, Ae2PowerInterfaceBlock.class);
        // Rack and hosting rack again get a network component on top of their machine components.
        registration.registerBlockComponent(NetProvider.INSTANCE, RackBlock.class);
        registration.registerBlockComponent(NetProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockComponent(PowerStatusProvider.INSTANCE, RackBlock.class);
        registration.registerBlockComponent(PowerStatusProvider.INSTANCE, HostingRackBlock.class);
        registration.registerBlockComponent(PowerStatusProvider.INSTANCE, MiningRigBlock.class);
        // Cold plate tooltips for the three rack-style machine classes, matching the server
        // registration.
        registration.registerBlockComponent(ColdPlateProvider.INSTANCE, RackBlock.class);
        registration.registerBlockComponent(ColdPlateProvider.INSTANCE, MiningRigBlock.class);
        registration.registerBlockComponent(ColdPlateProvider.INSTANCE, HostingRackBlock.class);

        // Water loop components for loop plants, ports and monitors, matching the server side.
        registration.registerBlockComponent(WaterLoopProvider.INSTANCE, LoopBlock.class);
        registration.registerBlockComponent(WaterLoopProvider.INSTANCE, CoolingTowerPartBlock.Port.class);
        registration.registerBlockComponent(WaterLoopProvider.INSTANCE, LoopMonitorBlock.class);
        // The ASIC miner power status component comes last, as in register.
        registration.registerBlockComponent(PowerStatusProvider.INSTANCE, AsicMinerBlock.class);
    }
}
