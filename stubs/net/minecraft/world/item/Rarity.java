// Stand-in for Minecraft Rarity, which no registry serves: how rare an item is.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
