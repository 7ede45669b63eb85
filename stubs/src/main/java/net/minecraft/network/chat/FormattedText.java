// Stand-in for Minecraft's FormattedText: text with a style that can be read out as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText EMPTY = of("");

    /** The plain text, all parts joined. */
    String getString();

    /** The style of the text (a component's own style, not its parts'). */
    default Style getStyle() { return Style.EMPTY; }

    static FormattedText of(String text) { return of(text, Style.EMPTY); }

    static FormattedText of(String text, Style style) {
        return new FormattedText() {
            @Override
            public String getString() { return text; }

            @Override
            public Style getStyle() { return style; }
        };
    }
}
