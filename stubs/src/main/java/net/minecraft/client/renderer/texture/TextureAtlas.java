// Stand-in for Minecraft's TextureAtlas: stitches each requested texture found on the classpath into a grid cell.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final ResourceLocation LOCATION_PARTICLES = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
    public static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("missingno");

    /** Cells per row and column. */
    private static final int GRID = 64;

    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
        stitch(MISSING);
    }

    /**
     * The sprite for a texture id (e.g. datacenter:block/hose), stitched on first request when
     * assets/&lt;namespace&gt;/textures/&lt;path&gt;.png exists or it is one of the game's own
     * (minecraft namespace, shipped with the game); otherwise the missing sprite.
     */
    public TextureAtlasSprite getSprite(ResourceLocation name) {
        TextureAtlasSprite s = sprites.get(name);
        if (s != null) return s;
        String file = "assets/" + name.getNamespace() + "/textures/" + name.getPath() + ".png";
        if (!name.getNamespace().equals("minecraft")
                && TextureAtlas.class.getClassLoader().getResource(file) == null) return sprites.get(MISSING);
        return stitch(name);
    }

    private TextureAtlasSprite stitch(ResourceLocation name) {
        int i = sprites.size();
        float step = 1f / GRID;
        float u0 = (i % GRID) * step, v0 = (i / GRID) * step;
        TextureAtlasSprite s = new TextureAtlasSprite(location, name, u0, v0, u0 + step, v0 + step);
        sprites.put(name, s);
        return s;
    }
}
