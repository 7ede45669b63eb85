// Stand-in for Minecraft's BlockEntityRendererProvider: builds a renderer from the client's shared parts.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /**
     * Context stores both dispatchers but exposes only the font, while Minecraft's Context also
     * returns the dispatchers.
     */
    class Context {
        private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final Font font;

        public Context(BlockEntityRenderDispatcher blockEntityRenderDispatcher,
                       BlockRenderDispatcher blockRenderDispatcher, Font font) {
            this.blockEntityRenderDispatcher = blockEntityRenderDispatcher;
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.font = font;
        }

        public Font getFont() {
            return font;
        }
    }
}
