/*
 * An item that keeps a loop channel number on its stack and writes it onto loop devices, loop
 * monitors and machines that have a cold plate. Sneak-use advances the channel, on the server
 * only, both in the air through use and on a block through onItemUseFirst. A plain click on a
 * block resolves it to a target block entity, checks that the player may control that target's
 * owner, then applies the channel. The helper target turns cooling tower ports into their
 * controller and rejects every other kind of block entity.
 */
package com.example.datacenter.waterloop;

import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.registry.ModDataComponents;
import com.example.datacenter.wallet.MachineOwner;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Sets the loop channel of loop devices, loop monitors and machines with a cold plate.
 *
 * <ul>
 *   <li>Right-click a device with it: apply the channel.</li>
 *   <li>Shift + right-click (on a block or in the air): step the channel 1-16,
 *       looping, and say what it now is.</li>
 * </ul>
 *
 * The channel is stored as a component on the item stack.
 */
public class LoopTaggerItem extends Item {
    public LoopTaggerItem(Properties properties) {
        super(properties);
    }

    /**
     * A stack without the component counts as channel 1, and the stored value still passes through
     * WaterLoopRegistry.clampChannel before it is used.
     */
    public static int channel(ItemStack stack) {
        Integer c = stack.get(ModDataComponents.LOOP_CHANNEL.get());
        return WaterLoopRegistry.clampChannel(c == null ? 1 : c);
    }

    private static void cycle(ItemStack stack, Player player) {
        // The modulo-then-add-one wraps the top channel back to 1: with a maximum of 16, channel
        // 16 gives 16 % 16 + 1 = 1, while channel 3 gives 4.
        int next = channel(stack) % WaterLoopRegistry.MAX_CHANNEL + 1;
        stack.set(ModDataComponents.LOOP_CHANNEL.get(), next);
        // Passing true shows the message on the action bar instead of in chat.
        player.displayClientMessage(Component.translatable(
                "message.datacenter.loop_tagger.select", next)
                .withStyle(ChatFormatting.AQUA), true);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Without sneaking, use in the air does nothing and passes to other handlers.
        if (!player.isSecondaryUseActive()) return InteractionResultHolder.pass(stack);
        // Only the server changes the stack and sends the message, and the client still reports
        // success so the hand swings.
        if (!level.isClientSide) cycle(stack, player);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.getPlayer();
        Level level = context.getLevel();
        // With no player there is no one to check ownership against or to message, so the click
        // passes.
        if (player == null) return InteractionResult.PASS;

        if (player.isSecondaryUseActive()) {
            if (!level.isClientSide) cycle(stack, player);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        BlockPos pos = CrahBlock.lowerHalf(
                level.getBlockState(context.getClickedPos()), context.getClickedPos());
        BlockEntity be = target(level.getBlockEntity(pos));
        // Monitor screen blocks resolve to the monitor they belong to.
        if (be == null && level.getBlockState(pos).getBlock() instanceof LoopMonitorScreenBlock) {
            be = LoopMonitorScreenBlock.controllerOf(level, pos,
                    level.getBlockState(pos).getValue(LoopMonitorPanelBlock.FACING));
        }
        if (be == null) return InteractionResult.PASS; // not ours
        // The client stops here, so the ownership check and the channel write happen only on the
        // server.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        // Each target kind exposes its owner through its own getter, and anything that is neither
        // a loop device nor a monitor is cast to a machine.
        MachineOwner owner = be instanceof LoopBlockEntity loop ? loop.getOwner()
                : be instanceof LoopMonitorBlockEntity monitor ? monitor.getOwner()
                : ((MachineBlockEntity) be).getOwner();
        // A player who may not control the owner still uses up the click, with nothing changed.
        if (!owner.mayControlOrTell(level, player)) return InteractionResult.CONSUME;

        int channel = channel(stack);
        if (be instanceof LoopBlockEntity loop) {
            loop.setChannel(channel);
        } else if (be instanceof LoopMonitorBlockEntity monitor) {
            monitor.setChannel(channel);
        } else {
            MachineBlockEntity machine = (MachineBlockEntity) be;
            // On a machine the channel lives in its cold plate, so the machine is marked changed
            // for saving and the registry is refreshed to pick up the new channel.
            machine.getColdPlate().setChannel(channel);
            machine.setChanged();
            WaterLoopRegistry.refresh(be);
        }
        player.displayClientMessage(Component.translatable(
                "message.datacenter.loop_tagger.applied", channel)
                .withStyle(ChatFormatting.AQUA), true);
        return InteractionResult.CONSUME;
    }

    /** Tower ports answer with their controller; everything else answers for itself. */
    @Nullable
    private static BlockEntity target(@Nullable BlockEntity be) {
        if (be instanceof CoolingTowerPortBlockEntity port) return port.controller();
        if (be instanceof LoopBlockEntity || be instanceof LoopMonitorBlockEntity) return be;
        // Machines without a cold plate yield null, so clicks on them pass.
        if (be instanceof MachineBlockEntity machine && machine.hasColdPlate()) return machine;
        return null;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // The current channel is listed first, above the gray usage line.
        tooltip.add(Component.translatable("tooltip.datacenter.loop_tagger.channel",
                channel(stack)).withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.translatable("tooltip.datacenter.loop_tagger")
                .withStyle(ChatFormatting.GRAY));
    }
}
