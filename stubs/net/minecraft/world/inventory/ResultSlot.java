// Stand-in for Minecraft ResultSlot, which no registry serves: the crafting output; taking it uses up one of each input and leaves each crafting remainder in the grid.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class ResultSlot {
    private final Player player;
    private final CraftingContainer craftSlots;
    public ResultSlot(Player player, CraftingContainer craftSlots) { this.player = player; this.craftSlots = craftSlots; }
    /** One craft: the matching recipe assembles the result (CraftingMenu), then onTake shrinks each input and puts its remainder back in the slot, or else in the inventory, or drops it. EMPTY when the grid does not match. */
    public ItemStack take(ShapedRecipe recipe) {
        if (!recipe.matches(craftSlots)) return ItemStack.f_41583_;
        ItemStack result = recipe.m_5874_(craftSlots, RegistryAccess.EMPTY);
        NonNullList<ItemStack> remaining = recipe.m_7457_(craftSlots);
        for (int i = 0; i < remaining.size(); i++) {
            ItemStack item = craftSlots.getItem(i), rem = remaining.get(i);
            if (!item.m_41619_()) item.m_41774_(1);
            if (rem.m_41619_()) continue;
            if (item.m_41619_()) craftSlots.setItem(i, rem);
            else if (ItemStack.isSameItemSameTags(item, rem)) { rem.grow(item.m_41613_()); craftSlots.setItem(i, rem); }
            else if (!player.m_150109_().m_36054_(rem)) player.m_36176_(rem, false);
        }
        return result;
    }
}
