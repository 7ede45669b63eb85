// Stand-in for NeoForge's RegisterClientExtensionsEvent: collects the client extensions of fluid types.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new LinkedHashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... fluidTypes) {
        for (FluidType t : fluidTypes) FLUID_TYPES.put(t, extensions);
    }

    /** The extensions of each fluid type registered so far. */
    public static Map<FluidType, IClientFluidTypeExtensions> fluidTypes() {
        return Collections.unmodifiableMap(FLUID_TYPES);
    }
}
