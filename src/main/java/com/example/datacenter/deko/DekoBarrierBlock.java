/*
 * Implements a fence-like decoration block whose four boolean side properties form a 4-bit mask,
 * and that mask indexes outline and collision shapes precomputed in the constructor. Placement
 * sets each side from connectsTo on the neighbour, and updateShape recomputes a side whenever its
 * horizontal neighbour changes. Rotate and mirror move the side values so that the mask keeps
 * matching the world, and each shape query is then one array read.
 */
package com.example.datacenter.deko;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A connecting decoration piece, like a fence or wall. Its shape is the
 * piece's post plus one side part per connected horizontal direction (see
 * {@link #property(Direction)}), and it joins neighbours like a wall does.
 *
 * <p>Collision is each part's footprint raised to fence height, so the
 * barrier can't be jumped over. All sixteen connection masks are baked once.
 */
public class DekoBarrierBlock extends Block {

    public static final BooleanProperty NORTH = BlockStateProperties.NORTH;
    public static final BooleanProperty EAST = BlockStateProperties.EAST;
    public static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
    public static final BooleanProperty WEST = BlockStateProperties.WEST;

    /** Collision height in pixels: one and a half blocks, like a fence. */
    private static final double COLLISION_TOP = 24;

    private final DekoCatalog.Piece piece;
    private final MapCodec<DekoBarrierBlock> codec;
    /**
     * Indexed by mask(state) and filled once per block instance from that instance's piece, so
     * barriers with different pieces bake separate tables.
     */
    private final VoxelShape[] shapes = new VoxelShape[16];
    private final VoxelShape[] collisions = new VoxelShape[16];

    public DekoBarrierBlock(DekoCatalog.Piece piece, BlockBehaviour.Properties properties) {
        super(properties);
        this.piece = piece;
        // The codec rebuilds the block from its properties with this same piece bound in.
        this.codec = simpleCodec(p -> new DekoBarrierBlock(piece, p));

        // Outline and collision for every connection mask: the post plus one
        // arm per connected side.
        VoxelShape post = piece.shape(DekoCatalog.FLOOR, Direction.NORTH);
        // Collision uses the post's bounding box stretched from the floor to COLLISION_TOP, not
        // the detailed post shape.
        VoxelShape postCollision = column(post);
        VoxelShape[] arms = new VoxelShape[4];
        VoxelShape[] armCollisions = new VoxelShape[4];
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Arms are stored by 2D data value (south 0, west 1, north 2, east 3), the same number
            // bit() shifts by.
            arms[d.get2DDataValue()] = piece.shape(DekoCatalog.SIDE, d);
            armCollisions[d.get2DDataValue()] = column(arms[d.get2DDataValue()]);
        }

        // Each mask ORs the post with the arms whose bit is set; for example mask 12 = north (4)
        // plus east (8) gives the post with north and east arms, and mask 0 is the bare post.
        for (int mask = 0; mask < 16; mask++) {
            VoxelShape shape = post;
            VoxelShape collision = postCollision;
            for (Direction d : Direction.Plane.HORIZONTAL) {
                if ((mask & bit(d)) != 0) {
                    shape = Shapes.or(shape, arms[d.get2DDataValue()]);
                    collision = Shapes.or(collision, armCollisions[d.get2DDataValue()]);
                }
            }
            // Merging the union into fewer boxes happens once here rather than on every shape
            // query.
            shapes[mask] = shape.optimize();
            collisions[mask] = collision.optimize();
        }

        registerDefaultState(stateDefinition.any()
                .setValue(NORTH, false)
                .setValue(EAST, false)
                .setValue(SOUTH, false)
                .setValue(WEST, false));
    }

    /** The piece's horizontal footprint, stood up to fence height. */
    private static VoxelShape column(VoxelShape shape) {
        // bounds() is in block units (0 to 1), so it is scaled by 16 to the pixel units Block.box
        // takes; an arm spanning x 0.375 to 0.625 becomes 6 to 10 pixels, rising from 0 to 24. A
        // non-rectangular footprint collides as its full bounding box.
        AABB b = shape.bounds();
        return Block.box(b.minX * 16, 0, b.minZ * 16, b.maxX * 16, COLLISION_TOP, b.maxZ * 16);
    }

    private static int bit(Direction d) {
        return 1 << d.get2DDataValue();
    }

    public static BooleanProperty property(Direction d) {
        // Up and down also fall through to NORTH; within this class every call passes a horizontal
        // direction.
        return switch (d) {
            case EAST -> EAST;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            default -> NORTH;
        };
    }

    /**
     * Uses the same bit per side as the baking loop, so a state's mask picks exactly the shape
     * built for its connections.
     */
    private static int mask(BlockState state) {
        int mask = 0;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            if (state.getValue(property(d))) mask |= bit(d);
        }
        return mask;
    }

    public DekoCatalog.Piece piece() {
        return piece;
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NORTH, EAST, SOUTH, WEST);
    }

    /** True for another barrier, or for a sturdy face in this direction. */
    public boolean connectsTo(BlockState neighbour, BlockGetter level, BlockPos neighbourPos,
            Direction towards) {
        // Barriers join each other before any face check, so two barriers connect even when the
        // neighbour's side is not sturdy.
        if (neighbour.getBlock() instanceof DekoBarrierBlock) return true;
        if (isExceptionForConnection(neighbour)) return false;
        // The face tested is the neighbour's side that points back at this block.
        return neighbour.isFaceSturdy(level, neighbourPos, towards.getOpposite());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockGetter level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = defaultBlockState();
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos at = pos.relative(d);
            state = state.setValue(property(d), connectsTo(level.getBlockState(at), level, at, d));
        }
        return state;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only the side facing the changed neighbour is recomputed; vertical updates go to the
        // default handling.
        if (direction.getAxis().isHorizontal()) {
            return state.setValue(property(direction),
                    connectsTo(neighborState, level, neighborPos, direction));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
            CollisionContext context) {
        return shapes[mask(state)];
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos,
            CollisionContext context) {
        return collisions[mask(state)];
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        return false;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        BlockState out = state;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Values are read from the original state and written into out, so no side is
            // overwritten before it is read; with CLOCKWISE_90 the old north value lands on east
            // and the old west value on north.
            out = out.setValue(property(rotation.rotate(d)), state.getValue(property(d)));
        }
        return out;
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        BlockState out = state;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Same read-from-original pattern; with FRONT_BACK, east and west swap while north and
            // south keep their values.
            out = out.setValue(property(mirror.mirror(d)), state.getValue(property(d)));
        }
        return out;
    }
}
