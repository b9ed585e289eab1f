// Stand-in for Forge LootModifierManager, which no registry serves: the global loot modifiers by id.
package net.minecraftforge.common.loot;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class LootModifierManager {
    private final Map<ResourceLocation, IGlobalLootModifier> registeredLootModifiers = new HashMap<>();
    public Collection<IGlobalLootModifier> getAllLootMods() { return registeredLootModifiers.values(); }
}
