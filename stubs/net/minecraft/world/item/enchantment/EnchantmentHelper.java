// Stand-in for Minecraft EnchantmentHelper, which no registry serves: reads and writes a stack's "Enchantments" tag (id / lvl compounds).
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment e, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (stack.m_41619_() || tag == null) return 0;
        // Matches the id string exactly and returns lvl unclamped, whereas the game parses the id
        // and clamps the level to 0–255.
        for (Tag t : tag.m_128437_("Enchantments", 10)) if (t instanceof CompoundTag c && c.getString("id").equals(e.getId().toString())) return c.m_128451_("lvl");
        return 0;
    }
    public static void enchant(ItemStack stack, Enchantment e, int level) { store(stack, "Enchantments", e, level); }
    public static void store(ItemStack stack, String key, Enchantment e, int level) {
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_(key, 10);
        tag.m_128365_(key, list);
        for (Tag t : list) if (t instanceof CompoundTag c && c.getString("id").equals(e.getId().toString())) { c.m_128405_("lvl", Math.max(level, c.m_128451_("lvl"))); return; }
        CompoundTag c = new CompoundTag();
        c.putString("id", e.getId().toString());
        c.m_128405_("lvl", level);
        list.add(c);
    }
}
