// Stand-in for Minecraft's RegistryAccess: the registries a level runs with (global in the stand-in).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
