// Stand-in for Minecraft LootContext (with Forge's queried table id), which no registry serves: a loot roll's parameters and table.
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    @Nullable private final ResourceLocation queriedLootTableId;
    public LootContext(LootParams params, @Nullable ResourceLocation queriedLootTableId) { this.params = params; this.queriedLootTableId = queriedLootTableId; }
    public LootParams getParams() { return params; }
    @Nullable public <T> T m_78953_(LootContextParam<T> p) { return params.getParamOrNull(p); }
    @Nullable public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
