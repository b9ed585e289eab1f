// Stand-in for Minecraft Enchantment, which no registry serves: an enchantment known by its id.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    private final ResourceLocation id;
    public Enchantment(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }
    @Override public String toString() { return id.toString(); }
}
