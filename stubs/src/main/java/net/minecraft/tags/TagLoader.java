// Stand-in for Minecraft's TagLoader: reads tag files data/<ns>/tags/<registry>/<path>.json from the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    /** Vanilla tags the game ships in its own data; the mod's data only adds to them. */
    private static final Map<String, List<String>> BUILT_IN = Map.of(
            "tags/fluid:minecraft:water", List.of("minecraft:water", "minecraft:flowing_water"));

    /**
     * Each tag is resolved once and kept for the whole run, unlike Minecraft, which rebuilds its
     * tags on every data reload.
     */
    private static final Map<TagKey<?>, Set<ResourceLocation>> RESOLVED = new ConcurrentHashMap<>();

    private TagLoader() {
    }

    /** True when the tag lists the id, directly or through a nested "#tag". */
    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return entries(tag).contains(id);
    }

    /** Every id in the tag, nested tags expanded. */
    public static Set<ResourceLocation> entries(TagKey<?> tag) {
        Set<ResourceLocation> cached = RESOLVED.get(tag);
        if (cached != null) return cached;
        Set<ResourceLocation> ids = new HashSet<>();
        resolve(Registries.tagsDirPath(tag.registry()), tag.location(), ids, new HashSet<>());
        Set<ResourceLocation> result = Collections.unmodifiableSet(ids);
        RESOLVED.put(tag, result);
        return result;
    }

    private static void resolve(String dir, ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return;
        for (String value : BUILT_IN.getOrDefault(dir + ":" + tag, List.of())) add(dir, value, out, seen);
        String file = "data/" + tag.getNamespace() + "/" + dir + "/" + tag.getPath() + ".json";
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        // An object entry gives its id whatever its required flag says, and no id
                        // is checked against a registry, unlike Minecraft, which fails a tag with
                        // a missing required entry.
                        add(dir, e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString(), out, seen);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read tag " + file, e);
        }
    }

    private static void add(String dir, String value, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (value.startsWith("#")) resolve(dir, ResourceLocation.parse(value.substring(1)), out, seen);
        else out.add(ResourceLocation.parse(value));
    }
}
