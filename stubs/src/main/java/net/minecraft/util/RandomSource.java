// Stand-in for Minecraft's RandomSource: a random number source, here a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {

    /**
     * The seed comes from a new java.util.Random, where Minecraft uses its own unique-seed
     * generator.
     */
    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) { return new Seeded(seed); }

    int nextInt(int bound);

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    /** java.util.Random under the interface's names. */
    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) { this.random = new Random(seed); }

        @Override
        public int nextInt(int bound) { return random.nextInt(bound); }

        @Override
        public boolean nextBoolean() { return random.nextBoolean(); }

        @Override
        public float nextFloat() { return random.nextFloat(); }

        @Override
        public double nextDouble() { return random.nextDouble(); }
    }
}
