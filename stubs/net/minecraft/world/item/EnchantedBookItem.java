// Stand-in for Minecraft EnchantedBookItem, which no registry serves: a book keeping enchantments in its "StoredEnchantments" tag.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) { super(properties); }
    public static void m_41153_(ItemStack stack, EnchantmentInstance e) { EnchantmentHelper.store(stack, "StoredEnchantments", e.enchantment, e.level); }
}
