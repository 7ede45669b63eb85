// Stand-in for Minecraft's LevelRenderer: the packed light at a position (sky light from open sky, no block light).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public class LevelRenderer {
    /** Sky light is 15 where the position sees the sky and 0 below a roof; no lighting engine runs. */
    public static int getLightColor(LevelReader level, BlockPos pos) {
        int sky = level.canSeeSky(pos) ? 15 : 0;
        int block = level.getBlockState(pos).getLightEmission();
        return LightTexture.pack(block, sky);
    }
}
