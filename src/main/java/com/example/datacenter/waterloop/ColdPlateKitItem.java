/*
 * Installs a cold plate on the machine it is used on. On the server, install checks control
 * rights, the water-loop config switch and whether a plate is already fitted, and tells the player
 * why on each failure. A successful install takes one item unless the player is in creative. The
 * tooltip adds a description and the configured capture percentage.
 */
package com.example.datacenter.waterloop;

import com.example.datacenter.Config;
import com.example.datacenter.machine.MachineBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * 冷板水冷包。对着机柜使用即装上一块冷板；已装则提示「已装」，不重复消耗。
 */
public class ColdPlateKitItem extends Item {

    public ColdPlateKitItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * 服务端：检查可控、水冷开关与是否已装，装上后（非创造模式）消耗一个。
     * 客户端直接返回 SUCCESS。
     */
    public static ItemInteractionResult install(ItemStack stack, Level level, MachineBlockEntity machine, Player player) {
        // The client makes no changes and leaves the outcome to the server.
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;
        // Every server outcome returns CONSUME, so refusals also count as handled.
        if (!machine.getOwner().mayControlOrTell(level, player)) return ItemInteractionResult.CONSUME;
        if (!Config.WATER_LOOP_ENABLED.get()) {
            player.displayClientMessage(Component.translatable("message.datacenter.cold_plate.disabled")
                    .withStyle(ChatFormatting.RED), true);
            return ItemInteractionResult.CONSUME;
        }
        // A false return means a plate is already fitted, and nothing is consumed.
        if (!machine.installColdPlate()) {
            player.displayClientMessage(Component.translatable("message.datacenter.cold_plate.already")
                    .withStyle(ChatFormatting.YELLOW), true);
            return ItemInteractionResult.CONSUME;
        }
        // instabuild is the creative-mode ability, so creative players keep the kit.
        if (!player.getAbilities().instabuild) stack.shrink(1);
        player.displayClientMessage(Component.translatable("message.datacenter.cold_plate.installed")
                .withStyle(ChatFormatting.AQUA), true);
        return ItemInteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("tooltip.datacenter.cold_plate_kit").withStyle(ChatFormatting.GRAY));
        // The configured capture percentage is passed as the translation argument.
        tooltip.add(Component.translatable("tooltip.datacenter.cold_plate_kit.limit",
                Config.COLD_PLATE_CAPTURE_PERCENT.get()).withStyle(ChatFormatting.DARK_GRAY));
    }
}
