/*
 * Low-level quad helpers for the water-loop effects: texture ids in the datacenter namespace plus
 * vanilla still water, a lookup from id to sprite on the block atlas, and shape methods that push
 * four vertices per face into a VertexConsumer through one shared vertex writer. Callers pick a
 * buffer whose format takes position, colour, UV, overlay, light and normal. They also pass a
 * pose, so positions and normals are transformed into the caller's space. Colours are packed
 * 0xRRGGBB ints with a separate 0–255 alpha.
 */
package com.example.datacenter.client.waterloop;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * Primitivas de dibujo para los FX: discos, planos, paredes y cajas con UV de
 * un sprite del atlas de bloques.
 */
public final class LoopDraw {

    public static final ResourceLocation ROTOR_LARGE = tex("waterloop_rotor_large");
    public static final ResourceLocation ROTOR = tex("waterloop_rotor");
    public static final ResourceLocation RAIN = tex("waterloop_rain");
    public static final ResourceLocation HOSE = tex("waterloop_hose");
    public static final ResourceLocation WATER = ResourceLocation.withDefaultNamespace("block/water_still");

    /**
     * Packed 0xRRGGBB tints, which vertex splits into bytes.
     */
    public static final int SUPPLY = 0x3E8FE0;
    public static final int RETURN = 0xE0603A;

    private LoopDraw() {
    }

    /**
     * Turns waterloop_rotor into datacenter:block/waterloop_rotor, for example.
     */
    private static ResourceLocation tex(String name) {
        return ResourceLocation.fromNamespaceAndPath("datacenter", "block/" + name);
    }

    /**
     * Reads the running client's block atlas, so this can only be called on the client.
     */
    public static TextureAtlasSprite sprite(ResourceLocation id) {
        return Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(id);
    }

    /** Quad horizontal (y+ hacia arriba) de semilado r. */
    public static void discUp(PoseStack.Pose pose, VertexConsumer vc, TextureAtlasSprite s,
                              float r, int rgb, int alpha, int light) {
        // The whole sprite is mapped over the square, with u running along x and v along z; r =
        // 0.5, for example, spans one full block from -0.5 to 0.5 around the origin.
        float u0 = s.getU0(), u1 = s.getU1(), v0 = s.getV0(), v1 = s.getV1();
        vertex(pose, vc, -r, 0, -r, u0, v0, rgb, alpha, light, 0, 1, 0);
        vertex(pose, vc, -r, 0, r, u0, v1, rgb, alpha, light, 0, 1, 0);
        vertex(pose, vc, r, 0, r, u1, v1, rgb, alpha, light, 0, 1, 0);
        vertex(pose, vc, r, 0, -r, u1, v0, rgb, alpha, light, 0, 1, 0);
    }

    /** Quad vertical mirando a -z, blanco y opaco. */
    public static void discFront(PoseStack.Pose pose, VertexConsumer vc, TextureAtlasSprite s,
                                 float r, int light) {
        float u0 = s.getU0(), u1 = s.getU1(), v0 = s.getV0(), v1 = s.getV1();
        // The bottom edge (y = -r) takes v1 and the top edge takes v0, so the sprite shows
        // upright. Colour is fixed to white at full alpha, which leaves only light to shade it.
        vertex(pose, vc, -r, -r, 0, u0, v1, 0xFFFFFF, 255, light, 0, 0, -1);
        vertex(pose, vc, -r, r, 0, u0, v0, 0xFFFFFF, 255, light, 0, 0, -1);
        vertex(pose, vc, r, r, 0, u1, v0, 0xFFFFFF, 255, light, 0, 0, -1);
        vertex(pose, vc, r, -r, 0, u1, v1, 0xFFFFFF, 255, light, 0, 0, -1);
    }

    /** Plano horizontal local a la altura y, con el sprite completo. */
    public static void flat(PoseStack.Pose pose, VertexConsumer vc, TextureAtlasSprite s,
                            float x0, float z0, float x1, float z1, float y, int rgb, int alpha, int light) {
        // The full sprite is stretched over the rectangle whatever its size, and the normal stays
        // +y even when the corners are given in reverse order.
        float u0 = s.getU0(), u1 = s.getU1(), v0 = s.getV0(), v1 = s.getV1();
        vertex(pose, vc, x0, y, z0, u0, v0, rgb, alpha, light, 0, 1, 0);
        vertex(pose, vc, x0, y, z1, u0, v1, rgb, alpha, light, 0, 1, 0);
        vertex(pose, vc, x1, y, z1, u1, v1, rgb, alpha, light, 0, 1, 0);
        vertex(pose, vc, x1, y, z0, u1, v0, rgb, alpha, light, 0, 1, 0);
    }

