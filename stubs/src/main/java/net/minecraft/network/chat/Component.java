// Stand-in for Minecraft's Component: styled text (literal or translated) with appended parts.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    @Override
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    /** The own contents, then each part, as plain text; translations resolve through the lang file. */
    @Override
    default String getString() {
        StringBuilder out = new StringBuilder(getContents().resolve());
        for (Component sibling : getSiblings()) out.append(sibling.getString());
        return out.toString();
    }

    /** A copy that can be changed, with the same contents, style and parts. */
    default MutableComponent copy() {
        MutableComponent copy = MutableComponent.create(getContents()).setStyle(getStyle());
        getSiblings().forEach(s -> copy.append(s.copy()));
        return copy;
    }

    static MutableComponent empty() { return MutableComponent.create(PlainTextContents.EMPTY); }

    static MutableComponent literal(String text) { return MutableComponent.create(PlainTextContents.create(text)); }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key, null, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }
}
