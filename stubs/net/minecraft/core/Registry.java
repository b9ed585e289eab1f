// Stand-in for Minecraft Registry, which no registry serves: a marker type for registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
