// Stand-in for Minecraft LootTable, which no registry serves: stacks that each drop with a chance, rolled with the level's random, then changed by every global loot modifier (Forge).
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeInternalHandler;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public class LootTable {
    public static final LootTable EMPTY = new LootTable();
    private record Entry(ItemStack stack, float chance) {}
    private final List<Entry> entries = new ArrayList<>();
    @Nullable private ResourceLocation lootTableId;
    public LootTable() {}
    public LootTable add(ItemStack stack, float chance) { if (this == EMPTY) throw new UnsupportedOperationException(); entries.add(new Entry(stack, chance)); return this; }
    @Nullable public ResourceLocation getLootTableId() { return lootTableId; }
    public void setLootTableId(ResourceLocation id) { lootTableId = id; }
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        // Each entry rolls alone and drops its stack whole, whereas the game rolls pools and
        // splits stacks above the maximum stack size.
        for (Entry e : entries) if (params.getLevel().random.m_188501_() < e.chance) loot.add(e.stack.m_41777_());
        return modify(loot, new LootContext(params, lootTableId));
    }
    private ObjectArrayList<ItemStack> modify(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : List.copyOf(ForgeInternalHandler.lootModifiers().getAllLootMods())) loot = m.apply(loot, context);
        return loot;
    }
}
