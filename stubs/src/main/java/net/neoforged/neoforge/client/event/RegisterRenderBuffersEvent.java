// Stand-in for NeoForge's RegisterRenderBuffersEvent: collects the render types that get a fixed buffer.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRenderBuffersEvent extends Event implements IModBusEvent {
    private static final List<RenderType> TYPES = new ArrayList<>();

    public void registerRenderBuffer(RenderType renderType) {
        if (TYPES.contains(renderType)) throw new IllegalStateException("Duplicate render buffer: " + renderType);
        TYPES.add(renderType);
    }

    /** The render types registered so far, in order. */
    public static List<RenderType> renderTypes() {
        return Collections.unmodifiableList(TYPES);
    }
}
