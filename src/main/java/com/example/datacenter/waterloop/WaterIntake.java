package com.example.datacenter.waterloop;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * A makeup water tank.
 *
 * <p>Level is integer millibuckets; drawing may take a fraction of one and remembers the fraction
 * owed until a whole millibucket is due, so throughput is exact over time.
 *
 * <p>With a water source block next to it the tank is treated as unlimited.
 */
public final class WaterIntake {
  private final int capacity;
  /** Told only when the level changes. */
  private final Runnable onChange;
  private int amount;
  /** Fraction of a millibucket owed and not yet paid out. */
  private float carry;
  private boolean source;

  public WaterIntake(int capacity, Runnable onChange) {
    this.capacity = capacity;
    this.onChange = onChange;
  }

  /**
   * Any water source block next to the member cells, except above them, not counting cells of the
   * loop itself.
   */
  public static boolean findSource(Level level, Collection<BlockPos> blocks, Set<BlockPos> inside) {
    for (BlockPos base : blocks) {
      for (Direction d : Direction.values()) {
        // Water above a cell does not count.
        if (d == Direction.UP) continue;
        BlockPos n = base.relative(d);
        // Cells of the loop itself are excluded even when they hold water.
        if (inside.contains(n)) continue;
        FluidState fs = level.getFluidState(n);
        if (fs.isSource() && fs.is(FluidTags.WATER)) return true;
      }
    }
    return false;
  }

  public void setSource(boolean source) {
    this.source = source;
  }

  public boolean hasSource() {
    return source;
  }

  public int amount() {
    return amount;
  }

  public int capacity() {
    return capacity;
  }

  /** Millibuckets spendable this tick, the fraction owed already inside. */
  public float available() {
    // The fraction already owed is subtracted. Example: amount 5 with carry 0.4 gives 4.6. A
    // source reports infinity.
    return source ? Float.POSITIVE_INFINITY : Math.max(0.0f, amount - carry);
  }

  /** Draw a possibly fractional amount; nothing is drawn with a source or a non-positive amount. */
  public void use(float mb) {
    if (source || mb <= 0.0f) return;
    float owed = carry + mb;
    // Example: carry 0.4 plus 0.7 owes 1.1, so 1 mB is taken and 0.1 carried forward.
    int use = Math.min(amount, (int) Math.floor(owed));
    amount -= use;
    // Capped below one millibucket, so a debt the tank cannot pay when empty is dropped, not
    // accumulated.
    carry = Math.min(0.999f, Math.max(0.0f, owed - use));
    if (use > 0) onChange.run();
  }

  /** Remove whole millibuckets; with a source the full amount is given without draining. */
  public int takeWhole(int mb) {
    if (mb <= 0) return 0;
    // With a source, the request is returned in full and neither the level nor onChange is
    // touched.
    if (source) return mb;
    int t = Math.min(amount, mb);
    amount -= t;
    if (t > 0) onChange.run();
    return t;
  }

  /** Set the stored level, clamped to the capacity, and drop the fraction owed. */
  public void set(int mb) {
    amount = Math.max(0, Math.min(capacity, mb));
    // Neither onChange nor the fraction is reported here.
    carry = 0.0f;
  }

  public static boolean isWater(FluidStack stack) {
    return !stack.isEmpty() && stack.getFluid().isSame(Fluids.WATER);
  }

  /** Fill handler: accepts water only, up to the free capacity. */
  public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
    if (!isWater(resource)) return 0;
    // A simulated fill reports the amount without storing it; a negative request takes 0.
    int taken = Math.max(0, Math.min(resource.getAmount(), capacity - amount));
    if (taken > 0 && action.execute()) {
      amount += taken;
      onChange.run();
    }
    return taken;
  }

  /** The stored water as a stack. */
  public FluidStack stack() {
    return amount > 0 ? new FluidStack(Fluids.WATER, amount) : FluidStack.EMPTY;
  }

  public void save(CompoundTag loopTag) {
    // A level of zero is not written, and a missing key reads back as 0.
    if (amount > 0) loopTag.putInt("makeup", amount);
  }

  public void load(CompoundTag loopTag) {
    amount = Math.max(0, Math.min(capacity, loopTag.getInt("makeup")));
  }

  /**
   * A handler over a loop and a makeup tank: tank 2 shows the makeup water and water fills go to
   * it; everything else goes to the loop.
   */
  public static IFluidHandler withLoop(CoolantLoopHandler loop, WaterIntake water) {
    return new IFluidHandler() {
      @Override
      public int getTanks() {
        return 3;
      }

      @Override
      public FluidStack getFluidInTank(int tank) {
        // Indices other than 2 pass to the loop unchanged.
        return tank == 2 ? water.stack() : loop.getFluidInTank(tank);
      }

      @Override
      public int getTankCapacity(int tank) {
        return tank == 2 ? water.capacity() : loop.getTankCapacity(tank);
      }

      @Override
      public boolean isFluidValid(int tank, FluidStack stack) {
        return tank == 2 ? isWater(stack) : loop.isFluidValid(tank, stack);
      }

      @Override
      public int fill(FluidStack resource, FluidAction action) {
        // Every water fill goes to the makeup tank, even one the loop could take.
        return isWater(resource) ? water.fill(resource, action) : loop.fill(resource, action);
      }

      @Override
      public FluidStack drain(FluidStack resource, FluidAction action) {
        // Drains reach only the loop; makeup water cannot be drained out.
        return loop.drain(resource, action);
      }

      @Override
      public FluidStack drain(int maxDrain, FluidAction action) {
        return loop.drain(maxDrain, action);
      }
    };
  }
}
