// Stand-in for Minecraft's RandomSource: a random number source, here a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {

    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) { return new Seeded(seed); }

    RandomSource fork();

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default int nextInt(int min, int maxExclusive) { return min + nextInt(maxExclusive - min); }

    default int nextIntBetweenInclusive(int min, int max) { return min + nextInt(max - min + 1); }

    /** Mean plus a triangular deviation of up to spread either way. */
    default double triangle(double mean, double spread) { return mean + spread * (nextDouble() - nextDouble()); }

    default float triangle(float mean, float spread) { return mean + spread * (nextFloat() - nextFloat()); }

    /** java.util.Random with the interface's names. */
    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) { this.random = new Random(seed); }

        @Override
        public RandomSource fork() { return new Seeded(random.nextLong()); }

        @Override
        public void setSeed(long seed) { random.setSeed(seed); }

        @Override
        public int nextInt() { return random.nextInt(); }

        @Override
        public int nextInt(int bound) { return random.nextInt(bound); }

        @Override
        public long nextLong() { return random.nextLong(); }

        @Override
        public boolean nextBoolean() { return random.nextBoolean(); }

        @Override
        public float nextFloat() { return random.nextFloat(); }

        @Override
        public double nextDouble() { return random.nextDouble(); }

        @Override
        public double nextGaussian() { return random.nextGaussian(); }
    }
}
