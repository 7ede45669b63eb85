/*
 * Registers seven standalone models in the datacenter namespace with the client model loader, so
 * they are baked along with block models. get hands the baked models out and draw renders them.
 * FanDeckRenderer, for example, fetches the small rotor with get on each render, stops if it is
 * absent, and otherwise passes it to draw once per cell. draw pushes and pops its own pose, so the
 * caller's stack is left as it was.
 */
package com.example.datacenter.client.waterloop;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Modelos adicionales (rotores y piezas de torre) compartidos por los renderers
 * de multibloque. Si un modelo falta, get devuelve null y el renderer lo salta
 * en vez de romperse.
 */
@EventBusSubscriber(modid = "datacenter", value = Dist.CLIENT)
public final class LoopRotorModels {

    /** Rotor pequeño. */
    public static final ModelResourceLocation SMALL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("datacenter", "block/loop_fan_rotor"));
    /** Rotor grande. */
    public static final ModelResourceLocation LARGE = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("datacenter", "block/loop_fan_rotor_large"));

    /** Piezas de la torre. */
    public static final ModelResourceLocation RAILING = standalone("block/loop_tower_railing");
    public static final ModelResourceLocation LADDER = standalone("block/loop_tower_ladder");
    public static final ModelResourceLocation LADDER_CAGE = standalone("block/loop_tower_ladder_cage");
    public static final ModelResourceLocation LADDER_TOP = standalone("block/loop_tower_ladder_top");
    public static final ModelResourceLocation PLINTH = standalone("block/loop_tower_plinth");

    private LoopRotorModels() {
    }

    /**
     * Built the same way as SMALL and LARGE; block/loop_tower_ladder, for example, becomes
     * datacenter:block/loop_tower_ladder.
     */
    private static ModelResourceLocation standalone(String path) {
        return ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("datacenter", path));
    }

    @SubscribeEvent
    static void onRegister(ModelEvent.RegisterAdditional event) {
        event.register(SMALL);
        event.register(LARGE);
        event.register(RAILING);
        event.register(LADDER);
        event.register(LADDER_CAGE);
        event.register(LADDER_TOP);
        event.register(PLINTH);
    }

    @Nullable
    public static BakedModel get(ModelResourceLocation mrl) {
        ModelManager manager = Minecraft.getInstance().getModelManager();
        BakedModel baked = manager.getModel(mrl);
        // Both a null result and the shared missing model (compared by identity) count as absent.
        return (baked == null || baked == manager.getMissingModel()) ? null : baked;
    }

    /**
     * Dibuja el modelo centrado en (x, y, z), girado angleDeg grados sobre Y.
     */
    public static void draw(@Nullable BakedModel model, PoseStack poseStack, MultiBufferSource buffer,
                            double x, double y, double z, float angleDeg, int light) {
        if (model == null) return;
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // Order matters because the pose applies to vertices in reverse order. The model's 0..1
        // block space is first shifted by -0.5 in x and z, then turned about Y, then moved to (x,
        // y, z), so the model spins around its block's centre column.
        poseStack.mulPose(Axis.YP.rotationDegrees(angleDeg));
        poseStack.translate(-0.5, 0.0, -0.5);
        // Cutout rendering on the block atlas with no face culling, so rotor faces show from both
        // sides.
        RenderType rt = RenderType.entityCutoutNoCull(InventoryMenu.BLOCK_ATLAS);
        VertexConsumer builder = buffer.getBuffer(rt);
        // Rendered with a null block state, white tint (1, 1, 1), no overlay and empty model data;
        // light is the value passed in.
        Minecraft.getInstance().getBlockRenderer().getModelRenderer()
                .renderModel(poseStack.last(), builder, null, model,
                        1f, 1f, 1f, light, OverlayTexture.NO_OVERLAY,
                        ModelData.EMPTY, rt);
        poseStack.popPose();
    }
}
