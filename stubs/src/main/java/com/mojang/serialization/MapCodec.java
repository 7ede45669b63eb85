// Stand-in for Mojang's MapCodec: names how a block type would be saved; nothing here saves through it.
package com.mojang.serialization;

import java.util.function.Supplier;

public abstract class MapCodec<A> {
    /** A codec with no fields, standing for the supplied value. */
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {};
    }

    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }
}
