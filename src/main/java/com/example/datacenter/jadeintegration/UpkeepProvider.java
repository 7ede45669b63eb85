package com.example.datacenter.jadeintegration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * The upkeep line of the rack, mining rig and hosting rack. The feature behind it is not in this codebase:
 * no block entity holds an upkeep, so the provider writes nothing and the tooltip shows nothing.
 */
public class UpkeepProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final UpkeepProvider INSTANCE = new UpkeepProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "upkeep");

    private UpkeepProvider() {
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
