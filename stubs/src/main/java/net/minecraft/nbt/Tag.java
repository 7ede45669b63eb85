// Stand-in for Minecraft's Tag: a node of an NBT tree.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    /** Matches any numeric type in contains(key, type). */
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    /** A deep copy (immutable tags return themselves). */
    Tag copy();

    default String getAsString() { return toString(); }
}
