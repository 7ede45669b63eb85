package com.example.datacenter.jadeintegration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * A tooltip line whose feature is not in this codebase: no block entity holds its data, so the
 * provider writes nothing and the tooltip shows nothing.
 */
public abstract class EmptyLineProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    private final ResourceLocation uid;

    protected EmptyLineProvider(String path) {
        uid = ResourceLocation.fromNamespaceAndPath("datacenter", path);
    }

    @Override
    public ResourceLocation getUid() {
        return uid;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
    }
}
