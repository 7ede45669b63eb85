// Stand-in for Minecraft's FloatTag: one float value.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    /**
     * New each call; Minecraft shares one zero instance.
     */
    public static FloatTag valueOf(float data) { return new FloatTag(data); }

    @Override
    public byte getId() { return TAG_FLOAT; }

    @Override
    public Number getAsNumber() { return data; }

    @Override
    public String toString() { return data + "f"; }
}
