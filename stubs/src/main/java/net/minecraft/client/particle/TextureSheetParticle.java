// Stand-in for Minecraft's TextureSheetParticle: a square particle showing one sprite of its sheet.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite sprite;
    /** Half the side of the drawn square, in blocks. */
    protected float quadSize = 0.1f;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) setSprite(sprites.get(age, lifetime));
    }

    /** Half the side of the square as drawn now. */
    public float getQuadSize(float partialTick) {
        return quadSize;
    }
}
