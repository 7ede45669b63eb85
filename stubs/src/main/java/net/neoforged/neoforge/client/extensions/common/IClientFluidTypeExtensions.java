// Stand-in for NeoForge's IClientFluidTypeExtensions: a fluid type's textures and tint on the client.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

public interface IClientFluidTypeExtensions {
    /** What a fluid type without registered extensions gets: no textures, white tint. */
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
    };

    /** The extensions registered for the type through RegisterClientExtensionsEvent, else DEFAULT. */
    static IClientFluidTypeExtensions of(FluidType type) {
        return RegisterClientExtensionsEvent.fluidTypes().getOrDefault(type, DEFAULT);
    }

    default int getTintColor() {
        return 0xFFFFFFFF;
    }

    default ResourceLocation getStillTexture() {
        return null;
    }

    default ResourceLocation getFlowingTexture() {
        return null;
    }
}
