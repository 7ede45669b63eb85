package com.example.datacenter.cooling;

import java.util.function.Predicate;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * The split tanks of a loop machine: {@link #input()} takes fluid in,
 * {@link #output()} holds the converted fluid for extraction, and the
 * optional {@link #makeup()} tank holds fluid spent on evaporation.
 * Filling goes to the input tank (falling back to makeup), draining comes
 * from the output tank.
 */
public class CoolantLoopHandler implements IFluidHandler {
    /**
     * Tank indices as the handler exposes them: 0 input, 1 output, 2 makeup.
     */
    private final FluidTank input;
    private final FluidTank output;
    /**
     * Null when the loop has no makeup tank. Every use checks for this.
     */
    private final FluidTank makeup;

    /** Loop without a makeup tank. */
    public CoolantLoopHandler(int capacity, Predicate<FluidStack> acceptsInput) {
        this(capacity, acceptsInput, null);
    }

    public CoolantLoopHandler(int capacity, Predicate<FluidStack> acceptsInput,
            Predicate<FluidStack> acceptsMakeup) {
        // Without an explicit size, the makeup tank gets the same capacity as the input tank.
        this(capacity, acceptsInput, acceptsMakeup, capacity);
    }

    public CoolantLoopHandler(int capacity, Predicate<FluidStack> acceptsInput,
            Predicate<FluidStack> acceptsMakeup, int makeupCapacity) {
        this.input = new FluidTank(capacity, acceptsInput);
        // The output tank has no filter and the same capacity as the input tank.
        this.output = new FluidTank(capacity);
        this.makeup = acceptsMakeup == null ? null : new FluidTank(makeupCapacity, acceptsMakeup);
    }

    public FluidTank input() {
        return input;
    }

    public FluidTank output() {
        return output;
    }

    /** Null when the loop has no makeup tank. */
    public FluidTank makeup() {
        return makeup;
    }

    /** mB of makeup on hand; zero without a makeup tank. */
    public int makeupAvailable() {
        return makeup == null ? 0 : makeup.getFluidAmount();
    }

    /**
     * Drains up to {@code mb} from the makeup tank to cover evaporation.
     *
     * @return how much was drained (0 without a makeup tank or for a non-positive amount)
     */
    public int evaporate(int mb) {
        if (makeup == null || mb <= 0) return 0;
        return makeup.drain(mb, IFluidHandler.FluidAction.EXECUTE).getAmount();
    }

    /** How much of {@code wanted} can be moved from input to output right now. */
    public int convertible(int wanted) {
        // Capped by the input on hand and by the free space in the output. Example: wanting 500
        // with 300 in input and an output of 1000 holding 900 gives min(500, 300, 100) = 100. Zero
        // or negative results come out as 0.
        return Math.max(0, Math.min(wanted, Math.min(input.getFluidAmount(),
                output.getCapacity() - output.getFluidAmount())));
    }

    /**
     * Moves up to {@code amount} out of the input tank and into the output
     * tank as {@code produced}.
     *
     * @return how much was moved (0 if nothing could be)
     */
    public int convert(int amount, Fluid produced) {
        // The simulated fill gives 0 when the output still holds another fluid, so nothing is
        // drained then. Both calls use the amount convertible() already limited to what input
        // holds and output can take.
        int moved = output.fill(new FluidStack(produced, convertible(amount)),
                IFluidHandler.FluidAction.SIMULATE);
        if (moved <= 0) return 0;
        input.drain(moved, IFluidHandler.FluidAction.EXECUTE);
        output.fill(new FluidStack(produced, moved), IFluidHandler.FluidAction.EXECUTE);
        return moved;
    }

    // --- IFluidHandler -------------------------------------------------

    @Override
    public int getTanks() {
        // The makeup slot is reported only when that tank exists.
        return makeup == null ? 2 : 3;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return switch (tank) {
            case 0 -> input.getFluid();
            case 1 -> output.getFluid();
            // Covers index 2 and every index past it.
            default -> makeup == null ? FluidStack.EMPTY : makeup.getFluid();
        };
    }

    @Override
    public int getTankCapacity(int tank) {
        return switch (tank) {
            case 0 -> input.getCapacity();
            case 1 -> output.getCapacity();
            default -> makeup == null ? 0 : makeup.getCapacity();
        };
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        // Tank 1 is never reported valid, so output fluid can only appear through convert().
        if (tank == 0) return input.isFluidValid(stack);
        if (tank == 2) return makeup != null && makeup.isFluidValid(stack);
        return false;
    }

    /** Fills the input tank; what it takes none of goes to the makeup tank, if any. */
    @Override
    public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        // Fluid goes to makeup only when the input takes none of it. A partial fill into the input
        // never sends the rest to makeup. Simulate passes through unchanged.
        int filled = input.fill(resource, action);
        return filled > 0 || makeup == null ? filled : makeup.fill(resource, action);
    }

    @Override
    public FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action) {
        // Draining only ever touches the output tank.
        return output.drain(resource, action);
    }

    @Override
    public FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
        return output.drain(maxDrain, action);
    }

    /**
     * Keys are "in", "out" and "makeup". The makeup key is written only when the tank exists.
     */
    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.put("in", input.writeToNBT(registries, new CompoundTag()));
        tag.put("out", output.writeToNBT(registries, new CompoundTag()));
        if (makeup != null) tag.put("makeup", makeup.writeToNBT(registries, new CompoundTag()));
        return tag;
    }

    public void load(HolderLookup.Provider registries, CompoundTag tag) {
        // A missing key leaves that tank as it is.
        if (tag.contains("in")) input.readFromNBT(registries, tag.getCompound("in"));
        if (tag.contains("out")) output.readFromNBT(registries, tag.getCompound("out"));
        // A saved makeup tag is ignored by a handler that has no makeup tank.
        if (makeup != null && tag.contains("makeup"))
            makeup.readFromNBT(registries, tag.getCompound("makeup"));
    }
}
