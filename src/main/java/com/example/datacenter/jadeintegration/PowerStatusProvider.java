package com.example.datacenter.jadeintegration;

import com.example.datacenter.machine.MachineBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Why a machine isn't running. A machine draws its demand from its FE buffer every tick; with the
 * buffer empty it draws nothing, which is the one reason this codebase knows. Block entities that
 * are not machines (the ASIC miner's runs nothing here) write nothing.
 */
public class PowerStatusProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final PowerStatusProvider INSTANCE = new PowerStatusProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "power_status");

    private static final String STORED = "powerStoredFe";

    private PowerStatusProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        if (accessor.getBlockEntity() instanceof MachineBlockEntity machine) {
            data.putInt(STORED, machine.busBuffer().getEnergyStored());
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // A machine with FE in its buffer is running and gets no status line.
        if (data.contains(STORED) && data.getInt(STORED) <= 0) {
            tooltip.add(Component.translatable("jade.datacenter.power_status.no_power")
                    .withStyle(ChatFormatting.RED));
        }
    }
}
