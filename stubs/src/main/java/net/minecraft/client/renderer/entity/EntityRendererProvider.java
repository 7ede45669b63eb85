// Stand-in for Minecraft's EntityRendererProvider: builds an entity renderer from the client's shared parts.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final Font font;

        public Context(Font font) {
            this.font = font;
        }

        public Font getFont() {
            return font;
        }
    }
}
