// Stand-in for Minecraft's RegistryFriendlyByteBuf: the byte buffer payloads and menu data are written to.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /** A new, empty buffer. */
    public RegistryFriendlyByteBuf() {}

    /** A view over the same bytes as {@code source}. */
    public RegistryFriendlyByteBuf(FriendlyByteBuf source) {
        super(source);
    }
}
