// Stand-in for Mojang's Codec: names how a value would be saved; nothing here saves through it.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
}
