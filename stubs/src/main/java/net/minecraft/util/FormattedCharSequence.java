// Stand-in for Minecraft's FormattedCharSequence: styled characters ready to be drawn, handed to a sink in order.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    /** Feeds every character to the sink; false when the sink stopped early. */
    boolean accept(FormattedCharSink sink);

    /** The text's characters in order, all in one style. */
    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (!sink.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }
}
