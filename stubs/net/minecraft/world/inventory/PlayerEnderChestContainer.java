// Stand-in for Minecraft PlayerEnderChestContainer, which no registry serves: a player's 27 ender chest slots.
package net.minecraft.world.inventory;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class PlayerEnderChestContainer {
    private final ItemStack[] items = new ItemStack[27];
    public PlayerEnderChestContainer() { Arrays.fill(items, ItemStack.f_41583_); }
    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
