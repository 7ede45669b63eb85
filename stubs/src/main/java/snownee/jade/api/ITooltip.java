// Stand-in for Jade's ITooltip: the tooltip's lines of text components.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    /** Adds a new line. */
    void add(Component component);

    int size();

    default boolean isEmpty() {
        return size() == 0;
    }
}
