// Stand-in for Minecraft's LevelAccessor: read and write access to a level.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Declares block writes, breaking, randomness, game time, server access and particles for a level;
 * the short setBlock and destroyBlock forms pass Block.UPDATE_LIMIT as recursionLeft.
 */
public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);

    default boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, Block.UPDATE_LIMIT); }

    boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker, int recursionLeft);

    default boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }

    default boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        return destroyBlock(pos, dropBlock, breaker, Block.UPDATE_LIMIT);
    }

    RandomSource getRandom();

    long getGameTime();

    @Nullable
    MinecraftServer getServer();

    void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    /** Tells the six neighbours that the block at pos changed. */
    void blockUpdated(BlockPos pos, Block block);
}
