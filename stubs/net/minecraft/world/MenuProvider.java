// Stand-in for Minecraft MenuProvider, which no registry serves: marks a block entity that opens a menu.
package net.minecraft.world;

public interface MenuProvider {
}
