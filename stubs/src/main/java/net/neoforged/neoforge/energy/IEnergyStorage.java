// Stand-in for NeoForge's IEnergyStorage: a store of FE that can be charged and drained.
package net.neoforged.neoforge.energy;

public interface IEnergyStorage {
    /** Adds up to toReceive FE; returns how much was (or, simulating, would be) accepted. */
    int receiveEnergy(int toReceive, boolean simulate);

    /** Removes up to toExtract FE; returns how much was (or, simulating, would be) removed. */
    int extractEnergy(int toExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
