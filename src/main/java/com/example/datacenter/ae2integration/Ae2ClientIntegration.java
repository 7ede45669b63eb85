package com.example.datacenter.ae2integration;

import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Client half of the AE2 integration; reached only when ae2 is loaded. */
public final class Ae2ClientIntegration {

    private Ae2ClientIntegration() {
    }

    /** Registers the screens of the AE2-backed menus. */
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // The AE2 menus are not in this codebase, so there is no screen to register.
    }
}
