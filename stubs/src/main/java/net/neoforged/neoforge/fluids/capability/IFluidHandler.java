// Stand-in for NeoForge's IFluidHandler: tanks that fluid can be filled into and drained from.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IFluidHandler {
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() { return this == EXECUTE; }
    }

    int getTanks();

    FluidStack getFluidInTank(int tank);

    int getTankCapacity(int tank);

    boolean isFluidValid(int tank, FluidStack stack);

    /** Returns the amount that was (or would be) filled. */
    int fill(FluidStack resource, FluidAction action);

    /** Drains fluid matching the resource; returns what was (or would be) drained. */
    FluidStack drain(FluidStack resource, FluidAction action);

    /** Drains up to maxDrain of whatever is held; returns what was (or would be) drained. */
    FluidStack drain(int maxDrain, FluidAction action);
}
