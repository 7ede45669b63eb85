// Stand-in for Minecraft's ModelManager: bakes registered standalone models from their block-model JSON.
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Bakes the models registered through ModelEvent.RegisterAdditional from assets/&lt;ns&gt;/models/&lt;path&gt;.json
 * (cuboid elements and textures, parents followed) on first use.
 */
public class ModelManager {
    private final Function<ResourceLocation, TextureAtlasSprite> blockAtlas;
    private final Map<ModelResourceLocation, BakedModel> baked = new HashMap<>();
    private final BakedModel missing;

    public ModelManager(Function<ResourceLocation, TextureAtlasSprite> blockAtlas) {
        this.blockAtlas = blockAtlas;
        // A full cube of the missing texture.
        JsonObject cube = JsonParser.parseString("{\"elements\":[{\"from\":[0,0,0],\"to\":[16,16,16],\"faces\":{"
                + "\"down\":{},\"up\":{},\"north\":{},\"south\":{},\"west\":{},\"east\":{}}}]}").getAsJsonObject();
        this.missing = bake(cube.getAsJsonArray("elements"), new HashMap<>());
    }

    public BakedModel getMissingModel() {
        return missing;
    }

    /** The baked model, or the missing model when it was not registered or its JSON has no elements. */
    public BakedModel getModel(ModelResourceLocation location) {
        // Models are baked on first request and cached here, whereas Minecraft bakes every model
        // when resources reload.
        return baked.computeIfAbsent(location, l -> {
            if (!ModelEvent.RegisterAdditional.models().contains(l)) return missing;
            Map<String, String> textures = new HashMap<>();
            JsonArray elements = null;
            // Walk the parent chain: the child's textures win, the first elements found are used.
            for (ResourceLocation id = l.id(); id != null; ) {
                JsonObject json = read(id);
                if (json == null) break;
                if (json.has("textures")) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("textures").entrySet()) {
                        textures.putIfAbsent(e.getKey(), e.getValue().getAsString());
                    }
                }
                if (elements == null && json.has("elements")) elements = json.getAsJsonArray("elements");
                id = json.has("parent") ? ResourceLocation.parse(json.get("parent").getAsString()) : null;
            }
            return elements == null ? missing : bake(elements, textures);
        });
    }

    @Nullable
    private static JsonObject read(ResourceLocation id) {
        String file = "assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json";
        InputStream in = ModelManager.class.getClassLoader().getResourceAsStream(file);
        if (in == null) return null;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read model " + file, e);
        }
    }

    private BakedModel bake(JsonArray elements, Map<String, String> textures) {
        Map<Direction, List<BakedQuad>> culled = new HashMap<>();
        List<BakedQuad> general = new ArrayList<>();
        for (JsonElement el : elements) {
            JsonObject e = el.getAsJsonObject();
            // Element and face "rotation" and face "shade" are never read, so every quad is
            // unrotated and marked shaded; Minecraft's baker applies them.
            float[] f = vec(e.getAsJsonArray("from")), t = vec(e.getAsJsonArray("to"));
            for (Map.Entry<String, JsonElement> face : e.getAsJsonObject("faces").entrySet()) {
                Direction d = Direction.valueOf(face.getKey().toUpperCase(java.util.Locale.ROOT));
                JsonObject fj = face.getValue().getAsJsonObject();
                TextureAtlasSprite sprite = blockAtlas.apply(texture(fj.has("texture")
                        ? fj.get("texture").getAsString() : null, textures));
                // Without "uv" the full 0..16 range is used here, while Minecraft derives a face's
                // default uv from the element's from and to.
                float[] uv = fj.has("uv") ? vec(fj.getAsJsonArray("uv")) : new float[]{0, 0, 16, 16};
                BakedQuad q = quad(d, f, t, uv, sprite, fj.has("tintindex") ? fj.get("tintindex").getAsInt() : -1);
                if (fj.has("cullface")) {
                    Direction c = Direction.valueOf(fj.get("cullface").getAsString().toUpperCase(java.util.Locale.ROOT));
                    culled.computeIfAbsent(c, k -> new ArrayList<>()).add(q);
                } else {
                    general.add(q);
                }
            }
        }
        return (state, side, random) -> side == null ? general : culled.getOrDefault(side, List.of());
    }

    /** Resolves "#name" references through the texture map; anything unresolved is the missing texture. */
    private static ResourceLocation texture(@Nullable String ref, Map<String, String> textures) {
        for (int i = 0; ref != null && ref.startsWith("#") && i < 16; i++) ref = textures.get(ref.substring(1));
        return ref == null || ref.startsWith("#") ? ResourceLocation.withDefaultNamespace("missingno") : ResourceLocation.parse(ref);
    }

    private static float[] vec(JsonArray a) {
        float[] v = new float[a.size()];
        for (int i = 0; i < v.length; i++) v[i] = a.get(i).getAsFloat();
        return v;
    }

    /** One face of the cuboid from f to t (in 1/16 block), corners in the order top-left, bottom-left, bottom-right, top-right. */
    private static BakedQuad quad(Direction d, float[] f, float[] t, float[] uv, TextureAtlasSprite s, int tint) {
        float x0 = f[0] / 16, y0 = f[1] / 16, z0 = f[2] / 16, x1 = t[0] / 16, y1 = t[1] / 16, z1 = t[2] / 16;
        float[][] p = switch (d) {
            case DOWN -> new float[][]{{x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}};
            case UP -> new float[][]{{x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}};
            case NORTH -> new float[][]{{x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}};
            case SOUTH -> new float[][]{{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}};
            case WEST -> new float[][]{{x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}};
            case EAST -> new float[][]{{x1, y1, z1}, {x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}};
        };
        float[][] tex = {{uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}, {uv[2], uv[1]}};
        int[] v = new int[4 * BakedQuad.VERTEX_STRIDE];
        for (int i = 0; i < 4; i++) {
            int k = i * BakedQuad.VERTEX_STRIDE;
            v[k] = Float.floatToRawIntBits(p[i][0]);
            v[k + 1] = Float.floatToRawIntBits(p[i][1]);
            v[k + 2] = Float.floatToRawIntBits(p[i][2]);
            v[k + 3] = -1;
            v[k + 4] = Float.floatToRawIntBits(s.getU(tex[i][0] / 16));
            v[k + 5] = Float.floatToRawIntBits(s.getV(tex[i][1] / 16));
        }
        return new BakedQuad(v, tint, d, s, true);
    }
}
