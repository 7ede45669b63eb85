package com.example.datacenter.jadeintegration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * The network readout of the networked blocks. The feature behind it is not in this codebase:
 * no block entity holds a network state, so the provider writes nothing and the tooltip shows nothing.
 */
public class NetProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final NetProvider INSTANCE = new NetProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "net");

    private NetProvider() {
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
