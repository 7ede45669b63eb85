package com.example.datacenter.jadeintegration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * The ASIC miner's grade line. The feature behind it is not in this codebase:
 * no block entity holds a grade, so the provider writes nothing and the tooltip shows nothing.
 */
public class GradeProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final GradeProvider INSTANCE = new GradeProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "grade");

    private GradeProvider() {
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
