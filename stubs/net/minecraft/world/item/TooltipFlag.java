// Stand-in for Minecraft TooltipFlag, which no registry serves: whether tooltips show advanced details.
package net.minecraft.world.item;

public interface TooltipFlag {
    boolean isAdvanced();
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;
}
