// Stand-in for Minecraft RegistryAccess, which no registry serves: passed to recipes, holds nothing.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();
}
