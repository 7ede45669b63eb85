// Stand-in for Minecraft's ComponentContents: what a component holds itself (a literal text or a translation).
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Stand-in: the contents as plain text, translations resolved. */
    String resolve();
}
