package com.example.datacenter.power;

import com.example.datacenter.rack.ReceiveOnlyEnergyView;

import net.neoforged.neoforge.energy.EnergyStorage;

/**
 * The overhead power busway that feeds racks, rigs, ASIC miners, hosting racks and UPSs.
 */
public final class Busway {

    private Busway() {}

    /** A block entity the busway feeds: it charges this buffer. */
    public interface Powered {
        EnergyStorage busBuffer();
    }

    /** The busway's tap on one machine: FE goes into the machine's buffer and never back out. */
    public static class Input extends ReceiveOnlyEnergyView {
        public Input(Powered machine) {
            super(machine.busBuffer());
        }
    }
}
