// Stand-in for Minecraft's LevelReader: read access to a level (side, height, biome, sky).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    Holder<Biome> getBiome(BlockPos pos);

    /** No block above the position (the position included) up to the build height. */
    boolean canSeeSky(BlockPos pos);

    int getMinBuildHeight();

    int getMaxBuildHeight();

    default boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

}
