// Stand-in for Minecraft's WaterFluid: water, as a source and a flowing form.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class WaterFluid extends FlowingFluid {
    private static final FluidType TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water"));

    @Override
    public Fluid getSource() { return Fluids.WATER; }

    @Override
    public FluidType getFluidType() { return TYPE; }

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        // Flowing water gives air here; Minecraft gives a water block whose level comes from the
        // state.
        return isSource(state) ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    public static class Source extends WaterFluid {
        @Override
        public boolean isSource(FluidState state) { return true; }
    }

    public static class Flowing extends WaterFluid {
        @Override
        public boolean isSource(FluidState state) { return false; }
    }
}
