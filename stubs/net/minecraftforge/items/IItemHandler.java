// Stand-in for Forge IItemHandler, which no registry serves: an inventory of numbered slots.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();
    ItemStack getStackInSlot(int slot);
}
