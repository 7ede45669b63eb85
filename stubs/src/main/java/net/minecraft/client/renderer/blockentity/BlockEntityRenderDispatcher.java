// Stand-in for Minecraft's BlockEntityRenderDispatcher: builds the registered renderers and draws a block entity.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class BlockEntityRenderDispatcher {
    private final Font font;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    public BlockEntityRenderDispatcher(Font font, BlockRenderDispatcher blockRenderDispatcher) {
        this.font = font;
        this.blockRenderDispatcher = blockRenderDispatcher;
    }

    /** The renderer registered for the block entity's type, built once from its provider; null if none. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.getType();
        BlockEntityRenderer<?> r = renderers.get(type);
        // Renderers are built lazily on first request and cached here, whereas Minecraft's
        // dispatcher builds them all when resources reload.
        if (r == null) {
            BlockEntityRendererProvider<?> provider = EntityRenderersEvent.RegisterRenderers.blockEntityRenderers().get(type);
            if (provider == null) return null;
            r = provider.create(new BlockEntityRendererProvider.Context(this, blockRenderDispatcher, font));
            renderers.put(type, r);
        }
        return (BlockEntityRenderer<E>) r;
    }

    /** Draws the block entity with the pose at its block's origin and the light at its position. */
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack,
                                               MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> r = getRenderer(blockEntity);
        // Unlike Minecraft's dispatcher, this draws without checking the renderer's view distance
        // against the camera.
        if (r == null || blockEntity.getLevel() == null) return;
        int light = LevelRenderer.getLightColor(blockEntity.getLevel(), blockEntity.getBlockPos());
        r.render(blockEntity, partialTick, poseStack, bufferSource, light, OverlayTexture.NO_OVERLAY);
    }
}
