// Stand-in for Forge DistExecutor, which no registry serves: runs code only on the current physical side.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private static Dist dist = Dist.CLIENT;
    public static void setDist(Dist d) { dist = d; }
    public static Dist getDist() { return dist; }
    public static void unsafeRunWhenOn(Dist d, Supplier<Runnable> toRun) { if (d == dist) toRun.get().run(); }
}
