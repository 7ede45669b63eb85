package com.example.datacenter.jadeintegration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * The assembly line's state, shown on its controller and robot arm. The feature behind it is not in this codebase:
 * the assembly line's state is not held by its block entities, so the provider writes nothing and the tooltip shows nothing.
 */
public class AssemblyLineProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final AssemblyLineProvider INSTANCE = new AssemblyLineProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "assembly_line");

    private AssemblyLineProvider() {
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