    /** Pared vertical entre dos puntos del plano (tuberia/manguera). */
    public static void wall(PoseStack.Pose pose, VertexConsumer vc, TextureAtlasSprite s,
                            float x0, float z0, float x1, float z1, float yBottom, float yTop,
                            float vTop, float vBottom, int rgb, int alpha, int light) {
        float u0 = s.getU0(), u1 = s.getU1();
        // vTop and vBottom go through getV, so they are positions within the sprite rather than
        // atlas coordinates; u always spans the sprite's full width along the wall.
        float va = s.getV(vTop), vb = s.getV(vBottom);
        // The 1e-4 floor keeps coincident endpoints from dividing by zero; in that case the normal
        // comes out as (0, 0) instead of NaN.
        float len = (float) Math.max(1e-4, Math.hypot(z1 - z0, x0 - x1));
        // The normal is (dz, -dx) normalised. Going from (0,0) to (1,0) gives (0, -1), so the wall
        // faces -z, and the corners wind counter-clockwise seen from that side.
        float nx = (z1 - z0) / len, nz = (x0 - x1) / len;
        // Going from (0,0) to (0,1), for example, gives nx = 1 and nz = 0, so that wall faces +x.
        vertex(pose, vc, x0, yBottom, z0, u0, vb, rgb, alpha, light, nx, 0, nz);
        vertex(pose, vc, x0, yTop, z0, u0, va, rgb, alpha, light, nx, 0, nz);
        vertex(pose, vc, x1, yTop, z1, u1, va, rgb, alpha, light, nx, 0, nz);
        vertex(pose, vc, x1, yBottom, z1, u1, vb, rgb, alpha, light, nx, 0, nz);
    }

    /** Caja opaca con el mismo UV del sprite en las 6 caras. */
    public static void box(PoseStack.Pose pose, VertexConsumer vc, TextureAtlasSprite s,
                           float x0, float y0, float z0, float x1, float y1, float z1, int rgb, int light) {
        // Each face reuses the full sprite, and alpha is always 255. The fixed face normals assume
        // x0 <= x1, y0 <= y1 and z0 <= z1.
        float u0 = s.getU0(), u1 = s.getU1(), v0 = s.getV0(), v1 = s.getV1();
        // -z
        vertex(pose, vc, x0, y0, z0, u0, v1, rgb, 255, light, 0, 0, -1);
        vertex(pose, vc, x0, y1, z0, u0, v0, rgb, 255, light, 0, 0, -1);
        vertex(pose, vc, x1, y1, z0, u1, v0, rgb, 255, light, 0, 0, -1);
        vertex(pose, vc, x1, y0, z0, u1, v1, rgb, 255, light, 0, 0, -1);
        // +z
        vertex(pose, vc, x1, y0, z1, u0, v1, rgb, 255, light, 0, 0, 1);
        vertex(pose, vc, x1, y1, z1, u0, v0, rgb, 255, light, 0, 0, 1);
        vertex(pose, vc, x0, y1, z1, u1, v0, rgb, 255, light, 0, 0, 1);
        vertex(pose, vc, x0, y0, z1, u1, v1, rgb, 255, light, 0, 0, 1);
        // -x
        vertex(pose, vc, x0, y0, z1, u0, v1, rgb, 255, light, -1, 0, 0);
        vertex(pose, vc, x0, y1, z1, u0, v0, rgb, 255, light, -1, 0, 0);
        vertex(pose, vc, x0, y1, z0, u1, v0, rgb, 255, light, -1, 0, 0);
        vertex(pose, vc, x0, y0, z0, u1, v1, rgb, 255, light, -1, 0, 0);
        // +x
        vertex(pose, vc, x1, y0, z0, u0, v1, rgb, 255, light, 1, 0, 0);
        vertex(pose, vc, x1, y1, z0, u0, v0, rgb, 255, light, 1, 0, 0);
        vertex(pose, vc, x1, y1, z1, u1, v0, rgb, 255, light, 1, 0, 0);
        vertex(pose, vc, x1, y0, z1, u1, v1, rgb, 255, light, 1, 0, 0);
        // +y
        vertex(pose, vc, x0, y1, z0, u0, v0, rgb, 255, light, 0, 1, 0);
        vertex(pose, vc, x0, y1, z1, u0, v1, rgb, 255, light, 0, 1, 0);
        vertex(pose, vc, x1, y1, z1, u1, v1, rgb, 255, light, 0, 1, 0);
        vertex(pose, vc, x1, y1, z0, u1, v0, rgb, 255, light, 0, 1, 0);
        // -y
        vertex(pose, vc, x0, y0, z1, u0, v0, rgb, 255, light, 0, -1, 0);
        vertex(pose, vc, x0, y0, z0, u0, v1, rgb, 255, light, 0, -1, 0);
        vertex(pose, vc, x1, y0, z0, u1, v1, rgb, 255, light, 0, -1, 0);
        vertex(pose, vc, x1, y0, z1, u1, v0, rgb, 255, light, 0, -1, 0);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer vc, float x, float y, float z,
                               float u, float v, int rgb, int alpha, int light,
                               float nx, float ny, float nz) {
        // Channels are unpacked with shifts, so 0x123456 gives 0x12, 0x34 and 0x56. The normal
        // goes through the pose as well as the position.
        vc.addVertex(pose, x, y, z)
                .setColor((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }
}
