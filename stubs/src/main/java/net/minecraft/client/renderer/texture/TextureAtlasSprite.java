// Stand-in for Minecraft's TextureAtlasSprite: a named cell of an atlas with its u/v bounds.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation name;
    private final float u0, v0, u1, v1;

    protected TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name,
                                 float u0, float v0, float u1, float v1) {
        this.atlasLocation = atlasLocation;
        this.name = name;
        this.u0 = u0;
        this.v0 = v0;
        this.u1 = u1;
        this.v1 = v1;
    }

    /** The sprite's texture id, e.g. datacenter:block/waterloop_rotor, or minecraft:missingno. */
    public ResourceLocation name() {
        return name;
    }

    public float getU0() { return u0; }
    public float getU1() { return u1; }
    public float getV0() { return v0; }
    public float getV1() { return v1; }

    /** u at a fraction (0..1) of the sprite's width. */
    public float getU(float fraction) {
        return u0 + (u1 - u0) * fraction;
    }

    /** v at a fraction (0..1) of the sprite's height. */
    public float getV(float fraction) {
        return v0 + (v1 - v0) * fraction;
    }

    @Override
    public String toString() {
        return "Sprite[" + name + " in " + atlasLocation + "]";
    }
}
