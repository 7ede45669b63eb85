// Stand-in for Minecraft's SpriteSet: the frames of a particle's texture list.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The frame for this point of the particle's life. */
    TextureAtlasSprite get(int age, int lifetime);
}
