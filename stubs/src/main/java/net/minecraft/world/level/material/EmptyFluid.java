// Stand-in for Minecraft's EmptyFluid: no fluid.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

/**
 * Uses its own unregistered FluidType, whereas NeoForge's EmptyFluid returns its registered empty
 * fluid type.
 */
public class EmptyFluid extends Fluid {
    private static final FluidType TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air").density(0).viscosity(0));

    @Override
    public boolean isSource(FluidState state) { return false; }

    @Override
    protected boolean isEmpty() { return true; }

    @Override
    public FluidType getFluidType() { return TYPE; }
}
