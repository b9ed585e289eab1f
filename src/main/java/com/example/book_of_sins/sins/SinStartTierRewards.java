/*
 * Adds one start bonus to SinStartBonuses that gives a player item rewards for every tier from 1
 * up to their tome count, capped at 7. register has to run before SinStartBonuses.apply for any of
 * this to be granted. Every item goes through giveStack, which places it in the inventory or drops
 * the leftover into the world.
 */
package com.example.book_of_sins.sins;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class SinStartTierRewards {

	public static void register() {
		SinStartBonuses.register(SinStartTierRewards::apply);
	}

	private static void apply(ServerPlayer p, int n) {
		// Tiers add up: a count of 3 grants tiers 1, 2 and 3. Zero or less grants nothing, and
		// counts above 7 stop at tier 7.
		for (int tier = 1; tier <= Math.min(n, 7); tier++) {
			giveTier(p, tier);
		}
	}

	private static void giveTier(ServerPlayer p, int tier) {
		// Tiers outside 1 to 7 fall to the empty default, which apply never reaches.
		switch (tier) {
			case 1 -> {
				give(p, Items.f_42416_, 32);
				give(p, Items.f_41837_, 64);
				giveBook(p, Enchantments.f_44962_, 1, 1);
			}
			case 2 -> {
				rollDesertPyramid(p, 5);
				give(p, Items.f_42416_, 64);
				give(p, Items.f_42417_, 32);
				giveBook(p, Enchantments.f_44962_, 1, 1);
			}
			case 3 -> {
				giveBook(p, Enchantments.f_44965_, 3, 4);
				givePotion(p);
				give(p, Items.f_42436_, 8);
			}
			case 4 -> {
				give(p, Items.f_42437_, 4);
				give(p, Items.f_42415_, 8);
				giveBook(p, Enchantments.f_44977_, 3, 1);
				giveBook(p, Enchantments.f_44988_, 3, 1);
			}
			case 5 -> {
				give(p, Items.f_42415_, 32);
				give(p, Items.f_42416_, 64);
				give(p, Items.f_42417_, 64);
			}
			case 6 -> {
				giveBook(p, Enchantments.f_44962_, 1, 2);
				give(p, Items.f_42418_, 1);
			}
			case 7 -> {
				give(p, Items.f_42741_, 1);
				give(p, Items.f_42688_, 64);
				give(p, Items.f_41913_, 32);
				give(p, Items.f_41912_, 32);
				give(p, Items.f_41959_, 32);
				give(p, Items.f_42418_, 32);
			}
			default -> { }
		}
	}

	/**
	 * Builds loot parameters from the player's position and the player itself, then generates the
	 * table once per roll. Tier 2 therefore gets five independent results. The cast holds because
	 * a server player's level is a ServerLevel.
	 */
	private static void rollDesertPyramid(ServerPlayer p, int rolls) {
		MinecraftServer server = p.f_8924_;
		LootTable table = server.m_278653_().m_278676_(BuiltInLootTables.f_78764_);
		LootParams params = new LootParams.Builder((ServerLevel) p.m_9236_())
				.m_287286_(LootContextParams.f_81460_, p.m_20182_())
				.m_287286_(LootContextParams.f_81455_, p)
				.m_287235_(LootContextParamSets.f_81411_);
		for (int i = 0; i < rolls; i++) {
			for (ItemStack s : table.m_287195_(params)) {
				giveStack(p, s);
			}
		}
	}

	private static void give(ServerPlayer p, Item item, int count) {
		giveStack(p, new ItemStack(item, count));
	}

	private static void giveBook(ServerPlayer p, Enchantment e,
			int level, int count) {
		// Creates count copies of a book, each carrying the one enchantment at the given level.
		// For example, tier 3 gives four books at level 3.
		ItemStack book = new ItemStack(Items.f_42690_, count);
		EnchantedBookItem.m_41153_(book, new EnchantmentInstance(e, level));
		giveStack(p, book);
	}

	private static void givePotion(ServerPlayer p) {
		giveStack(p, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43587_));
	}

	private static void giveStack(ServerPlayer p, ItemStack s) {
		// Adding to the inventory can shrink s to whatever did not fit, so only that leftover is
		// dropped, and an empty leftover is not.
		if (!p.m_150109_().m_36054_(s) && !s.m_41619_()) {
			p.m_36176_(s, false);
		}
	}

	private SinStartTierRewards() {}
}
