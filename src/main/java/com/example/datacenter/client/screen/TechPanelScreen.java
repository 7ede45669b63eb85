package com.example.datacenter.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * The mod's shared panel screen: the {@link TechPanel} background under the title. Subclasses set
 * imageWidth and imageHeight in their constructor; init() centres the panel with that size.
 */
public class TechPanelScreen<M extends AbstractContainerMenu> extends AbstractContainerScreen<M> {

    /** Text drawn inside a column: fitted to its width. */
    protected final PanelText text = new PanelText();

    public TechPanelScreen(M menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 0xFFE7E9EE, true);
    }

    /** Draws strings cut to a width: a string wider than maxWidth ends in an ellipsis. */
    public static final class PanelText {

        private static final String ELLIPSIS = "...";

        /** Left-aligned at x. */
        public void draw(GuiGraphics g, Font font, String s, int x, int y, int maxWidth, int argb,
                         boolean shadow) {
            g.drawString(font, fit(font, s, maxWidth), x, y, argb, shadow);
        }

        /** Right-aligned so the text ends at rightX. */
        public void drawRight(GuiGraphics g, Font font, String s, int rightX, int y, int maxWidth,
                              int argb, boolean shadow) {
            String f = fit(font, s, maxWidth);
            g.drawString(font, f, rightX - font.width(f), y, argb, shadow);
        }

        /** The string itself when it fits, else its longest head that fits with the ellipsis. */
        static String fit(Font font, String s, int maxWidth) {
            if (font.width(s) <= maxWidth) return s;
            int n = s.length();
            while (n > 0 && font.width(s.substring(0, n) + ELLIPSIS) > maxWidth) n--;
            // Nothing fits beside the ellipsis: an empty string rather than a lone ellipsis that
            // would itself be too wide.
            return n == 0 && font.width(ELLIPSIS) > maxWidth ? "" : s.substring(0, n) + ELLIPSIS;
        }
    }
}
