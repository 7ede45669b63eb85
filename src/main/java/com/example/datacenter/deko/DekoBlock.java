package com.example.datacenter.deko;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A plain decoration piece. It stands on the floor ({@code boden}) or hangs on a wall
 * ({@code wand}), as its forms allow, and breaks when the block it rests on goes. Hanging, FACING
 * points away from the wall; standing, it faces the placer.
 */
public class DekoBlock extends Block {

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** True when the piece hangs on the wall behind it. */
    public static final BooleanProperty WALL = BooleanProperty.create("wall");

    private final DekoCatalog.Piece piece;
    private final MapCodec<DekoBlock> codec;
    /** Outline per [WALL ? 1 : 0][FACING's 2D value]. */
    private final VoxelShape[][] shapes = new VoxelShape[2][4];

    public DekoBlock(DekoCatalog.Piece piece, BlockBehaviour.Properties properties) {
        super(properties);
        this.piece = piece;
        this.codec = simpleCodec(p -> new DekoBlock(piece, p));
        for (Direction d : Direction.Plane.HORIZONTAL) {
            shapes[0][d.get2DDataValue()] = piece.shape(DekoCatalog.FLOOR, d);
            shapes[1][d.get2DDataValue()] = piece.shape(DekoCatalog.WALL, d);
        }
        // A piece that cannot stand hangs by default.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(WALL, !piece.stands()));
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
        builder.add(FACING, WALL);
    }

    /** Hangs when a wall's side is clicked and the piece can hang, else stands if it can; null when neither holds. */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        if (piece.hangs() && face.getAxis().isHorizontal()) {
            BlockState hanging = defaultBlockState().setValue(WALL, true).setValue(FACING, face);
            if (hanging.canSurvive(context.getLevel(), context.getClickedPos())) return hanging;
        }
        if (piece.stands()) {
            BlockState standing = defaultBlockState().setValue(WALL, false)
                    .setValue(FACING, context.getHorizontalDirection().getOpposite());
            if (standing.canSurvive(context.getLevel(), context.getClickedPos())) return standing;
        }
        return null;
    }

    /** The side the piece rests on: the wall behind it, or the floor. */
    private static Direction support(BlockState state) {
        return state.getValue(WALL) ? state.getValue(FACING).getOpposite() : Direction.DOWN;
    }

    /** It needs a sturdy face on the block it rests on. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction support = support(state);
        BlockPos on = pos.relative(support);
        return level.getBlockState(on).isFaceSturdy(level, on, support.getOpposite());
    }

    /** Turns to air, and so drops, when the block it rests on can no longer hold it. */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (direction == support(state) && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes[state.getValue(WALL) ? 1 : 0][state.getValue(FACING).get2DDataValue()];
    }
}
