// Stand-in for Minecraft Stats, which no registry serves: the custom statistic type and the time-since-rest statistic.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
    public static final ResourceLocation f_12992_ = new ResourceLocation("minecraft", "time_since_rest");
}
