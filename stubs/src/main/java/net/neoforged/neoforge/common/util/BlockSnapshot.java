// Stand-in for NeoForge's BlockSnapshot: the block (and block entity data) at a position as it was when taken.
package net.neoforged.neoforge.common.util;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockSnapshot {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;
    @Nullable
    private final CompoundTag blockEntityTag;
    @Nullable
    private final HolderLookup.Provider registries;

    private BlockSnapshot(LevelAccessor level, BlockPos pos) {
        this.level = level;
        this.pos = pos.immutable();
        this.state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        this.registries = level instanceof Level l ? l.registryAccess() : null;
        this.blockEntityTag = be != null && registries != null ? be.saveWithFullMetadata(registries) : null;
    }

    public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) {
        return new BlockSnapshot(level, pos);
    }

    public LevelAccessor getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    /** The state at the position now. */
    public BlockState getCurrentState() { return level.getBlockState(pos); }

    /** Puts the block (and its block entity's data) back as it was, updating neighbours and clients. */
    public boolean restore() {
        level.setBlock(pos, state, Block.UPDATE_ALL);
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null && blockEntityTag != null) be.loadWithComponents(blockEntityTag, registries);
        return true;
    }
}
