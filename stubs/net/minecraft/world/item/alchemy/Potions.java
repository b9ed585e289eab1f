// Stand-in for Minecraft Potions, which no registry serves: the vanilla potion types the mod names.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;

public class Potions {
    public static final Potion f_43587_ = new Potion(new ResourceLocation("minecraft", "regeneration"));
}
