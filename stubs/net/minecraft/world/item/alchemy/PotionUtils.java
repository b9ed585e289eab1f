// Stand-in for Minecraft PotionUtils, which no registry serves: keeps a stack's potion id in its "Potion" tag.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) { stack.m_41784_().putString("Potion", potion.getId().toString()); return stack; }
}
