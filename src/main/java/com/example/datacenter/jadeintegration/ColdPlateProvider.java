/*
 * Carries a machine's cold-plate cooling figures from the server to the client tooltip. On the
 * server, appendServerData writes the plate's last watts, last demand and a dry flag into Jade's
 * synced tag, but only for a MachineBlockEntity that has a cold plate. On the client,
 * appendTooltip reads that tag back and shows either a gold dry line or an aqua line with
 * kilowatts and percent of demand. The tag keys are the only link between the two halves.
 */
package com.example.datacenter.jadeintegration;

import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.waterloop.ColdPlate;

import java.util.Locale;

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
 * Cooling feedback for any machine carrying a cold plate: what the plate last took from the loop and
 * how that compares to its demand. A dry plate that took nothing says so instead.
 */
public class ColdPlateProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    public static final ColdPlateProvider INSTANCE = new ColdPlateProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("datacenter", "cold_plate");

    /**
     * Tag keys written by appendServerData and read by appendTooltip; both halves must use the
     * same strings.
     */
    private static final String WATTS = "coldPlateW";
    private static final String DEMAND = "coldPlateDemand";
    private static final String DRY = "coldPlateDry";

    private ColdPlateProvider() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        if (!(accessor.getBlockEntity() instanceof MachineBlockEntity machine) || !machine.hasColdPlate()) {
            return;
        }
        ColdPlate plate = machine.getColdPlate();
        data.putFloat(WATTS, plate.lastWatts());
        data.putInt(DEMAND, plate.lastDemand());
        // Dry is reported only when the plate is flagged dry and also took no heat, so a dry plate
        // that still moved some watts shows its normal numbers.
        data.putBoolean(DRY, plate.dry() && plate.lastWatts() <= 0f);
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // No WATTS key means the server skipped this block (not a machine, or no plate), so
        // nothing is shown.
        if (!data.contains(WATTS)) {
            return;
        }
        if (data.getBoolean(DRY)) {
            tooltip.add(Component.translatable("jade.datacenter.cold_plate.dry").withStyle(ChatFormatting.GOLD));
            return;
        }
        float watts = data.getFloat(WATTS);
        int demand = data.getInt(DEMAND);
        // Percent of demand, guarded against division by zero: 1500 W taken against a demand of
        // 2000 gives round(75.0) = 75 and shows as "1.5" kW at 75%; a demand of 0 shows 0%.
        int percent = demand > 0 ? Math.round(watts * 100f / demand) : 0;
        tooltip.add(Component.translatable("jade.datacenter.cold_plate.line",
                        String.format(Locale.ROOT, "%.1f", watts / 1000f), percent)
                .withStyle(ChatFormatting.AQUA));
    }
}
