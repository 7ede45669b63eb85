/*
 * Supplies the technician's texture location to the entity renderer; every technician entity gets
 * the same texture.
 */
package com.example.datacenter.client.render;

import com.example.datacenter.staff.TechnicianEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Renderer for the technician: its texture; the model is not in this codebase. */
public class TechnicianRenderer extends EntityRenderer<TechnicianEntity> {

    /**
     * Resolves to assets/datacenter/textures/entity/technician.png in the resource packs, built
     * once and shared by every call.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("datacenter", "textures/entity/technician.png");

    public TechnicianRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation getTextureLocation(TechnicianEntity entity) {
        return TEXTURE;
    }
}
