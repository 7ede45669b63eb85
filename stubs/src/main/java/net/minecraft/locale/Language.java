// Stand-in for Minecraft's Language: the en_us lang entries of the mod, read from the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Language {
    /** The lang files read, in order; later entries win. */
    private static final String[] FILES = {"assets/minecraft/lang/en_us.json", "assets/datacenter/lang/en_us.json"};
    private static Language instance;

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    /**
     * Loaded once and never replaced, unlike the game's Language, which inject can swap.
     */
    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(load());
        return instance;
    }

    private static Map<String, String> load() {
        Map<String, String> entries = new HashMap<>();
        ClassLoader loader = Language.class.getClassLoader();
        try {
            for (String file : FILES) {
                for (URL url : Collections.list(loader.getResources(file))) {
                    try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                        // Values are kept as written, while Minecraft's loader rewrites %d and %f
                        // format specifiers to %s.
                        json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return entries;
    }

    /** The entry, or the key itself when there is none. */
    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }
}
