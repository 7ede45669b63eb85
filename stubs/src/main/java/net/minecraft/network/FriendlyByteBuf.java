// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with the game's write/read helpers.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    /** The bytes and the two indices; a buffer made over another shares them. */
    private static final class Bytes {
        byte[] data = new byte[64];
        int readerIndex;
        int writerIndex;
    }

    private final Bytes bytes;

    /** A new, empty buffer. */
    public FriendlyByteBuf() {
        this.bytes = new Bytes();
    }

    /** A view over the same bytes as {@code source}: what one writes the other reads. */
    public FriendlyByteBuf(FriendlyByteBuf source) {
        this.bytes = source.bytes;
    }

    // --- raw bytes

    public FriendlyByteBuf writeByte(int value) {
        if (bytes.writerIndex == bytes.data.length) bytes.data = Arrays.copyOf(bytes.data, bytes.data.length * 2);
        bytes.data[bytes.writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (bytes.readerIndex >= bytes.writerIndex)
            throw new IndexOutOfBoundsException("read past the end of the buffer (" + bytes.writerIndex + " bytes)");
        return bytes.data[bytes.readerIndex++];
    }

    public int readableBytes() { return bytes.writerIndex - bytes.readerIndex; }

    public boolean isReadable() { return readableBytes() > 0; }

    // --- fixed-size numbers, big-endian

    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >> shift);
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | readByte() & 0xFF;
        return value;
    }

    public FriendlyByteBuf writeFloat(float value) { return writeInt(Float.floatToIntBits(value)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    // --- variable-length numbers: 7 bits a byte, high bit set while more follow

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    // --- game values

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeInt(pos.getX());
        writeInt(pos.getY());
        return writeInt(pos.getZ());
    }

    public BlockPos readBlockPos() {
        int x = readInt();
        int y = readInt();
        return new BlockPos(x, y, readInt());
    }
}
