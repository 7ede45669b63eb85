// Stand-in for Minecraft's EntityRenderer: the base of an entity's renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Keeps only the font; Minecraft's version also renders entities.
 */
public abstract class EntityRenderer<T extends Entity> {
    protected final Font font;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.font = context.getFont();
    }

    public abstract ResourceLocation getTextureLocation(T entity);
}
