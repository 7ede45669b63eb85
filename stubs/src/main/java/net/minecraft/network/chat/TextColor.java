// Stand-in for Minecraft's TextColor: an RGB text colour.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value & 0xFFFFFF;
    }

    /** The colour of a colour formatting, or null for a format. */
    @Nullable
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        Integer rgb = formatting.getColor();
        return rgb == null ? null : new TextColor(rgb);
    }

    @Override
    public boolean equals(Object o) { return o instanceof TextColor c && c.value == value; }

    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() { return String.format("#%06X", value); }
}
