// Stand-in for Minecraft LootDataManager, which no registry serves: the server's loot tables by id.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();
    public LootDataManager() {}
    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.EMPTY); }
    public void setTable(ResourceLocation id, LootTable table) { table.setLootTableId(id); tables.put(id, table); }
}
