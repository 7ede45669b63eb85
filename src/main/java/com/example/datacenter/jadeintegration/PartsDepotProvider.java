package com.example.datacenter.jadeintegration;

import com.example.datacenter.staff.PartsDepotBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.items.IItemHandler;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/** The parts a depot holds: its item count. */
public class PartsDepotProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final PartsDepotProvider INSTANCE = new PartsDepotProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "parts_depot");

    private static final String PARTS = "depotParts";

    private PartsDepotProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        if (!(accessor.getBlockEntity() instanceof PartsDepotBlockEntity depot)) {
            return;
        }
        IItemHandler inv = depot.getAutomation();
        int count = 0;
        for (int i = 0; i < inv.getSlots(); i++) count += inv.getStackInSlot(i).getCount();
        data.putInt(PARTS, count);
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        if (!data.contains(PARTS)) {
            return;
        }
        tooltip.add(Component.translatable("jade.datacenter.parts_depot", data.getInt(PARTS))
                .withStyle(ChatFormatting.GRAY));
    }
}
