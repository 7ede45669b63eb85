// Stand-in for NeoForge's FluidType: a fluid's physical properties and name.
package net.neoforged.neoforge.fluids;

import net.minecraft.network.chat.Component;

public class FluidType {
    private final String descriptionId;

    /**
     * Only the description id survives construction; the temperature, density, viscosity and flags
     * set on the builder are dropped, and NeoForge's getters for them are absent.
     */
    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
    }

    /** Builder of a FluidType's properties, with the game's defaults (water-like). */
    public static final class Properties {
        private String descriptionId = "fluid_type.minecraft.empty";
        private int temperature = 300;
        private int density = 1000;
        private int viscosity = 1000;
        private boolean canConvertToSource;
        private boolean canDrown;
        private boolean canSwim = true;

        private Properties() {
        }

        public static Properties create() { return new Properties(); }

        public Properties descriptionId(String id) { descriptionId = id; return this; }

        public Properties temperature(int kelvin) { temperature = kelvin; return this; }

        public Properties density(int value) { density = value; return this; }

        public Properties viscosity(int value) { viscosity = value; return this; }

        public Properties canConvertToSource(boolean value) { canConvertToSource = value; return this; }

        public Properties canDrown(boolean value) { canDrown = value; return this; }

        public Properties canSwim(boolean value) { canSwim = value; return this; }
    }
}
