// Stand-in for NeoForge's BaseFlowingFluid: a mod fluid whose type, source and flowing forms come from holders.
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * Unlike NeoForge's BaseFlowingFluid, this class overrides only getFluidType and getSource, so the
 * bucket, block, flowing form and flow behaviour the library fills in from Properties are not
 * provided here.
 */
public abstract class BaseFlowingFluid extends FlowingFluid {
    private final Supplier<? extends FluidType> fluidType;
    private final Supplier<? extends Fluid> source;
    private final Supplier<? extends Fluid> flowing;

    protected BaseFlowingFluid(Properties properties) {
        this.fluidType = properties.fluidType;
        this.source = properties.still;
        this.flowing = properties.flowing;
    }

    @Override
    public FluidType getFluidType() { return fluidType.get(); }

    @Override
    public Fluid getSource() { return source.get(); }

    /** The still form. */
    public static class Source extends BaseFlowingFluid {
        public Source(Properties properties) {
            super(properties);
        }

        @Override
        public boolean isSource(FluidState state) { return true; }
    }

    /** The flowing form. */
    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties properties) {
            super(properties);
        }

        @Override
        public boolean isSource(FluidState state) { return false; }
    }

    /** The holders a fluid pair is built from; read lazily, after registration. */
    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        private final Supplier<? extends Fluid> still;
        private final Supplier<? extends Fluid> flowing;

        /**
         * NeoForge's Properties also has setters such as bucket, block, tickRate and
         * slopeFindDistance; this one keeps only the three holders.
         */
        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
            this.still = still;
            this.flowing = flowing;
        }
    }
}
