// Stand-in for Minecraft's RenderType: a named render state; the factories hand out one instance per name.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * A named render type built from state shards or handed out by texture-keyed factories; here
 * create returns the instance already stored under that name and drops the new arguments, unlike
 * the game's create, which builds a new render type each call, and bufferSize, crumbling and
 * sorting are ignored.
 */
public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> BY_NAME = new ConcurrentHashMap<>();

    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
    }

    /** A render type built from its state shards; one instance per name. */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return BY_NAME.computeIfAbsent(name, n -> new RenderType(n, format, mode, bufferSize, affectsCrumbling,
                sortOnUpload, () -> state.shards.forEach(RenderStateShard::setupRenderState),
                () -> state.shards.forEach(RenderStateShard::clearRenderState)) {});
    }

    /** The shared instance of a render type with this name, created on first use. */
    private static RenderType named(String name, VertexFormat format) {
        return BY_NAME.computeIfAbsent(name, n -> new RenderType(n, format, VertexFormat.Mode.QUADS, 1536,
                false, false, () -> {}, () -> {}) {});
    }

    private static RenderType textured(String kind, ResourceLocation texture, VertexFormat format) {
        return named(kind + "[" + texture + "]", format);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return textured("entity_cutout_no_cull", texture, DefaultVertexFormat.NEW_ENTITY);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return textured("entity_translucent", texture, DefaultVertexFormat.NEW_ENTITY);
    }

    public static RenderType text(ResourceLocation texture) {
        return textured("text", texture, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP);
    }

    public static RenderType textSeeThrough(ResourceLocation texture) {
        return textured("text_see_through", texture, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP);
    }

    public static RenderType textPolygonOffset(ResourceLocation texture) {
        return textured("text_polygon_offset", texture, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP);
    }

    public static RenderType gui() {
        return named("gui", DefaultVertexFormat.POSITION_COLOR);
    }

    public static RenderType textBackground() {
        return named("text_background", DefaultVertexFormat.POSITION_COLOR_LIGHTMAP);
    }

    /** The state shards a render type is made of. */
    public static final class CompositeState {
        final java.util.List<RenderStateShard> shards;
        final boolean outline;

        private CompositeState(java.util.List<RenderStateShard> shards, boolean outline) {
            this.shards = shards;
            this.outline = outline;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private RenderStateShard shader = POSITION_COLOR_SHADER;
            private RenderStateShard transparency = NO_TRANSPARENCY;

            public Builder setShaderState(ShaderStateShard shader) {
                this.shader = shader;
                return this;
            }

            public Builder setTransparencyState(TransparencyStateShard transparency) {
                this.transparency = transparency;
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(java.util.List.of(shader, transparency), outline);
            }
        }
    }
}
