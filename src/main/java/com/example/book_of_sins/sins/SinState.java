/*
 * Holds mutable per-player sin data in a static map keyed by player UUID. of creates an entry on
 * first access and remove discards it. The fields are public and are read and written directly by
 * callers.
 */
package com.example.book_of_sins.sins;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;

public final class SinState {

	private static final Map<UUID, SinState> STATES = new HashMap<>();

	public static SinState of(Player player) {
		return STATES.computeIfAbsent(player.m_20148_(), id -> new SinState());
	}

	public static void remove(UUID id) {
		STATES.remove(id);
	}

	/**
	 * Pairs a modifier UUID and its attribute with the tick at which it lapses.
	 */
	public record TimedMod(UUID id, Attribute attribute, int expireTick) {}

	/**
	 * Long.MIN_VALUE marks a value never set, so any real game time compares as later.
	 * lastSleepDay uses the same convention.
	 */
	public long lastHurtGameTime = Long.MIN_VALUE;
	public int wrathStacks;
	public int wrathExpire;
	public double pendingSelfHarm;

	public long lastSleepDay = Long.MIN_VALUE;
	/**
	 * Starts at -1, which is distinct from any count of zero or more.
	 */
	public int appliedNoSleepPenalty = -1;

	public final List<TimedMod> timedMods = new ArrayList<>();

	public int combatUntil;
	public int bleedUntil;
	public int nextBuffReroll;
	public int nextXpLoss;

	public boolean frozenLatch;
	public boolean frozenThawed;

	public int nextFoodDecay;

	/**
	 * Starts as an empty EnumSet of tomes.
	 */
	public final Set<SinTome> grantedSins = EnumSet.noneOf(SinTome.class);
}
