// Stand-in for Forge ForgeInternalHandler, which no registry serves: holds the one global loot modifier manager.
package net.minecraftforge.common;

import net.minecraftforge.common.loot.LootModifierManager;

public class ForgeInternalHandler {
    private static final LootModifierManager INSTANCE = new LootModifierManager();
    private static LootModifierManager getLootModifierManager() { return INSTANCE; }
    public static LootModifierManager lootModifiers() { return getLootModifierManager(); }
}
