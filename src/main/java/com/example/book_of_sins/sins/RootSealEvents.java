/*
 * Server-side effects for the seven worn root seals, driven by Forge event handlers that return
 * early on the client. Hurt and damage handlers change incoming and outgoing damage, and the
 * loot-enchant and death handlers add looting levels and rare drops. The player tick rebuilds
 * attribute modifiers once a second through applyMod. Gluttony state is shared through the
 * player's persistent NBT list "foods_eaten": onEatFinish appends distinct item ids, and
 * foodVariety's count of that list feeds both the damage bonus and the tick modifiers. Login
 * inserts this mod's loot modifiers into Forge's modifier map by reflection.
 */
package com.example.book_of_sins.sins;

import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.event.AcLootEnchantLevelEvent;
import com.example.book_of_sins.BookOfSins;
import com.example.book_of_sins.loot.GreedChestLootModifier;
import com.example.book_of_sins.loot.ReversalChestBarterLootModifiers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * 禁书七根源印记穿戴时的全部游戏内效果，基于 Forge 事件 + {@code @SubscribeEvent} 实现。
 */
@Mod.EventBusSubscriber(modid = "book_of_sins") // 默认 Bus.FORGE
public final class RootSealEvents {

	// --- 各根源属性修饰符 UUID（重算前先 removeModifier 防叠加）---
	private static final UUID ENVY_SPEED = UUID.fromString("9a4c1d00-0001-4a1b-9c2d-100000000001");
	/**
	 * Each effect has a fixed UUID, so applyMod can find and replace its own modifier without
	 * touching modifiers from other sources.
	 */
	private static final UUID WRATH_CRITD = UUID.fromString("9a4c1d00-0002-4a1b-9c2d-100000000002");
	private static final UUID SLOTH_HP = UUID.fromString("9a4c1d00-0003-4a1b-9c2d-100000000003");
	private static final UUID SLOTH_MULT = UUID.fromString("9a4c1d00-0004-4a1b-9c2d-100000000004");
	private static final UUID GREED_LUCK = UUID.fromString("9a4c1d00-0005-4a1b-9c2d-100000000005");
	private static final UUID GREED_CRIT = UUID.fromString("9a4c1d00-0006-4a1b-9c2d-100000000006");
	private static final UUID GLUTTONY_TUFF = UUID.fromString("9a4c1d00-0007-4a1b-9c2d-100000000007");
	private static final UUID GLUTTONY_HP = UUID.fromString("9a4c1d00-0008-4a1b-9c2d-100000000008");
	private static final UUID GLUTTONY_ARMOR = UUID.fromString("9a4c1d00-0009-4a1b-9c2d-100000000009");
	private static final UUID GLUTTONY_AS = UUID.fromString("9a4c1d00-000a-4a1b-9c2d-10000000000a"); // 攻速 +1%/10 种
	private static final UUID GLUTTONY_DS = UUID.fromString("9a4c1d00-000b-4a1b-9c2d-10000000000b"); // 蓄力速度 +1%/10 种
	private static final UUID GLUTTONY_LUCK = UUID.fromString("9a4c1d00-000c-4a1b-9c2d-10000000000c"); // 幸运 +1/100 种（无上限）
	private static final UUID LUST_AS = UUID.fromString("9a4c1d00-000d-4a1b-9c2d-10000000000d"); // 攻速 +10%
	private static final UUID LUST_DS = UUID.fromString("9a4c1d00-000e-4a1b-9c2d-10000000000e"); // 蓄力速度 +10%

	/** 暴食·上次应用的食物种数·key=玩家 UUID。 */
	private static final Map<UUID, Integer> LAST_FOOD_COUNT = new ConcurrentHashMap<>();

	private RootSealEvents() {
	}

	// =====================================================================
	// 一、事件挂钩效果
	// =====================================================================

