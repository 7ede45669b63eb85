// Stand-in for Minecraft's GameTestHelper: a test's view of its own area of a server level.
package net.minecraft.gametest.framework;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    private final ServerLevel level;
    /** The area's corner: relative (0,0,0). */
    private final BlockPos origin;
    private boolean succeeded;

    /** Stand-in: a helper over the area of {@code level} whose corner is {@code origin}. */
    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() { return level; }

    public BlockPos absolutePos(BlockPos relative) { return origin.offset(relative.getX(), relative.getY(), relative.getZ()); }

    public BlockPos relativePos(BlockPos absolute) {
        return absolute.offset(-origin.getX(), -origin.getY(), -origin.getZ());
    }

    // --- blocks

    public void setBlock(BlockPos pos, Block block) { setBlock(pos, block.defaultBlockState()); }

    /** Sets the block with neighbour and client updates, as a player's change would. */
    public void setBlock(BlockPos pos, BlockState state) { level.setBlock(absolutePos(pos), state, 3); }

    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(absolutePos(pos)); }

    // --- players

    /** A player in the given mode, standing at the area's corner; not added to the level. */
    public Player makeMockPlayer(GameType gameType) {
        Player player = new Player(level, absolutePos(BlockPos.ZERO), 0.0F, new GameProfile(UUID.randomUUID(), "test-mock-player")) {
            @Override
            public boolean isCreative() { return gameType == GameType.CREATIVE; }
        };
        player.getAbilities().instabuild = gameType == GameType.CREATIVE;
        player.getAbilities().mayBuild = gameType == GameType.SURVIVAL || gameType == GameType.CREATIVE;
        return player;
    }

    /** The player clicks the block's top face with what is in the main hand. */
    public void useBlock(BlockPos pos, Player player) {
        BlockPos abs = absolutePos(pos);
        useBlock(pos, player, new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, true));
    }

    /**
     * A right-click on a block: the item's first use (NeoForge), the block's use with the item,
     * then (if it passes) its use with no item, then the item's use on the block.
     */
    public void useBlock(BlockPos pos, Player player, BlockHitResult hit) {
        BlockState state = getBlockState(pos);
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = player.getItemInHand(hand);
        UseOnContext context = new UseOnContext(player, hand, hit);
        if (stack.getItem().onItemUseFirst(stack, context) != InteractionResult.PASS) return;
        ItemInteractionResult withItem = state.useItemOn(stack, level, player, hand, hit);
        if (withItem.consumesAction()) return;
        if (withItem == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                && state.useWithoutItem(level, player, hit).consumesAction()) return;
        stack.useOn(context);
    }

    /** The player uses the stack on the {@code face} of the block at {@code pos}, placing it beside when it is a block. */
    public void placeAt(Player player, ItemStack stack, BlockPos pos, Direction face) {
        BlockPos abs = absolutePos(pos);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        var hit = new BlockHitResult(Vec3.atCenterOf(abs).relative(face, 0.5), face, abs, false);
        stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    // --- asserts

    /** Marks the test passed. */
    public void succeed() { succeeded = true; }

    /** Stand-in: whether {@link #succeed} was called. */
    public boolean hasSucceeded() { return succeeded; }
}
