// Stand-in for NeoForge's FluidStack: an amount (mB) of one fluid.
package net.neoforged.neoforge.fluids;

import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Unlike NeoForge's FluidStack, these stacks carry no data components and have no copy or
 * hover-name methods, so fluid identity and amount are all that two stacks can differ by.
 */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);

    @Nullable
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() { return fluid == null ? Fluids.EMPTY : fluid; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    public void setAmount(int amount) {
        if (this == EMPTY) throw new IllegalStateException("Cannot modify the EMPTY FluidStack");
        this.amount = amount;
    }

    public void grow(int by) { setAmount(amount + by); }

    public void shrink(int by) { setAmount(amount - by); }

    public boolean isEmpty() {
        return fluid == null || fluid == Fluids.EMPTY || amount <= 0;
    }

    public boolean is(Fluid other) { return getFluid() == other; }

    public FluidType getFluidType() { return getFluid().getFluidType(); }

    /**
     * The library's copyWithAmount also copies the stack's data components; here there are none to
     * copy.
     */
    public FluidStack copyWithAmount(int newAmount) {
        return isEmpty() ? EMPTY : new FluidStack(fluid, newAmount);
    }

    /** Same fluid; the stand-in's stacks carry no data components. */
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) {
        return a.getFluid() == b.getFluid();
    }

    /** {"id": fluid id, "amount": mB}; throws for an empty stack as the game does. */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty FluidStack");
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid);
        if (id == null) throw new IllegalStateException("Unregistered fluid " + fluid);
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id.toString());
        tag.putInt("amount", amount);
        return tag;
    }

    /** Reads what save wrote; a missing or unknown fluid gives EMPTY. */
    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (!tag.contains("id")) return EMPTY;
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        Fluid f = id == null ? null : BuiltInRegistries.FLUID.get(id);
        int amount = tag.getInt("amount");
        return f == null || amount <= 0 ? EMPTY : new FluidStack(f, amount);
    }

    @Override
    public String toString() {
        return isEmpty() ? "FluidStack.EMPTY" : amount + " mB " + BuiltInRegistries.FLUID.getKey(fluid);
    }
}
