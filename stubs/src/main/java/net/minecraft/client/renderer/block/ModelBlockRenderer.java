// Stand-in for Minecraft's ModelBlockRenderer: emits every quad of a baked model through the pose, tinted and lit.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Emits every quad of a baked model, for each side and then for none, through the pose; this stub
 * tints every quad with the given colour, unlike the game, which leaves untinted quads white.
 */
public class ModelBlockRenderer {
    private static final Direction[] SIDES = Direction.values();

    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, @Nullable BlockState state, BakedModel model,
                            float red, float green, float blue, int packedLight, int packedOverlay,
                            ModelData modelData, @Nullable RenderType renderType) {
        RandomSource random = RandomSource.create(42L);
        for (int i = 0; i <= SIDES.length; i++) {
            Direction side = i < SIDES.length ? SIDES[i] : null;
            for (BakedQuad quad : model.getQuads(state, side, random, modelData, renderType)) {
                int[] v = quad.getVertices();
                Direction d = quad.getDirection();
                for (int k = 0; k < v.length; k += BakedQuad.VERTEX_STRIDE) {
                    consumer.addVertex(pose, Float.intBitsToFloat(v[k]), Float.intBitsToFloat(v[k + 1]),
                                    Float.intBitsToFloat(v[k + 2]))
                            .setColor(red, green, blue, 1f)
                            .setUv(Float.intBitsToFloat(v[k + 4]), Float.intBitsToFloat(v[k + 5]))
                            .setOverlay(packedOverlay)
                            .setLight(packedLight)
                            .setNormal(pose, d.getStepX(), d.getStepY(), d.getStepZ());
                }
            }
        }
    }
}
