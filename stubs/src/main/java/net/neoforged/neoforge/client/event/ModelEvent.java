// Stand-in for NeoForge's ModelEvent: RegisterAdditional collects standalone models to bake.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    protected ModelEvent() {
    }

    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        /**
         * The set is static and never cleared, unlike NeoForge, where each event fills the
         * bakery's own set.
         */
        private static final Set<ModelResourceLocation> MODELS = new LinkedHashSet<>();

        public void register(ModelResourceLocation model) {
            MODELS.add(model);
        }

        /** Every model registered so far. */
        public static Set<ModelResourceLocation> models() {
            return Collections.unmodifiableSet(MODELS);
        }
    }
}
