package com.example.datacenter.client.screen;

import net.minecraft.client.gui.GuiGraphics;

/** The panel every mod screen sits on: a one-pixel frame around a dark body. */
public final class TechPanel {

    private static final int FRAME = 0xFF2C6E68;
    private static final int BODY = 0xFF11161D;

    private TechPanel() {
    }

    public static void background(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, FRAME);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, BODY);
    }
}
