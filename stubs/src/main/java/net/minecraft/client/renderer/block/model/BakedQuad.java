// Stand-in for Minecraft's BakedQuad: four baked vertices of one face with its sprite and direction.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    /** Ints per vertex in {@link #getVertices()}: x, y, z, colour, u, v, light, normal (floats as raw bits). */
    public static final int VERTEX_STRIDE = 8;

    protected final int[] vertices;
    protected final Direction direction;
    protected final TextureAtlasSprite sprite;
    private final boolean shade;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.vertices = vertices;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
    }

    public int[] getVertices() { return vertices; }
    public Direction getDirection() { return direction; }
}
