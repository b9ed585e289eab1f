// Stand-in for Minecraft CraftingContainer, which no registry serves: a width x height grid of stacks.
package net.minecraft.world.inventory;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class CraftingContainer {
    private final int width, height;
    private final ItemStack[] items;
    public CraftingContainer(int width, int height) { this.width = width; this.height = height; items = new ItemStack[width * height]; Arrays.fill(items, ItemStack.f_41583_); }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
