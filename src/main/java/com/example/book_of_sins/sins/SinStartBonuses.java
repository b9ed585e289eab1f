/*
 * Keeps a static list of start bonuses, and apply runs them in registration order with the player
 * and tome count.
 */
package com.example.book_of_sins.sins;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public final class SinStartBonuses {

	@FunctionalInterface
	public interface Bonus {
		void apply(ServerPlayer player, int tomeCount);
	}

	private static final List<Bonus> BONUSES = new ArrayList<>();

	public static void register(Bonus bonus) {
		BONUSES.add(bonus);
	}

	public static void apply(ServerPlayer player, int tomeCount) {
		for (Bonus b : BONUSES) {
			b.apply(player, tomeCount);
		}
	}

	/**
	 * Joins the display names of the first n tomes, in declaration order, with "、". For example,
	 * n=2 gives 傲慢、嫉妒, n above seven stops at seven, and zero or less gives "∅".
	 */
	public static String previewNames(int n) {
		var tomes = SinTome.values();
		int count = Math.min(n, tomes.length);
		if (count <= 0) return "∅";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) sb.append("、");
			sb.append(tomes[i].display());
		}
		return sb.toString();
	}

	private SinStartBonuses() {}
}
