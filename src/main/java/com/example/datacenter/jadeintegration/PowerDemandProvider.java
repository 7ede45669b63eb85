/*
 * Shows a machine's rated FE draw in its Jade tooltip, in two steps. On the server,
 * appendServerData copies the demand of a MachineBlockEntity into the synced tag. On the client,
 * appendTooltip reads that value back and adds a gray line. Blocks that are not machines leave the
 * key out, so the client adds no line for them.
 */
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

/** The FE per tick a machine draws from its buffer while the buffer lasts. */
public class PowerDemandProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final PowerDemandProvider INSTANCE = new PowerDemandProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "power_demand");

    /**
     * Tag key that the server writes and the client reads; both sides use this constant, so they
     * stay in step.
     */
    private static final String DEMAND = "powerDemandFe";

    private PowerDemandProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // Only the machines hold a rated demand; other block entities write nothing.
        if (accessor.getBlockEntity() instanceof MachineBlockEntity machine) {
            data.putInt(DEMAND, machine.ratedDemand());
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // A missing key means the block was not a machine. Without this check, getInt would return
        // 0 and every block would show a zero demand.
        if (!data.contains(DEMAND)) {
            return;
        }
        // The demand fills the translation's placeholder; a mining rig, for example, sends 3000.
        tooltip.add(Component.translatable("jade.datacenter.power_demand", data.getInt(DEMAND))
                .withStyle(ChatFormatting.GRAY));
    }
}
