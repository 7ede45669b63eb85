// Stand-in for Minecraft's Registry: an id -> value table of one kind of game object.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {

    ResourceKey<? extends Registry<T>> key();

    @Nullable
    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    @Nullable
    T get(@Nullable ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    /** Adds the value under the key; the stand-in of the game's registration step. */
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    default Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return getHolder(key.location());
    }

    /** The registered holder of the value, or a direct holder when it is not registered. */
    default Holder<T> wrapAsHolder(T value) {
        Optional<ResourceKey<T>> key = getResourceKey(value);
        return key.isPresent() ? getHolder(key.get()).<Holder<T>>map(h -> h).orElseThrow() : Holder.direct(value);
    }

    static <T> T register(Registry<? super T> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(ResourceKey.create(registry.key(), id), value);
        return value;
    }
}
