package com.example.datacenter.jadeintegration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * The service-contract line of the rack, mining rig and hosting rack. The feature behind it is not in this codebase:
 * no block entity holds a service contract, so the provider writes nothing and the tooltip shows nothing.
 */
public class ServiceContractProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final ServiceContractProvider INSTANCE = new ServiceContractProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "service_contract");

    private ServiceContractProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
    }
}
