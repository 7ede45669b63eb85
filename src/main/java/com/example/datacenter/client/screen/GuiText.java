package com.example.datacenter.client.screen;

import net.minecraft.network.chat.Component;

/** Client-side text helpers for screens and renderers. */
public final class GuiText {

    private GuiText() {
    }

    /** The translated string of a key, with its arguments filled in. */
    public static String tr(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }
}
