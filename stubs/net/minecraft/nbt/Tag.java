// Stand-in for Minecraft Tag, which no registry serves: a value stored in NBT data.
package net.minecraft.nbt;

public interface Tag {
    byte getId();
    Tag copy();
}
