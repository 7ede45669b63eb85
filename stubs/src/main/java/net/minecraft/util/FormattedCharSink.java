// Stand-in for Minecraft's FormattedCharSink: receives characters one by one with their style.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    /** Returns false to stop. */
    boolean accept(int index, Style style, int codePoint);
}