	/** 暴怒：玩家攻击者穿暴怒时给受击者施加 6 秒 V 级效果；嫉妒：疾跑中的穿戴者单次伤害最多为最大生命 50%。 */
	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		// Everything below runs only on the server.
		if (event.getEntity().m_9236_().f_46443_)
			return;
		// 1) 暴怒·攻击者为穿暴怒的其他玩家时施加效果
		if (event.getSource().m_7639_() instanceof Player attacker && attacker != event.getEntity()
				&& RootSeals.isWearing(attacker, SinTome.WRATH)) {
			// 120 ticks is 6 seconds and amplifier 4 is level V; the attacker must be a different
			// player from the one being hurt.
			event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 4, false, true));
		}
		// 2) 嫉妒·疾跑时单次伤害最多为最大生命 50%
		if (event.getEntity() instanceof Player victim && RootSeals.isWearing(victim, SinTome.ENVY)
				&& victim.m_20142_()) {
			// Example: with 20 max health the cap is 10, so a 14-damage hit is reduced to 10 while
			// the wearer is sprinting; smaller hits pass unchanged.
			float cap = victim.m_21233_() * 0.5F;
			if (event.getAmount() > cap) {
				event.setAmount(cap);
			}
		}
	}

	/** 造成伤害：暴食每吃过 50 种食物 +1% 伤害 / 傲慢 +10% 造成 + 伤害最低 5。 */
	@SubscribeEvent
	public static void onLivingDamage(LivingDamageEvent event) {
		if (event.getEntity().m_9236_().f_46443_)
			return;
		// Only player attackers that are not hitting themselves get the bonuses.
		if (!(event.getSource().m_7639_() instanceof Player attacker) || attacker == event.getEntity())
			return;
		float dmg = event.getAmount();
		if (dmg <= 0)
			return;
		boolean pride = RootSeals.isWearing(attacker, SinTome.PRIDE);
		float mult = 1.0F;
		if (pride)
			mult += 0.10F;
		// foodVariety/50 is integer division, so 49 foods add nothing and 120 foods add 2%.
		if (RootSeals.isWearing(attacker, SinTome.GLUTTONY)) {
			// 暴食：每吃过 50 种食物·伤害 +1%
			mult += 0.01F * (foodVariety(attacker) / 50);
		}
		if (mult != 1.0F)
			dmg *= mult;
		// The floor is applied after the multiplier: with pride and 120 foods, 3 damage × 1.12 =
		// 3.36, which is then raised to 5.
		if (pride && dmg < 5.0F)
			dmg = 5.0F; // 傲慢·最低伤害 5
		if (dmg != event.getAmount())
			event.setAmount(dmg);
	}

	/** 贪婪：掠夺附魔等级 = 原等级 + floor(当前幸运值)。 */
	@SubscribeEvent
	public static void onLootEnchant(AcLootEnchantLevelEvent event) {
		Player player = event.getPlayer();
		if (player == null || !RootSeals.isWearing(player, SinTome.GREED))
			return;
		AttributeInstance luck = player.m_21051_(Attributes.f_22286_);
		// Negative or fractional luck below 1 gives 0 and leaves the level unchanged; luck 2.7
		// adds 2 levels.
		int lvl = luck == null ? 0 : (int) Math.floor(luck.m_22135_());
		if (lvl > 0)
			event.setLevel(event.getLevel() + lvl);
	}

	/** 食用完成 → 暴食种类跟踪。 */
	@SubscribeEvent
	public static void onEatFinish(LivingEntityUseItemEvent.Finish event) {
		if (!(event.getEntity() instanceof Player player) || player.m_9236_().f_46443_)
			return;
		if (!RootSeals.isWearing(player, SinTome.GLUTTONY))
			return;
		ItemStack stack = event.getItem();
		// Items with no food properties for this player are not counted.
		if (stack.m_41720_().getFoodProperties(stack, player) == null)
			return; // 非食物
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		if (id == null)
			return;
		CompoundTag persist = player.getPersistentData();
		// getCompound and getList hand back new empty tags when the key is missing, so the list is
		// put back into both parents for a first entry to be stored.
		CompoundTag bosTag = persist.m_128469_("book_of_sins");
		// Type 8 is the NBT string tag, which matches the StringTag entries stored here.
		ListTag list = bosTag.m_128437_("foods_eaten", 8);
		StringTag entry = StringTag.m_129297_(id.toString());
		// StringTag equality is by value, so each item id is stored at most once and the list size
		// is the number of distinct foods.
		if (!list.contains(entry)) {
			list.add(entry);
			bosTag.m_128365_("foods_eaten", list);
			persist.m_128365_("book_of_sins", bosTag);
		}
	}

	// =====================================================================
	// 二、战利品修饰器（贪婪宝箱 / 色欲交易）注册
	// =====================================================================

	/** 将 curios 各槽位中的非空物品拼成字符串。 */
	private static String dumpCurios(Player player) {
		// Builds text such as "[ring#0=mod:item, ring#1=mod:other]", listing only non-empty slots;
		// with no curios inventory it returns "[]".
		StringBuilder sb = new StringBuilder("[");
		CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
			boolean first = true;
			for (Map.Entry<String, ICurioStacksHandler> e : inv.getCurios().entrySet()) {
				IDynamicStackHandler sh = e.getValue().getStacks();
				for (int i = 0; i < sh.getSlots(); i++) {
					ItemStack s = sh.getStackInSlot(i);
					if (!s.m_41619_()) {
						if (!first)
							sb.append(", ");
						first = false;
						sb.append(e.getKey()).append('#').append(i).append('=')
								.append(ForgeRegistries.ITEMS.getKey(s.m_41720_()));
					}
				}
			}
		});
		return sb.append(']').toString();
	}

	/** 玩家上线时通过反射把本模组的战利品修饰器单例写入 Forge 的修饰器表。 */
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity().m_9236_().f_46443_)
			return;
		// registeredLootModifiers 为私有字段·用 setAccessible 取出后直接 put 自己的实例。
		try {
			// The getter is static, so invoke is called with a null receiver.
			Class<?> cls = Class.forName("net.minecraftforge.common.ForgeInternalHandler");
			Method getMgr = cls.getDeclaredMethod("getLootModifierManager");
			getMgr.setAccessible(true);
			Object mgr = getMgr.invoke(null);
			Field fld = mgr.getClass().getDeclaredField("registeredLootModifiers");
			fld.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<ResourceLocation, IGlobalLootModifier> map = (Map<ResourceLocation, IGlobalLootModifier>) fld.get(mgr);
			// put replaces any existing entry under the same key, so repeated logins keep one
			// entry per id.
			map.put(new ResourceLocation("book_of_sins", "greed_chest"), GreedChestLootModifier.INSTANCE);
			map.put(new ResourceLocation("book_of_sins", "greed_chest_plus"),
					ReversalChestBarterLootModifiers.GreedChestPlus.INSTANCE);
			map.put(new ResourceLocation("book_of_sins", "lust_barter"),
					ReversalChestBarterLootModifiers.LustBarter.INSTANCE);
		} catch (Throwable t) {
			// Any failure, including a missing class, method or field, is logged and does not
			// interrupt the login.
			BookOfSins.LOGGER.warn("[Star Legends] GLM 回填失败：{}", t.toString());
		}
	}

	// =====================================================================
	// 三、色欲·独特掉落
	// =====================================================================

	/** 击杀时按 1% × 1.1^抢夺等级 + 幸运 × 1% 的概率额外掉落独特物品。 */
	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		if (event.getEntity().m_9236_().f_46443_)
			return;
		if (!(event.getSource().m_7639_() instanceof Player player))
			return;
		if (!RootSeals.isWearing(player, SinTome.LUST))
			return;
		LivingEntity victim = event.getEntity();
		// The drop is chosen before the roll, so mobs with no mapped item never roll.
		ItemStack drop = uniqueDropFor(victim);
		if (drop == null)
			return;
		int lootingLvl = EnchantmentHelper.m_44843_(Enchantments.f_44982_, player.m_21205_());
		// Example: looting 3 and luck 2 give 0.01 × 1.331 + 0.02 = 0.03331, which the log rounds
		// to 3.33%.
		double chance = 0.01 * Math.pow(1.1, lootingLvl) + 0.01 * player.m_36336_();
		if (player.m_217043_().m_188501_() < chance) {
			// The item spawns half a block above the victim's position.
			ItemEntity ie = new ItemEntity(victim.m_9236_(), victim.m_20185_(), victim.m_20186_() + 0.5,
					victim.m_20189_(), drop);
			victim.m_9236_().m_7967_(ie);
			BookOfSins.LOGGER.info("[Star Legends] 色欲·独特掉落：{} {}（概率 {}%）", player.m_7755_().getString(),
					drop.m_41786_().getString(), Math.round(chance * 10000) / 100.0);
		}
	}

	/** 独特掉落物映射：亡灵系→亡者残躯 / 村民系→翡翠之心结晶 / 水生系→深渊蜕皮 /
	 * 下界→煨云之焰·末地→虚空核心。无来源返回 null。 */
	private static ItemStack uniqueDropFor(LivingEntity victim) {
		// Checks run in order, so an undead mob in the Nether yields the undead item and a water
		// mob in the End yields the abyssal item.
		if (victim.m_6336_() == MobType.f_21641_) // 亡灵
			return new ItemStack(RootSeals.UNDEAD_REMAINS.get());
		if (victim instanceof AbstractVillager)
			return new ItemStack(RootSeals.EMERALD_HEART_CRYSTAL.get());
		MobCategory cat = victim.m_6095_().m_20674_();
		if (cat == MobCategory.WATER_CREATURE || cat == MobCategory.WATER_AMBIENT
				|| cat == MobCategory.UNDERGROUND_WATER_CREATURE || cat == MobCategory.AXOLOTLS)
			return new ItemStack(RootSeals.ABYSSAL_MOLT.get());
		if (victim.m_9236_().m_46472_() == Level.f_46429_) // 下界
			return new ItemStack(RootSeals.CINDERCLOUD_FLAME.get());
		if (victim.m_9236_().m_46472_() == Level.f_46430_) // 末地
			return new ItemStack(RootSeals.VOID_HEART.get());
		return null;
	}

	// =====================================================================
	// 四、属性修饰符（每秒重算）
	// =====================================================================

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (event.player.m_9236_().f_46443_)
			return;
		Player p = event.player;
		// The check uses the player's own tick count, so each player recomputes on their own phase
		// within the second.
		int t = p.f_19797_;
		if (t % 20 != 0)
			return; // 每 20 tick 重算一次

		// 嫉妒 ×1.5 移速
		applyMod(p, Attributes.f_22279_, ENVY_SPEED, RootSeals.isWearing(p, SinTome.ENVY) ? 0.5 : 0.0,
				Operation.MULTIPLY_TOTAL);

		// 暴怒 +20% 暴击伤害
		applyMod(p, AcCoreAttributes.CRIT_DAMAGE.get(), WRATH_CRITD, RootSeals.isWearing(p, SinTome.WRATH) ? 0.2 : 0.0,
				Operation.ADDITION);

		// 怠惰 +5 点最大生命，再整体 ×2
		boolean sloth = RootSeals.isWearing(p, SinTome.SLOTH);
		// The +5 is an addition, while the doubling below is MULTIPLY_TOTAL and so also doubles
		// other additions such as gluttony's health: base 20 with 10 foods gives (20+5+10)×2 = 70.
		applyMod(p, Attributes.f_22276_, SLOTH_HP, sloth ? 5.0 : 0.0,
				Operation.ADDITION);
		applyMod(p, Attributes.f_22276_, SLOTH_MULT, sloth ? 1.0 : 0.0,
				Operation.MULTIPLY_TOTAL);

		// 贪婪 +1 幸运·每点幸运 +1% 暴击率
		boolean greed = RootSeals.isWearing(p, SinTome.GREED);
		applyMod(p, Attributes.f_22286_, GREED_LUCK, greed ? 1.0 : 0.0,
				Operation.ADDITION);
		// This reads total luck at this point, which includes the gluttony luck modifier as set by
		// the previous recompute, since that one is updated further down.
		double luck = value(p, Attributes.f_22286_);
		applyMod(p, AcCoreAttributes.CRIT_CHANCE.get(), GREED_CRIT, greed && luck > 0 ? luck * 0.01 : 0.0,
				Operation.ADDITION);

		// 暴食 +5 盔甲韧性 + 每种食物 +1 最大生命 + 每 5 种 +1 盔甲 + 每 10 种 +1%攻速/+1%蓄力 + 每 100 种 +1 幸运
		boolean gluttony = RootSeals.isWearing(p, SinTome.GLUTTONY);
		int foods = gluttony ? foodVariety(p) : 0;
		// No entry (never applied, or already cleared) means no gluttony modifiers remain, so an
		// unworn seal skips the block. The first pass after the seal comes off removes the entry.
		Integer lastFoodCount = LAST_FOOD_COUNT.get(p.m_20148_());
		// 未穿暴食且上次已清零时跳过
		if (gluttony || lastFoodCount != null) {
			applyMod(p, Attributes.f_22285_, GLUTTONY_TUFF, gluttony ? 5.0 : 0.0,
					Operation.ADDITION);
			// Example with 137 foods: +137 max health, 27.4 armor, 0.13 attack and draw speed from
			// 137/10 = 13, and 1.37 luck.
			applyMod(p, Attributes.f_22276_, GLUTTONY_HP, foods,
					Operation.ADDITION);
			applyMod(p, Attributes.f_22284_, GLUTTONY_ARMOR, foods / 5.0,
					Operation.ADDITION);
			// 攻击速度 +1%/10 种 + 蓄力（DRAW_SPEED）+1%/10 种
			Attribute drawSpeed = AcCoreAttributes.resolve(AcCoreAttributes.DRAW_SPEED.get());
			// With lust also worn, both MULTIPLY_TOTAL modifiers compound: ×1.13 × 1.10.
			applyMod(p, Attributes.f_22283_, GLUTTONY_AS, 0.01 * (foods / 10),
					Operation.MULTIPLY_TOTAL);
			applyMod(p, drawSpeed, GLUTTONY_DS, 0.01 * (foods / 10),
					Operation.MULTIPLY_TOTAL);
			applyMod(p, Attributes.f_22286_, GLUTTONY_LUCK, foods / 100.0,
					Operation.ADDITION);
			// Written only when the block above ran; the toughness is there even with 0 foods.
			if (gluttony) LAST_FOOD_COUNT.put(p.m_20148_(), foods); else LAST_FOOD_COUNT.remove(p.m_20148_());
		}

		// 色欲 +10% 攻击速度 + 蓄力速度 +10%
		boolean lust = RootSeals.isWearing(p, SinTome.LUST);
		applyMod(p, Attributes.f_22283_, LUST_AS, lust ? 0.10 : 0.0,
				Operation.MULTIPLY_TOTAL);
		applyMod(p, AcCoreAttributes.resolve(AcCoreAttributes.DRAW_SPEED.get()), LUST_DS, lust ? 0.10 : 0.0,
				Operation.MULTIPLY_TOTAL);
	}

	/** 暴食·已吃过的不同食物种数（从玩家数据 tag 读）。 */
	private static int foodVariety(Player player) {
		CompoundTag persist = player.getPersistentData();
		CompoundTag bos = persist.m_128469_("book_of_sins");
		// Returns 0 for a player who has no stored tag or list.
		return bos.m_128437_("foods_eaten", 8).size();
	}

	/** 先 remove 旧 UUID 的修饰符，amount≠0 时再添加。 */
	private static void applyMod(Player player, Attribute attribute, UUID id, double amount,
			Operation op) {
		AttributeInstance inst = player.m_21051_(attribute);
		if (inst == null)
			return;
		// Removing first keeps the modifier single and lets the amount change each second, since
		// adding a modifier whose UUID is already present is rejected by the attribute instance.
		inst.m_22120_(id);
		if (amount != 0.0) {
			inst.m_22118_(new AttributeModifier(id, "book_of_sins:root_seal", amount, op));
		}
	}

	private static double value(Player player, Attribute attr) {
		AttributeInstance inst = player.m_21051_(attr);
		// A player without the attribute reads as 0.
		return inst == null ? 0 : inst.m_22135_();
	}
}
