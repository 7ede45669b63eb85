// Stand-in for Minecraft's TranslatableContents: a lang key and its arguments, filled in from the lang file.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public class TranslatableContents implements ComponentContents {
    /** %s, %d, %2$s and %%; anything else is left as written. */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    private final String key;
    @Nullable
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    /** The lang entry (the fallback or the key itself when missing) with the arguments put in. */
    @Override
    public String resolve() {
        String template = fallback == null ? Language.getInstance().getOrDefault(key)
                : Language.getInstance().getOrDefault(key, fallback);
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(template);
        int last = 0;
        int next = 0;
        while (m.find()) {
            out.append(template, last, m.start());
            // Any %d is filled in here, while Minecraft accepts only s and %, showing the whole
            // entry unformatted otherwise.
            if (m.group(2).equals("%")) {
                out.append('%');
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An out-of-range index leaves only that placeholder as written; Minecraft shows
                // the entire entry unformatted instead.
                out.append(index >= 0 && index < args.length ? argString(args[index]) : m.group());
            }
            last = m.end();
        }
        return out.append(template.substring(last)).toString();
    }

    private static String argString(@Nullable Object arg) {
        return arg instanceof FormattedText text ? text.getString() : String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && key.equals(t.key) && Objects.equals(fallback, t.fallback)
                && Arrays.equals(args, t.args);
    }

    @Override
    public int hashCode() { return Objects.hash(key, fallback, Arrays.hashCode(args)); }

    @Override
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
