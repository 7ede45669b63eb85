// Stand-in for Minecraft's HolderLookup: lookup of registered values; Provider is the registry set passed to saving and loading.
package net.minecraft.core;

public interface HolderLookup<T> {

    /** The registries a block entity or item is saved against; the stand-in's registries are global, so it holds nothing. */
    interface Provider {
    }
}
