// Stand-in for Minecraft's RandomSource: a random number source (java.util.Random-backed).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** A new source; seeds come from one fixed sequence, so a run of the game repeats itself. */
    static RandomSource create() {
        return new JavaRandom(JavaRandom.SEEDS.nextLong());
    }

    /** create() */
    static RandomSource m_216327_() {
        return create();
    }

    static RandomSource create(long seed) {
        return new JavaRandom(seed);
    }

    void setSeed(long seed);

    int nextInt();

    /** nextInt(bound): in [0, bound). */
    int m_188503_(int bound);

    long nextLong();

    /** nextLong() */
    default long m_188505_() {
        return nextLong();
    }

    /** nextBoolean() */
    boolean m_188499_();

    /** nextFloat(): in [0, 1). */
    float m_188501_();

    /** nextDouble(): in [0, 1). */
    double m_188500_();

    /** nextGaussian() */
    double m_188583_();

    RandomSource fork();

    /** nextInt(min, max): in [min, max). */
    default int m_216332_(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("bound - origin is non positive");
        }
        return min + m_188503_(max - min);
    }

    /** nextIntBetweenInclusive(min, max): in [min, max]. */
    default int m_216339_(int min, int max) {
        return m_188503_(max - min + 1) + min;
    }

    /** Plain names for the same draws. */
    default int nextInt(int bound) {
        return m_188503_(bound);
    }

    default float nextFloat() {
        return m_188501_();
    }

    default double nextDouble() {
        return m_188500_();
    }

    default boolean nextBoolean() {
        return m_188499_();
    }

    default double nextGaussian() {
        return m_188583_();
    }

    /** A random source over java.util.Random. */
    final class JavaRandom implements RandomSource {
        static final Random SEEDS = new Random(0L);
        private final Random random;

        public JavaRandom(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int nextInt() {
            return random.nextInt();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public double m_188583_() {
            return random.nextGaussian();
        }

        @Override
        public RandomSource fork() {
            return new JavaRandom(random.nextLong());
        }
    }
}
