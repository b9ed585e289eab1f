// Stand-in for Minecraft Potion, which no registry serves: a potion type known by its id.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;

public class Potion {
    private final ResourceLocation id;
    public Potion(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }
}
