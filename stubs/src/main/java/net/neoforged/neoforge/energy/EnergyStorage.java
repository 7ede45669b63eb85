// Stand-in for NeoForge's EnergyStorage: an FE buffer with capacity and per-call receive/extract limits.
package net.neoforged.neoforge.energy;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;

/**
 * This stub implements only IEnergyStorage, so serializeNBT and deserializeNBT here are plain
 * methods; NeoForge's EnergyStorage also implements INBTSerializable<Tag>, which they override
 * there.
 */
public class EnergyStorage implements IEnergyStorage {
    protected int energy;
    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;

    public EnergyStorage(int capacity) {
        this(capacity, capacity, capacity, 0);
    }

    public EnergyStorage(int capacity, int maxTransfer) {
        this(capacity, maxTransfer, maxTransfer, 0);
    }

    public EnergyStorage(int capacity, int maxReceive, int maxExtract) {
        this(capacity, maxReceive, maxExtract, 0);
    }

    public EnergyStorage(int capacity, int maxReceive, int maxExtract, int energy) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.energy = Math.max(0, Math.min(capacity, energy));
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if (!canReceive() || toReceive <= 0) return 0;
        int accepted = Math.min(capacity - energy, Math.min(maxReceive, toReceive));
        if (!simulate) energy += accepted;
        return accepted;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if (!canExtract() || toExtract <= 0) return 0;
        int taken = Math.min(energy, Math.min(maxExtract, toExtract));
        if (!simulate) energy -= taken;
        return taken;
    }

    @Override
    public int getEnergyStored() { return energy; }

    @Override
    public int getMaxEnergyStored() { return capacity; }

    @Override
    public boolean canExtract() { return maxExtract > 0; }

    @Override
    public boolean canReceive() { return maxReceive > 0; }

    /** The stored FE as an int tag. */
    public Tag serializeNBT(HolderLookup.Provider registries) {
        return IntTag.valueOf(energy);
    }

    public void deserializeNBT(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof IntTag intTag)) throw new IllegalArgumentException("Can not deserialize to an instance that isn't the default implementation");
        energy = intTag.getAsInt();
    }
}
