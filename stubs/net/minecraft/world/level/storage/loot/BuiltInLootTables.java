// Stand-in for Minecraft BuiltInLootTables, which no registry serves: ids of vanilla loot tables.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public class BuiltInLootTables {
    public static final ResourceLocation f_78764_ = new ResourceLocation("minecraft", "chests/desert_pyramid");
    public static final ResourceLocation PIGLIN_BARTERING = new ResourceLocation("minecraft", "gameplay/piglin_bartering");
}
