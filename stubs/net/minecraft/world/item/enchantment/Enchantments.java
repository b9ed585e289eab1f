// Stand-in for Minecraft Enchantments, which no registry serves: the vanilla enchantments the mod names.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final Enchantment f_44962_ = of("mending"), f_44965_ = of("protection"), f_44977_ = of("sharpness");
    public static final Enchantment f_44988_ = of("power"), f_44982_ = of("looting"), f_44987_ = of("fortune");
    private static Enchantment of(String path) { return new Enchantment(new ResourceLocation("minecraft", path)); }
}
