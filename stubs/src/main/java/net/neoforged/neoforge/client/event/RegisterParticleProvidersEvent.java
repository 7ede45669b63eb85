// Stand-in for NeoForge's RegisterParticleProvidersEvent: keeps each particle type's provider for the engine.
package net.neoforged.neoforge.client.event;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** A sprite-set provider gets the sprites listed in assets/&lt;ns&gt;/particles/&lt;path&gt;.json. */
public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
                                                              ParticleEngine.SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id == null) throw new IllegalStateException("Particle type is not registered: " + type);
        // The provider is built at once, with its sprites looked up from the atlas right away. In
        // vanilla, the engine keeps the registration and fills its sprite set at each resource
        // reload, so later resource pack changes are not seen here.
        PROVIDERS.put(type, registration.create(spriteSet(id)));
    }

    /** The provider of each particle type registered so far. */
    public static Map<ParticleType<?>, ParticleProvider<?>> providers() {
        return Collections.unmodifiableMap(PROVIDERS);
    }

    /** Reads the texture list of a particle type; each entry is a sprite of the particle atlas under particle/. */
    private static SpriteSet spriteSet(ResourceLocation id) {
        String file = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        Function<ResourceLocation, TextureAtlasSprite> atlas =
                Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_PARTICLES);
        // The texture list is read from the class path only, not from resource packs.
        try (InputStream in = RegisterParticleProvidersEvent.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalStateException("Missing texture list for particle " + id + ": " + file);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement t : json.getAsJsonArray("textures")) {
                ResourceLocation tex = ResourceLocation.parse(t.getAsString());
                sprites.add(atlas.apply(ResourceLocation.fromNamespaceAndPath(tex.getNamespace(), "particle/" + tex.getPath())));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        if (sprites.isEmpty()) throw new IllegalStateException("Empty texture list for particle " + id);
        // Unlike vanilla, which computes age * (size - 1) / lifetime without a guard, the index
        // here is clamped to the last frame, and a lifetime of zero or less gives the first. For
        // example, with 4 frames, age 30 and lifetime 20, 30 * 3 / 20 = 4 is clamped to 3.
        return new SpriteSet() {
            @Override
            public TextureAtlasSprite get(int age, int lifetime) {
                // Frames run evenly from the first at birth to the last at the end of life.
                return sprites.get(lifetime <= 0 ? 0 : Math.min(sprites.size() - 1, age * (sprites.size() - 1) / lifetime));
            }
        };
    }
}
