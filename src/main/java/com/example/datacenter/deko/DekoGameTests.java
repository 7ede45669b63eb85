package com.example.datacenter.deko;

import com.example.datacenter.room.RoomGraph;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.registries.DeferredBlock;

/**
 * GameTests of the decoration pieces: placing, shape, dropping, collision.
 * <p>
 * Every test runs over the whole catalog.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class DekoGameTests {

    /**
     * The template prefix is off, so this is the template's full name.
     */
    private static final String TEMPLATE = "empty";
    /** The field; north of it stands the wall for the hanging pieces, below it the floor. */
    private static final BlockPos SPOT = new BlockPos(2, 1, 2);

    private DekoGameTests() {}

    /** Fails the test with the message unless the condition holds. */
    private static void check(boolean ok, String msg) {
        // Throwing this exception fails the running GameTest with the message.
        if (!ok) throw new GameTestAssertException(msg);
    }

    /** All decoration pieces of this game session. */
    private static List<DeferredBlock<DekoBlock>> pieces() {
        List<DeferredBlock<DekoBlock>> all = DekoBlocks.blocks();
        check(!all.isEmpty(), "no decoration pieces registered");
        // Every catalog piece becomes either a decoration block or a barrier, so together they
        // must match the catalog size.
        check(all.size() + DekoBlocks.barriers().size() == DekoCatalog.all().size(),
                "every catalog piece is registered");
        return all;
    }

    /** Empties the field and its north neighbour, lays the floor and removes loose items. */
    private static void clear(GameTestHelper h) {
        // Also clears a wall left north by a hanging test.
        h.setBlock(SPOT, Blocks.AIR);
        h.setBlock(SPOT.north(), Blocks.AIR);
        // The floor is stone, so a standing piece always has support.
        h.setBlock(SPOT.below(), Blocks.STONE);
        // items dropped by earlier pieces would otherwise be counted again
        for (ItemEntity e : h.getLevel().getEntitiesOfClass(
                ItemEntity.class, new AABB(h.absolutePos(SPOT)).inflate(2)))
            e.discard();
    }

    /** Places the piece <i>against</i> the block at {@code against}, as the player would place it. */
    private static boolean place(GameTestHelper h, Player player, DekoBlock block,
                                 BlockPos against, Direction face) {
        ItemStack stack = new ItemStack(block.asItem());
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockPos pos = h.absolutePos(against);
        // The block centre moved half a block toward the face lies on the clicked face, e.g.
        // against (2,0,2) with UP it is (2.5, 1.0, 2.5).
        var hit = new BlockHitResult(Vec3.atCenterOf(pos).relative(face, 0.5), face, pos, false);
        BlockPlaceContext ctx = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, hit);
        // consumesAction() is true only when the placement went through.
        return ((BlockItem) stack.getItem()).place(ctx).consumesAction();
    }

    /** Every piece can be placed the ways its forms allow and stands right. */
    @GameTest(template = TEMPLATE)
    public static void everyDekoPieceCanBePlaced(GameTestHelper h) {
        // A survival player, so placement follows the normal player rules.
        Player player = h.makeMockPlayer(GameType.SURVIVAL);

        for (DeferredBlock<DekoBlock> reg : pieces()) {
            DekoBlock block = reg.get();
            String name = block.piece().name();
            // Cleared before every piece, so one piece's result never leaks into the next.
            clear(h);

            if (block.piece().stands()) {
                check(place(h, player, block, SPOT.below(), Direction.UP),
                        name + " cannot be placed on the floor");
                // a standing piece is not on a wall
                BlockState state = h.getBlockState(SPOT);
                check(state.is(block) && !state.getValue(DekoBlock.WALL),
                        name + " does not stand: " + state);
            } else {
                // a piece that only hangs must not end up on the floor
                check(!place(h, player, block, SPOT.below(), Direction.UP)
                                || !h.getBlockState(SPOT).is(block),
                        name + " hangs only, yet stands on the floor");
            }

            if (block.piece().hangs()) {
                clear(h);
                BlockPos wall = SPOT.north();
                h.setBlock(wall, Blocks.STONE);
                // Clicking the south face of the wall north of the spot places the piece on the
                // spot.
                check(place(h, player, block, wall, Direction.SOUTH),
                        name + " cannot be hung on a wall");
                // hangs against the wall, turned away from it: the wall lies behind the piece
                BlockState state = h.getBlockState(SPOT);
                check(state.is(block) && state.getValue(DekoBlock.WALL)
                        && state.getValue(DekoBlock.FACING) == Direction.SOUTH,
                        name + " does not hang facing away from the wall: " + state);
            }
        }
        clear(h);
        h.succeed();
    }

    /** Breaking a piece drops exactly the piece itself. */
    @GameTest(template = TEMPLATE)
    public static void breakingDekoDropsItself(GameTestHelper h) {
        for (DeferredBlock<DekoBlock> reg : pieces()) {
            DekoBlock block = reg.get();
            clear(h);

            BlockState state = block.defaultBlockState();
            // A hanging default state needs its wall behind it, opposite FACING, or it would not
            // stay.
            if (state.getValue(DekoBlock.WALL)) {
                // a hanging default state needs its wall
                h.setBlock(SPOT.relative(state.getValue(DekoBlock.FACING).getOpposite()),
                        Blocks.STONE);
            }
            h.setBlock(SPOT, state);
            // Passing true makes the broken block drop its items.
            h.getLevel().destroyBlock(h.absolutePos(SPOT), true);

            List<ItemStack> drops = new ArrayList<>();
            for (ItemEntity item : h.getLevel().getEntitiesOfClass(
                    ItemEntity.class, new AABB(h.absolutePos(SPOT)).inflate(1))) {
                drops.add(item.getItem().copy());
                item.discard();
            }
            // Exactly one stack, of this piece, with a count of one.
            check(drops.size() == 1 && drops.get(0).is(block.asItem())
                            && drops.get(0).getCount() == 1,
                    block.piece().name() + " drops " + drops);
        }
        clear(h);
        h.succeed();
    }

    /** Every state has a non-empty shape within the block and occludes only as a full cube. */
    @GameTest(template = TEMPLATE)
    public static void everyDekoStateHasAShape(GameTestHelper h) {
        BlockPos pos = h.absolutePos(SPOT);

        for (DeferredBlock<DekoBlock> reg : pieces()) {
            String name = reg.get().piece().name();
            // Covers every facing and every floor/wall combination, not only the default state.
            for (BlockState state : reg.get().getStateDefinition().getPossibleStates()) {
                VoxelShape shape = state.getShape(h.getLevel(), pos);
                check(!shape.isEmpty(), name + " has no shape in " + state);
                // the shape must not reach beyond the block
                var box = shape.bounds();
                // Bounds are in block units 0..1, while the catalog boxes are in pixels 0..16.
                check(box.minX >= 0 && box.minY >= 0 && box.minZ >= 0
                                && box.maxX <= 1 && box.maxY <= 1 && box.maxZ <= 1,
                        name + " shape leaves the block: " + box);
                // a piece occludes exactly when it is a full cube and not glass
                boolean glass = "glas".equals(reg.get().piece().material());
                // A glass piece never occludes, even as a full cube.
                check(state.canOcclude() == (reg.get().piece().fullCube() && !glass),
                        name + " occludes " + state.canOcclude() + " although full cube is "
                                + reg.get().piece().fullCube());
            }
        }
        h.succeed();
    }

    /** A piece hanging on a wall breaks and drops when the wall is removed. */
    @GameTest(template = TEMPLATE)
    public static void hangingDekoFallsWithItsWall(GameTestHelper h) {
        int count = 0;
        for (DeferredBlock<DekoBlock> reg : pieces()) {
            DekoBlock block = reg.get();
            if (!block.piece().hangs()) continue;
            clear(h);

            BlockPos wall = SPOT.north();
            h.setBlock(wall, Blocks.STONE);
            h.setBlock(SPOT, block.defaultBlockState()
                    .setValue(DekoBlock.WALL, true).setValue(DekoBlock.FACING, Direction.SOUTH));
            // Removing the wall sends the update that must break the piece, checked right after.
            h.setBlock(wall, Blocks.AIR);

            check(h.getBlockState(SPOT).isAir(),
                    block.piece().name() + " still hangs without a wall");
            // and it does not vanish silently: it drops
            check(!h.getLevel().getEntitiesOfClass(
                            ItemEntity.class, new AABB(h.absolutePos(SPOT)).inflate(1),
                            item -> item.getItem().is(block.asItem()))
                            .isEmpty(),
                    block.piece().name() + " did not drop when its wall went");
            count++;
        }
        // Without at least one hanging piece the test would pass without checking anything.
        check(count > 0, "no hanging piece in the catalog");
        clear(h);
        h.succeed();
    }

    /**
     * No decoration piece is room-passable or marked passable, and a full-cube piece stops the
     * air of a room. Barriers (tape, chain) let the air through and have their own test.
     */
    @GameTest(template = TEMPLATE)
    public static void solidDekoStaysAWallForTheAir(GameTestHelper h) {
        int checked = 0;
        for (DeferredBlock<DekoBlock> reg : pieces()) {
            DekoBlock block = reg.get();
            String name = block.piece().name();

            check(!block.defaultBlockState().is(RoomGraph.ROOM_PASSABLE),
                    name + " must not be room_passable");
            check(!block.piece().passable(), name + " is marked passable but is no barrier");

            // only full cubes must stop the air
            if (!block.piece().fullCube()) continue;

            clear(h);
            h.setBlock(SPOT, block.defaultBlockState());
            // isOpen false means the air of a room cannot pass this position.
            check(!RoomGraph.isOpen(h.getLevel(), h.absolutePos(SPOT)),
                    name + " lets the air through");
            checked++;
        }
        check(checked > 0, "no solid deco cube in the catalog");
        clear(h);
        h.succeed();
    }

    /**
     * Barriers join each other and solid blocks like a fence, let the air of a room through,
     * cannot be stepped over, let go of a removed neighbour and drop themselves when broken.
     * Every barrier is tried next to every barrier.
     */
    @GameTest(template = TEMPLATE)
    public static void barriersJoinLikeAFenceAndLetTheAirThrough(GameTestHelper h) {
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // At least two barriers, so that different barriers are also tried next to each other.
        check(DekoBlocks.barriers().size() >= 2, "tape and chain are registered");

        for (DeferredBlock<DekoBarrierBlock> reg : DekoBlocks.barriers()) {
            DekoBarrierBlock block = reg.get();
            String name = block.piece().name();
            check(block.piece().passable(), name + " is not marked durchlaessig in the catalog");
            check(block.defaultBlockState().is(RoomGraph.ROOM_PASSABLE),
                    name + " is not room_passable");

            for (DeferredBlock<DekoBarrierBlock> other : DekoBlocks.barriers()) {
                clear(h);
                // East is a barrier and west is stone; north and south stay air and must not join.
                h.setBlock(SPOT.east(), other.get().defaultBlockState());
                h.setBlock(SPOT.west(), Blocks.STONE);

                ItemStack stack = new ItemStack(block.asItem());
                player.setItemInHand(InteractionHand.MAIN_HAND, stack);
                BlockPos against = h.absolutePos(SPOT.below());
                var hit = new BlockHitResult(Vec3.atCenterOf(against).relative(Direction.UP, 0.5),
                        Direction.UP, against, false);
                check(((BlockItem) stack.getItem()).place(new BlockPlaceContext(player,
                                InteractionHand.MAIN_HAND, stack, hit)).consumesAction(),
                        name + " cannot be placed");

                BlockState state = h.getBlockState(SPOT);
                check(state.is(block) && state.getValue(DekoBarrierBlock.EAST)
                                && state.getValue(DekoBarrierBlock.WEST)
                                && !state.getValue(DekoBarrierBlock.NORTH)
                                && !state.getValue(DekoBarrierBlock.SOUTH),
                        name + " does not join its neighbours: " + state);
                // and the partner joins back in
                check(h.getBlockState(SPOT.east()).getValue(DekoBarrierBlock.WEST),
                        other.get().piece().name() + " does not join back to " + name);

                // barrier: the air goes through
                BlockPos pos = h.absolutePos(SPOT);
                check(RoomGraph.isOpen(h.getLevel(), pos), name + " stops the air of a room");
                // the collision is tall enough that it cannot be stepped over
                VoxelShape collision = state.getCollisionShape(h.getLevel(), pos);
                // Fence height of 1.5 blocks, with a small margin for rounding.
                check(collision.bounds().maxY >= 1.499999,
                        name + " can be stepped over: " + collision.bounds());
                // and the outline stays in the block and spans it from west to east
                var outline = state.getShape(h.getLevel(), pos).bounds();
                // Joined on both sides, the outline spans the full width from x 0 to x 1.
                check(outline.minX >= 0 && outline.minZ >= 0 && outline.maxX <= 1
                                && outline.maxY <= 1 && outline.maxZ <= 1
                                && outline.minX == 0 && outline.maxX == 1,
                        name + " outline does not reach both sides: " + outline);
            }

            // a removed neighbour is let go
            h.setBlock(SPOT.east(), Blocks.AIR);
            check(!h.getBlockState(SPOT).getValue(DekoBarrierBlock.EAST),
                    name + " still joins a removed neighbour");

            // it drops itself again
            h.getLevel().destroyBlock(h.absolutePos(SPOT), true);
            // Collects and removes the drops so they are not counted for the next barrier.
            List<ItemStack> drops = new ArrayList<>();
            for (ItemEntity item : h.getLevel().getEntitiesOfClass(
                    ItemEntity.class, new AABB(h.absolutePos(SPOT)).inflate(1))) {
                drops.add(item.getItem().copy());
                item.discard();
            }
            check(drops.size() == 1 && drops.get(0).is(block.asItem()) && drops.get(0).getCount() == 1,
                    name + " drops " + drops);
        }
        clear(h);
        // clear() leaves the west stone in place, so it is removed here.
        h.setBlock(SPOT.west(), Blocks.AIR);
        h.succeed();
    }
}
