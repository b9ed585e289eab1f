/*
 * Adds two loot modifiers tied to reversed sin tomes. One enlarges chest stacks for a player with
 * reversed Greed. The other doubles piglin barter output when a reversed Lust wearer is near the
 * entity in the loot context. Both are stateless singletons whose unit codecs carry no fields.
 * Each returns loot unchanged as soon as its context, tome or table check fails, and otherwise
 * edits the incoming stacks in place and returns the same list.
 */
package com.example.book_of_sins.loot;

import com.example.book_of_sins.sins.ReversalTomes;
import com.example.book_of_sins.sins.SinTome;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ReversalChestBarterLootModifiers {

    private ReversalChestBarterLootModifiers() {}

    /**
     * Reversed Greed: each chest stack count grows by 25 %, with the fractional remainder rolled
     * for a probabilistic +1. A stack below four items therefore has a {@code count / 4} chance
     * at one extra item. Only tables under {@code chests/} are touched, and only when the opener
     * is a player with the reversed Greed tome equipped.
     */
    public static class GreedChestPlus implements IGlobalLootModifier {

        public static final GreedChestPlus INSTANCE = new GreedChestPlus();
        /**
         * Decoding always yields the shared INSTANCE, so a modifier JSON for this serializer needs
         * no fields of its own.
         */
        public static final Codec<GreedChestPlus> CODEC = Codec.unit(INSTANCE);

        @Override
        public Codec<? extends IGlobalLootModifier> codec() {
            return CODEC;
        }

        @Override
        public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
            if (!(context.m_78953_(LootContextParams.f_81455_) instanceof Player player)) return loot;
            // The tome is checked before the table id, but either failing leaves the loot
            // untouched.
            if (!ReversalTomes.isEquipped(player, SinTome.GREED)) return loot;
            ResourceLocation queried = context.getQueriedLootTableId();
            if (queried == null || !queried.m_135815_().startsWith("chests/")) return loot;

            for (ItemStack stack : loot) {
                // A count of 10 gives extra = 2 and rem = 0.5. A draw below 0.5 makes that 3, so
                // the stack ends at 12 or 13.
                int extra = stack.m_41613_() / 4;
                float rem = (stack.m_41613_() % 4) / 4.0F;
                // Empty stacks have both parts at zero and are skipped. A count of 64 has rem = 0,
                // so no draw can add anything and it always gains exactly 16.
                if (extra <= 0 && !(rem > 0.0F)) continue;
                if (player.m_217043_().m_188501_() < rem) extra++;
                if (extra > 0) {
                    stack.m_41764_(stack.m_41613_() + extra);
                }
            }
            return loot;
        }
    }

    /**
     * Reversed Lust: piglin bartering doubles every stack while a player with the reversed Lust
     * tome equipped is within 16 blocks.
     */
    public static class LustBarter implements IGlobalLootModifier {

        public static final LustBarter INSTANCE = new LustBarter();
        public static final Codec<LustBarter> CODEC = Codec.unit(INSTANCE);

        private static final double SEARCH_RANGE = 16.0;

        @Override
        public Codec<? extends IGlobalLootModifier> codec() {
            return CODEC;
        }

        @Override
        public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
            // The barter table is checked by its path alone, and f_81455_ must be a LivingEntity
            // to serve as the search centre.
            if (!(context.m_78953_(LootContextParams.f_81455_) instanceof LivingEntity trader)) return loot;
            ResourceLocation queried = context.getQueriedLootTableId();
            if (queried == null || !queried.m_135815_().equals("gameplay/piglin_bartering")) return loot;
            // Only the presence of a wearer matters; the returned player itself is not used.
            if (nearestWearer(trader) == null) return loot;

            for (ItemStack stack : loot) {
                // Doubling is unconditional per stack, e.g. 2 becomes 4.
                stack.m_41764_(stack.m_41613_() * 2);
            }
            return loot;
        }

        @Nullable
        private static Player nearestWearer(LivingEntity trader) {
            Player best = null;
            // The search starts at 256, the square of SEARCH_RANGE, and each m_20280_ value is
            // compared against it. With strict less-than, a player at exactly that value is not
            // found.
            double bestDist = SEARCH_RANGE * SEARCH_RANGE;
            for (Player player : trader.m_9236_().m_6907_()) {
                // Players matched by m_5833_ are skipped even when they carry the reversed Lust
                // tome.
                if (player.m_5833_() || !ReversalTomes.isEquipped(player, SinTome.LUST)) continue;
                double d = player.m_20280_(trader);
                if (d < bestDist) {
                    bestDist = d;
                    best = player;
                }
            }
            return best;
        }
    }
}
