package com.example.book_of_sins.loot;

import com.example.book_of_sins.sins.SinTome;
import com.example.book_of_sins.sins.SinTomes;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.IGlobalLootModifier;

/**
 * Greed curse: chests opened by the holder yield only half the items — every stack is halved
 * (rounded down), so a stack that comes out to zero simply disappears.
 *
 * <p>Only loot tables under {@code chests/} are touched, and only when the opening entity is a
 * player carrying {@link SinTome#GREED}; any other context passes through untouched.
 */
public class GreedChestLootModifier implements IGlobalLootModifier {

    public static final GreedChestLootModifier INSTANCE = new GreedChestLootModifier();
    /**
     * Codec.unit reads no fields, so conditions written in the JSON have no effect. All filtering
     * happens in apply.
     */
    public static final Codec<GreedChestLootModifier> CODEC = Codec.unit(INSTANCE);

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    @Override
    public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // The loot is returned unchanged unless the context's entity is a player.
        if (!(context.m_78953_(LootContextParams.f_81455_) instanceof Player player)) return loot;
        ResourceLocation queried = context.getQueriedLootTableId();
        if (queried == null || !queried.m_135815_().startsWith("chests/")) return loot;
        if (!SinTomes.equipped(player).contains(SinTome.GREED)) return loot;

        ObjectArrayList<ItemStack> out = new ObjectArrayList<>(loot.size());
        // Each stack is copied, so the incoming list and stacks are never changed. Seven items
        // become 3, and a single item becomes 0 and is dropped. Empty stacks are dropped too.
        for (ItemStack stack : loot) {
            if (stack.m_41619_()) continue;
            ItemStack copy = stack.m_41777_();
            copy.m_41764_(copy.m_41613_() / 2);
            if (!copy.m_41619_()) {
                out.add(copy);
            }
        }
        return out;
    }
}
