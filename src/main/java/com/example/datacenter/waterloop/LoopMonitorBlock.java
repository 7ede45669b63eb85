package com.example.datacenter.waterloop;

import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.EventHooks;

import org.jetbrains.annotations.Nullable;

/**
 * The loop monitor. Placing it also places the screen wall around it.
 */
public class LoopMonitorBlock extends LoopMonitorPanelBlock implements EntityBlock {

    private static final MapCodec<LoopMonitorBlock> CODEC = simpleCodec(LoopMonitorBlock::new);

    public LoopMonitorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Owner and screens are set on the server only.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LoopMonitorBlockEntity be) {
            be.getOwner().setFrom(placer);
            be.setChanged();
            // Sneaking places the monitor on its own.
            if (placer instanceof Player player && !player.isShiftKeyDown()) {
                // Only a player places screens; any other placer leaves the monitor on its own.
                placeScreens(level, pos, state.getValue(FACING), player);
                be.remeasure();     // the screens were placed after us; measure now
            }
        }
    }

    /**
     * Screen cells relative to the monitor, as {@code {steps right, steps up}}:
     * a 3×2 wall with the monitor in the bottom-left corner.
     */
    private static final int[][] FILL = {{1, 0}, {0, 1}, {1, 1}, {2, 0}, {2, 1}};

    /**
     * Places the screen wall around a monitor. Creative places for free; otherwise
     * each screen comes out of the player's inventory and placement stops when
     * they run out. Cells that are occupied, not buildable, or refused by a
     * placement event are skipped.
     *
     * @return how many screens were placed.
     */
    static int placeScreens(Level level, BlockPos pos, Direction facing, Player player) {
        // Offsets step along right(facing) for width and upward for height.
        Direction right = right(facing);
        BlockState screen = ModBlocks.LOOP_MONITOR_SCREEN.get().defaultBlockState()
                .setValue(FACING, facing);
        boolean free = player.getAbilities().instabuild;
        int placed = 0;

        // Cells are tried in FILL order, so when screens run short the earlier cells are the ones
        // filled.
        for (int[] off : FILL) {
            BlockPos target = pos.relative(right, off[0]).above(off[1]);
            BlockState there = level.getBlockState(target);
            // Only into replaceable space the player may build in.
            if (there.is(ModBlocks.LOOP_MONITOR_SCREEN.get())) continue;
            if (!there.canBeReplaced()) continue;
            if (!level.isInWorldBounds(target) || !level.mayInteract(player, target)) continue;

            // Creative never touches the inventory.
            ItemStack stack = free ? ItemStack.EMPTY : findScreen(player);
            // Ends the whole loop, leaving the later cells empty.
            if (!free && stack.isEmpty()) break;    // out of screens
            // In creative the permission check uses a new screen stack, since none is taken from
            // the inventory.
            if (!player.mayUseItemAt(target, Direction.UP, free ? new ItemStack(ModBlocks.LOOP_MONITOR_SCREEN_ITEM.get()) : stack)) continue;

            // Taken before setBlock so a cancelled placement can be put back.
            var snapshot = BlockSnapshot.create(level.dimension(), level, target);
            // Flag 3 updates both neighbours and clients.
            level.setBlock(target, screen, UPDATE_ALL);
            if (EventHooks.onBlockPlace(player, snapshot, Direction.UP)) {
                snapshot.restore();     // placement was cancelled
            } else {
                // Only an accepted placement costs a screen.
                if (!free) stack.shrink(1);
                placed++;
            }
        }
        return placed;
    }

    /** The first stack of screens in the inventory, or {@link ItemStack#EMPTY}. */
    private static ItemStack findScreen(Player player) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            // Returns the slot's own stack, so shrinking it takes from the inventory.
            if (stack.is(ModBlocks.LOOP_MONITOR_SCREEN_ITEM.get())) return stack;
        }
        return ItemStack.EMPTY;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LoopMonitorBlockEntity be) {
            open(level, be, player);
        }
        // SUCCESS on both sides, also when the player may not open the menu.
        return InteractionResult.SUCCESS;
    }

    /** Opens the monitor menu, for players the owner allows. Shared with the screen block. */
    static void open(Level level, LoopMonitorBlockEntity be, Player player) {
        // Refused players get nothing, not even a message.
        if (!be.getOwner().mayControlOrTell(level, player)) return;
        BlockPos pos = be.getBlockPos();
        // Send the current readings before the menu opens.
        be.sendTo(player);
        player.openMenu(new SimpleMenuProvider(
                (id, inventory, p) -> new LoopMonitorMenu(id, inventory, ContainerLevelAccess.create(level, pos), pos),
                Component.translatable("block.datacenter.loop_monitor")
        ), pos);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LoopMonitorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (!level.isClientSide && type == ModBlockEntities.LOOP_MONITOR.get()) {
            // The cast holds because this ticker is only handed out for the monitor's type.
            // Clients get no ticker.
            return (lvl, pos, st, be) -> ((LoopMonitorBlockEntity) be).serverTick();
        }
        return null;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.datacenter.loop_monitor").withStyle(ChatFormatting.GRAY));
    }
}
