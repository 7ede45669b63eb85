// Stand-in for Minecraft's FormattedCharSequence: styled characters ready to be drawn, handed to a sink in order.
package net.minecraft.util;

import java.util.List;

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

    static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
        return sink -> {
            for (FormattedCharSequence part : parts) if (!part.accept(sink)) return false;
            return true;
        };
    }

    static FormattedCharSequence composite(FormattedCharSequence first, FormattedCharSequence second) {
        return composite(List.of(first, second));
    }
}
