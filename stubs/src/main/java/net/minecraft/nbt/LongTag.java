// Stand-in for Minecraft's LongTag: one long value.
package net.minecraft.nbt;

/**
 * Always a new tag; Minecraft reuses cached small values.
 */
public final class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) { this.data = data; }

    public static LongTag valueOf(long data) { return new LongTag(data); }

    @Override
    public byte getId() { return TAG_LONG; }

    @Override
    public Number getAsNumber() { return data; }

    @Override
    public String toString() { return data + "L"; }
}
