// Stand-in for Minecraft's LightTexture: packs block and sky light levels into one int.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = pack(15, 15);

    public static int pack(int block, int sky) {
        return block << 4 | sky << 20;
    }

    public static int block(int packed) {
        return (packed >> 4) & 0xF;
    }

    public static int sky(int packed) {
        return (packed >> 20) & 0xF;
    }
}
