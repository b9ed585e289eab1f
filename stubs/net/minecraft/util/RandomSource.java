// Stand-in for Minecraft RandomSource, which no registry serves: random numbers backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_();
    int m_188503_(int bound);
    double nextDouble();
    boolean nextBoolean();
    int nextInt();
    static RandomSource create() { return create(new Random().nextLong()); }
    /**
     * Uses java.util.Random; Minecraft's own source throws when two threads draw at once.
     */
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public float m_188501_() { return r.nextFloat(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public double nextDouble() { return r.nextDouble(); }
            public boolean nextBoolean() { return r.nextBoolean(); }
            public int nextInt() { return r.nextInt(); }
        };
    }
}
