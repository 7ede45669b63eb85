/*
 * Both the block entity factory and the ticker resolve the same supplied type, so every block made
 * here creates and ticks one block entity kind. On the server the placer becomes the entity's
 * owner; client and server each get their own static tick routine.
 */
package com.example.datacenter.waterloop;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Base for closed-loop components: horizontal-facing, "running" blockstate,
 * placement records the owner. Everything else lives in the block entity.
 */
public class LoopBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * CrahBlockEntity copies this flag onto the CRAH block above it, and the cooling-tower fan
     * part registers it too.
     */
    public static final BooleanProperty RUNNING = BooleanProperty.create("running");

    /**
     * The supplier is only resolved when a block entity or ticker is requested, not in the
     * constructor.
     */
    protected final Supplier<? extends BlockEntityType<? extends LoopBlockEntity>> type;
    private final MapCodec<LoopBlock> codec;

    public LoopBlock(BlockBehaviour.Properties properties,
                     Supplier<? extends BlockEntityType<? extends LoopBlockEntity>> type) {
        super(properties);
        this.type = type;
        // The codec rebuilds the block with the same supplier, so a decoded block creates the same
        // block entity type.
        this.codec = simpleCodec(p -> new LoopBlock(p, type));
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(RUNNING, false));
    }

    @Override protected MapCodec<? extends HorizontalDirectionalBlock> codec() { return codec; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, RUNNING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the placer: a player looking north places the block with FACING south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
                            @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The entity is updated only on the server and only if it is a LoopBlockEntity; setChanged
        // marks the new owner to be saved.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LoopBlockEntity be) {
            be.getOwner().setFrom(placer);
            be.setChanged();
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> blockEntityType) {
        // Any other type gets no ticker, which keeps the LoopBlockEntity casts below valid.
        if (blockEntityType != type.get()) return null;
        return level.isClientSide
                ? (lvl, pos, st, be) -> LoopBlockEntity.clientTick(lvl, pos, st, (LoopBlockEntity) be)
                : (lvl, pos, st, be) -> LoopBlockEntity.tick(lvl, pos, st, (LoopBlockEntity) be);
    }
}
