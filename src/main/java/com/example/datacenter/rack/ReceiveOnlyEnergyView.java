/*
 * Wraps another energy storage so charging, stored and capacity reads pass straight through while
 * draining is refused, whatever the wrapped storage allows; Busway.Input wraps a machine's bus
 * buffer this way.
 */
package com.example.datacenter.rack;

import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * A view of an energy buffer that only accepts: neighbours may charge it, never drain it.
 */
public class ReceiveOnlyEnergyView implements IEnergyStorage {

    private final IEnergyStorage inner;

    public ReceiveOnlyEnergyView(IEnergyStorage inner) {
        this.inner = inner;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        return inner.receiveEnergy(toReceive, simulate);
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        // Returns 0 with or without simulate, and the inner storage is never touched.
        return 0;
    }

    @Override
    public int getEnergyStored() {
        return inner.getEnergyStored();
    }

    @Override
    public int getMaxEnergyStored() {
        return inner.getMaxEnergyStored();
    }

    @Override
    public boolean canExtract() {
        return false;
    }

    @Override
    public boolean canReceive() {
        return inner.canReceive();
    }
}
