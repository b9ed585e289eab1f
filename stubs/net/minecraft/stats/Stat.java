// Stand-in for Minecraft Stat, which no registry serves: a statistic type paired with its value.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;
    Stat(StatType<T> type, T value) { this.type = type; this.value = value; }
    @Override public String toString() { return "Stat{" + value + "}"; }
}
