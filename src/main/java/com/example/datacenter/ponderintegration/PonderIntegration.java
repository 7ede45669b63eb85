package com.example.datacenter.ponderintegration;

/** Ponder scenes for the mod's blocks; reached only when the ponder mod is loaded. */
public final class PonderIntegration {

    private PonderIntegration() {
    }

    public static void register() {
        // The ponder scenes are not in this codebase, so there is nothing to register.
    }
}
