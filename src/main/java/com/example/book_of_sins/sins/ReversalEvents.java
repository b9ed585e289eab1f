/*
 * Static Forge event handlers apply the effects of equipped sin tomes on the server, and swap a
 * carried tome for its reversed book when that tome's trigger is met. Each handler asks
 * ReversalTomes whether a tome is equipped or available, then changes damage amounts, attribute
 * modifiers, effects, drops or AC event values. Per-player cooldowns, stacks and queued hits live
 * in RevState inside STATES, which the tick, damage, kill and effect handlers share; the pride
 * kill counter is the one value kept in the player's persistent data. onPlayerTick refreshes
 * attribute modifiers every 20 ticks under fixed UUIDs, and it also finishes the heal and extra
 * hit queued by onLivingHurt and onLivingDamage. For one hit Forge fires onLivingHurt before
 * onLivingDamage, so the multipliers of the first feed into the second.
 */
package com.example.book_of_sins.sins;

import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.event.AcBrushingEvent;
import com.example.ac_core.event.AcItemDurabilityEvent;
import com.example.ac_core.event.AcLootEnchantLevelEvent;
import com.example.ac_core.event.AcOmnivampEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BrushableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * 七宗罪逆命书的效果逻辑。
 *
 * <p>部分效果经 AC 事件（战利品附魔/耐久/吸血/刷取）接入。
 */
@Mod.EventBusSubscriber(modid = "book_of_sins")
public final class ReversalEvents {

    /**
     * Every member is static and the class is only a holder of event handlers, so it is never
     * instantiated.
     */
    private ReversalEvents() {
    }

    // 固定 UUID（逆命专用）
    private static final UUID ENVY_EMC = UUID.fromString("7c4d2e00-0001-4a1b-9c2d-200000000001");
    /**
     * Each UUID names one modifier slot, because applyMod and applyAdd remove by this id before
     * they add. WRATH_STACK and SLOTH_RESPAWN are each used on several attributes, which does not
     * clash because every attribute instance keeps its own modifiers.
     */
    private static final UUID ENVY6_MOVE = UUID.fromString("7c4d2e00-0002-4a1b-9c2d-200000000002");
    private static final UUID ENVY7_ATTACK = UUID.fromString("7c4d2e00-0003-4a1b-9c2d-200000000003");
    private static final UUID ENVY7_DRAW = UUID.fromString("7c4d2e00-0004-4a1b-9c2d-200000000004");
    private static final UUID WRATH_STACK = UUID.fromString("7c4d2e00-0005-4a1b-9c2d-200000000005");
    private static final UUID PET_HP = UUID.fromString("7c4d2e00-0006-4a1b-9c2d-200000000006");
    private static final UUID SLOTH_RESPAWN = UUID.fromString("7c4d2e00-0007-4a1b-9c2d-200000000007");
    private static final UUID SLOTH_PHANTOM_MOVE = UUID.fromString("7c4d2e00-0008-4a1b-9c2d-200000000008");
    private static final UUID GREED_REACH_BLOCK = UUID.fromString("7c4d2e00-0009-4a1b-9c2d-200000000009");
    private static final UUID GREED_REACH_ENTITY = UUID.fromString("7c4d2e00-000a-4a1b-9c2d-20000000000a");
    private static final UUID GLUTTONY_MOVE = UUID.fromString("7c4d2e00-000b-4a1b-9c2d-20000000000b");

    /**
     * Each of these six attributes gets the SLOTH_RESPAWN modifier in onPlayerTick. f_22279_ and
     * f_22283_ also carry other modifiers from this class under other UUIDs, and MULTIPLY_TOTAL
     * modifiers compound, so two +10% modifiers give ×1.21.
     */
    private static final Attribute[] RESPAWN_ATTRS = {
            Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22283_,
            Attributes.f_22279_, Attributes.f_22284_, Attributes.f_22285_};
    /**
     * Twelve effects, shared by the lust reroll in onPlayerTick and the wake-up reward in
     * onWakeUp, which both pick an index below POSITIVE_BUFFS.length.
     */
    private static final MobEffect[] POSITIVE_BUFFS = {
            MobEffects.f_19596_, MobEffects.f_19598_, MobEffects.f_19600_,
            MobEffects.f_19605_, MobEffects.f_19606_, MobEffects.f_19607_,
            MobEffects.f_19608_, MobEffects.f_19611_, MobEffects.f_19603_,
            MobEffects.f_19617_, MobEffects.f_19621_, MobEffects.f_19591_};

    /**
     * Once a qualifying kill brings the count to this value, attemptReverse is called instead of
     * saving the count, so the stored value stays at 99 at most.
     */
    private static final int PRIDE_KILL_TARGET = 100;
    /**
     * Key of an int inside the "book_of_sins" compound of the player's persistent data; it
     * survives the RevState resets on logout and respawn.
     */
    private static final String PRIDE_KILLS_KEY = "pride_prey_kills";

    // ---------- 玩家瞬态状态（非持久） ----------

    private static final class RevState {
        /**
         * Level game time from m_46467_, not the player tick counter f_19797_ that the other
         * deadlines use, because onPlayerTick compares it against m_46467_.
         */
        long lastHurtGameTime = Long.MIN_VALUE; // 上次受击的游戏时间
        boolean healPending;
        /**
         * Capped at 5 in onLivingDamage; at each stack the attack speed and draw speed modifiers
         * grow by 0.05.
         */
        int wrathStacks;
        /**
         * Player tick after which onPlayerTick drops the stacks; onLivingDamage sets it 60 ticks
         * after the latest hit.
         */
        int wrathExpire;
        /**
         * Starts at Integer.MIN_VALUE so the check f_19797_ < slothRespawnExpire is false until
         * onRespawn sets a deadline.
         */
        int slothRespawnExpire = Integer.MIN_VALUE;
        int slothTpCdUntil;
        /**
         * One queued sloth hit at most: onLivingDamage fills these two fields only while
         * slothExtraTarget is null, and onPlayerTick reads and clears them.
         */
        LivingEntity slothExtraTarget;
        float slothExtraAmount;
        int greedPickupHealCd;
        /**
         * Starts at -100 so that f_19797_ - gluttonyAteTick is far above the 3-tick window in
         * onMobEffectAdded before the first meal; at tick 0 the difference is 100.
         */
        int gluttonyAteTick = -100;
        /**
         * Set only around the m_19558_ call in onMobEffectAdded, so that any Added event raised
         * during that call is not raised again.
         */
        boolean gluttonyDoubling;
        int lustRegenCd;
        int lustStrikeCdUntil;
        /**
         * Starts at -100 so a kill in the first ticks is not taken as coming right after a doubled
         * strike.
         */
        int lustStrikeUsedTick = -100;
        MobEffect lustBuff;
        /**
         * Starts at 0, so the first 20-tick pass with the lust tome equipped rolls a buff at once.
         */
        int lustBuffRerollAt;
        int lustXpGainAt; // 下次获得 1000 经验的 tick；0=尚未启动
    }

    /**
     * State is per server session only: it is keyed by m_20148_, dropped on logout and respawn, and
     * lost on restart, so cooldowns and stacks reset on relog and respawn. Every caller runs after
     * a server-side check.
     */
    private static final Map<UUID, RevState> STATES = new HashMap<>();

    /**
     * Creates the state lazily, so a handler that runs after onLogout or onRespawn removed the
     * entry starts again from the field defaults.
     */
    private static RevState state(Player player) {
        return STATES.computeIfAbsent(player.m_20148_(), k -> new RevState());
    }

    /**
     * Runs on both sides without a check; removing an absent key does nothing.
     */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // 仅清瞬态状态
        STATES.remove(event.getEntity().m_20148_());
    }

    // ---------- Tick ----------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the server's END phase is handled, the same filter onPlayerTickFreeze uses.
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) {
            return;
        }
        Player player = event.player;
        RevState st = state(player);

        // 每 tick 处理：暴怒叠层过期、受击 1 秒后回血、怠惰追加伤害
        if (st.wrathStacks > 0 && player.f_19797_ > st.wrathExpire) {
            // Both modifiers share the WRATH_STACK id and are cleared together, so attack speed
            // and draw speed never keep a bonus after the stacks reset.
            st.wrathStacks = 0;
            removeMod(player, Attributes.f_22283_, WRATH_STACK);
            removeMod(player, AcCoreAttributes.resolve(AcCoreAttributes.DRAW_SPEED.get()), WRATH_STACK);
        }
        // The heal waits for 20 game ticks after the last pride hit; a hit at game time 1000 heals
        // on the first END tick at 1020 or later. Each new hit moves lastHurtGameTime forward, so
        // a chain of hits produces one heal after the last of them.
        if (st.healPending && player.m_9236_().m_46467_() >= st.lastHurtGameTime + 20) {
            st.healPending = false;
            // Heals a tenth of m_21233_; with 20 that is 2.0.
            player.m_5634_(player.m_21233_() * 0.10f);
        }
        // The hit queued by onLivingDamage lands here on the following END tick. The slot is
        // cleared before the hit is dealt, so a hit raised by this call finds it empty and may
        // queue another. The target may have died since then, which the m_6084_ check covers. The
        // target is still in the hurt cooldown the first hit started, so it is cleared first.
        if (st.slothExtraTarget != null) {
            LivingEntity tgt = st.slothExtraTarget;
            float amt = st.slothExtraAmount;
            st.slothExtraTarget = null;
            if (tgt.m_6084_() && amt > 0) {
                tgt.f_19802_ = 0;
                // If this hit reaches onLivingDamage with the player as source, the attacker
                // bonuses are applied to amt again, since amt was taken partway through that
                // handler.
                tgt.m_6469_(player.m_269291_().m_269075_(player), amt);
            }
        }

        // Everything below runs once every 20 ticks, so attribute bonuses follow equipment and
        // stat changes with up to a second of delay.
        if (player.f_19797_ % 20 != 0) {
            return;
        }

        // 末影箱内物品种类数 ×5 攻击伤害
        boolean envyOn = ReversalTomes.isEquipped(player, SinTome.ENVY);
        // An amount of 0 makes applyAdd only remove the modifier, which is how unequipping the
        // envy tome clears it. With three distinct item ids in the ender chest the bonus is +15.0.
        int enderKinds = envyOn ? countEnderKinds(player) : 0;
        applyAdd(player, Attributes.f_22281_, ENVY_EMC, 5.0 * enderKinds);

        // 攻速 >3 时移速 +10%；移速 >3 时攻速与拉弓速度 +10%
        double attackSpeed = value(player, Attributes.f_22283_);
        double moveSpeed = value(player, Attributes.f_22279_);
        applyMod(player, Attributes.f_22279_, ENVY6_MOVE,
                envyOn && attackSpeed > 3.0 ? 0.10 : 0.0);
        applyMod(player, Attributes.f_22283_, ENVY7_ATTACK,
                envyOn && moveSpeed > 3.0 ? 0.10 : 0.0);
        applyMod(player, AcCoreAttributes.resolve(AcCoreAttributes.DRAW_SPEED.get()), ENVY7_DRAW,
                envyOn && moveSpeed > 3.0 ? 0.10 : 0.0);

        // 嫉妒：每 10 秒为耗损过半的盔甲修复 5 点耐久
        if (player.f_19797_ % 200 == 0 && ReversalTomes.isEquipped(player, SinTome.ENVY)) {
            for (ItemStack armor : player.m_150109_().f_35975_) {
                // Integer division: with m_41776_ of 165 the limit is 82, so only a damage value
                // of 83 or more qualifies; 5 is then subtracted, never going below 0.
                if (armor.m_41763_() && armor.m_41773_() > 0
                        && armor.m_41773_() > armor.m_41776_() / 2) {
                    armor.m_41721_(Math.max(0, armor.m_41773_() - 5));
                }
            }
        }

        // 重生后 60s 属性 +10%
        boolean slothRespawn = player.f_19797_ < st.slothRespawnExpire;
        for (Attribute attr : RESPAWN_ATTRS) {
            applyMod(player, attr, SLOTH_RESPAWN, slothRespawn ? 0.10 : 0.0);
        }
        // 长时间未休息（幻翼将至）时移速 +10%
        boolean phantomDue = ReversalTomes.isEquipped(player, SinTome.SLOTH)
                && player instanceof ServerPlayer serverPlayer
                && serverPlayer.m_8951_().m_13015_(Stats.f_12988_.m_12902_(Stats.f_12992_)) >= 72000;
        // ENVY6_MOVE, SLOTH_RESPAWN, SLOTH_PHANTOM_MOVE and GLUTTONY_MOVE all sit on f_22279_
        // under separate ids, so the bonuses that are active compound.
        applyMod(player, Attributes.f_22279_, SLOTH_PHANTOM_MOVE, phantomDue ? 0.10 : 0.0);

        // 贪婪：持有时获村庄英雄 V，触及距离 +3
        boolean greedOn = ReversalTomes.isEquipped(player, SinTome.GREED);
        if (greedOn) {
            // 60 ticks renewed every 20 keeps the effect running without a gap and lets it lapse
            // within 60 ticks of unequipping. Its amplifier is 4, so the amplifier-0 check in
            // onMobEffectAdded does not treat it as the sloth trigger.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 60, 4, true, false));
        }
        applyAdd(player, ForgeMod.BLOCK_REACH.get(), GREED_REACH_BLOCK,
                greedOn ? 3.0 : 0.0);
        applyAdd(player, ForgeMod.ENTITY_REACH.get(), GREED_REACH_ENTITY,
                greedOn ? 3.0 : 0.0);

        // 暴食：饱食度满时移速 +10%
        applyMod(player, Attributes.f_22279_, GLUTTONY_MOVE,
                ReversalTomes.isEquipped(player, SinTome.GLUTTONY)
                        && player.m_36324_().m_38702_() >= 20 ? 0.10 : 0.0);

        // 色欲：持有后每 10 分钟获 1000 经验；每小时重抽一种正面效果
        if (ReversalTomes.isEquipped(player, SinTome.LUST)) {
            // A lustXpGainAt of 0 means no timer yet; the first pass sets the deadline 12000 ticks
            // ahead, e.g. first seen at tick 400 gives experience at 12400, then 24400. The
            // deadline is kept while unequipped, so a tome put back on after it passed grants at
            // once.
            if (st.lustXpGainAt == 0) {
                st.lustXpGainAt = player.f_19797_ + 12000;
            } else if (player.f_19797_ >= st.lustXpGainAt) {
                st.lustXpGainAt = player.f_19797_ + 12000;
                player.m_6756_(1000);
            }
            // Reroll deadline of 72000 ticks; the chosen buff is reapplied for 60 ticks on every
            // pass, like the greed effect.
            if (player.f_19797_ >= st.lustBuffRerollAt) {
                st.lustBuff = POSITIVE_BUFFS[player.m_217043_().m_188503_(POSITIVE_BUFFS.length)];
                st.lustBuffRerollAt = player.f_19797_ + 72000;
            }
            if (st.lustBuff != null) {
                player.m_7292_(new MobEffectInstance(st.lustBuff, 60, 0, true, false));
            }
        }
        // 落到世界底部以下 8 格 → 色欲逆命
        if (ReversalTomes.isAvailable(SinTome.LUST)
                && player.m_20186_() < player.m_9236_().m_141937_() - 8) {
            attemptReverse(player, SinTome.LUST);
        }
    }

    // ---------- 击杀触发逆命 + 傲慢击杀计数 ----------

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // The killer comes from m_7639_ of the source, so only kills credited to a Player
        // continue.
        if (event.getEntity().m_9236_().f_46443_
                || !(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }
        EntityType<?> type = event.getEntity().m_6095_();
        // 傲慢：累计击杀 100 个生命上限高于自己的实体 → 逆命
        if (ReversalTomes.isAvailable(SinTome.PRIDE)
                && event.getEntity().m_21233_() > player.m_21233_()) {
            // m_128469_ returns the compound the code then writes back with m_128365_, so the
            // count is saved even when no "book_of_sins" entry existed yet.
            CompoundTag data = player.getPersistentData().m_128469_("book_of_sins");
            int kills = data.m_128451_(PRIDE_KILLS_KEY) + 1;
            // If attemptReverse finds no tome, nothing is saved, and the next qualifying kill
            // computes 100 again and retries.
            if (kills >= PRIDE_KILL_TARGET) {
                attemptReverse(player, SinTome.PRIDE);
            } else {
                data.m_128405_(PRIDE_KILLS_KEY, kills);
                player.getPersistentData().m_128365_("book_of_sins", data);
            }
        }
        // Each of these entity types triggers one tome; attemptReverse itself checks isAvailable.
        if (type == EntityType.f_217015_) {
            attemptReverse(player, SinTome.ENVY);
        } else if (type == EntityType.f_20496_) {
            attemptReverse(player, SinTome.WRATH);
        } else if (type == EntityType.f_20565_) {
            attemptReverse(player, SinTome.GREED);
        } else if (type == EntityType.f_20563_) {
            attemptReverse(player, SinTome.GLUTTONY);
        }
        // 色欲：倍伤一击后 2 tick 内击杀则重置倍伤冷却
        if (ReversalTomes.isEquipped(player, SinTome.LUST)) {
            RevState st = state(player);
            // A kill within 2 ticks of the doubled strike sets the cooldown to now, and since
            // onLivingDamage tests f_19797_ >= lustStrikeCdUntil, the next hit is doubled again. A
            // strike at tick 5000 and a kill at 5002 qualify; a kill at 5003 does not.
            if (player.f_19797_ - st.lustStrikeUsedTick <= 2) {
                st.lustStrikeCdUntil = player.f_19797_;
            }
        }
    }

    /**
     * Replaces the first stack whose SinTomeItem has this tome, looking in curios handlers first
     * and then every slot of the player's inventory, with one new reversed book. Only one stack is
     * replaced, and the sounds and message only play after a swap.
     */
    private static void attemptReverse(Player player, SinTome tome) {
        if (!ReversalTomes.isAvailable(tome)) {
            return;
        }
        ItemStack result = new ItemStack(ReversalTomes.BOOKS.get(tome).get());
        // One-element array so the curios lambda can report success to the code after it.
        boolean[] done = {false};
        // With no curios inventory the Optional maps to an empty list and the search goes straight
        // to the inventory.
        CuriosApi.getCuriosInventory(player).map(h -> h.getCurios().values()).orElse(List.of())
                .forEach(stacksHandler -> {
            // forEach cannot stop early, so later handlers are skipped by returning once a swap
            // has happened.
            if (done[0]) {
                return;
            }
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (stack.m_41720_() instanceof SinTomeItem item && item.tome() == tome) {
                    stacks.setStackInSlot(i, result);
                    done[0] = true;
                    return;
                }
            }
        });
        if (!done[0]) {
            Inventory inv = player.m_150109_();
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack stack = inv.m_8020_(i);
                if (stack.m_41720_() instanceof SinTomeItem item && item.tome() == tome) {
                    inv.m_6836_(i, result);
                    done[0] = true;
                    break;
                }
            }
        }
        // No matching stack means no sound and no message.
        if (!done[0]) {
            return;
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12513_,
                SoundSource.PLAYERS, 1.0f, 1.2f);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_,
                SoundSource.PLAYERS, 1.0f, 0.8f);
        player.m_213846_(Component.m_237110_("message.book_of_sins.reversal.done",
                tome.display()));
    }

    // ---------- 受伤结算 ----------

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Multipliers below are applied one after another to the same amount. A 10-point hit from
        // a neutral mob holding an item, against a victim with envy, wrath and lust, becomes 10 ×
        // 0.9 × 0.95 × 0.5 = 4.275.
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        // attacker stays null when the source is the victim, so self-inflicted damage gets no
        // attacker bonus.
        Player victim = event.getEntity() instanceof Player p ? p : null;
        Player attacker = event.getSource().m_7639_() instanceof Player p
                && p != victim ? p : null;
        // 傲慢：免疫该类伤害；受击 1 秒后回复 10% 生命
        if (victim != null && ReversalTomes.isEquipped(victim, SinTome.PRIDE)
                && event.getSource().m_276093_(DamageTypes.f_268671_)) {
            // Returns before the pride heal is queued, so an immune hit does not start the delayed
            // heal.
            event.setAmount(0);
            return;
        }
        if (victim != null && ReversalTomes.isEquipped(victim, SinTome.PRIDE)) {
            RevState st = state(victim);
            st.lastHurtGameTime = victim.m_9236_().m_46467_();
            st.healPending = true;
        }

        float amount = event.getAmount();
        // Applies when the source entity's m_21205_ stack is not empty.
        if (victim != null && ReversalTomes.isEquipped(victim, SinTome.ENVY)
                && event.getSource().m_7639_() instanceof LivingEntity holder
                && !holder.m_21205_().m_41619_()) {
            amount *= 0.9f;
        }
        // Compares m_21223_ of the target with that of the attacker; only a target with more gets
        // the ×1.1.
        if (attacker != null && ReversalTomes.isEquipped(attacker, SinTome.ENVY)
                && event.getEntity().m_21223_() > attacker.m_21223_()) {
            amount *= 1.1f;
        }
        if (attacker != null && ReversalTomes.isEquipped(attacker, SinTome.WRATH)) {
            // Scales with m_20270_ between attacker and target; a value of 10 gives ×1.01.
            amount *= 1f + 0.001f * attacker.m_20270_(event.getEntity());
        }
        if (victim != null && ReversalTomes.isEquipped(victim, SinTome.WRATH)) {
            amount *= 0.95f;
        }
        if (victim != null && ReversalTomes.isEquipped(victim, SinTome.GLUTTONY)
                && victim.m_36324_().m_38722_() >= 20f) {
            amount *= 0.95f;
        }
        // 色欲：受击获 5 秒再生 I，冷却 1 分钟
        if (victim != null && ReversalTomes.isEquipped(victim, SinTome.LUST) && amount > 0) {
            RevState st = state(victim);
            if (victim.f_19797_ >= st.lustRegenCd) {
                st.lustRegenCd = victim.f_19797_ + 1200;
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0));
            }
        }
        // 色欲：受中立生物伤害减半
        if (victim != null && ReversalTomes.isEquipped(victim, SinTome.LUST)
                && event.getSource().m_7639_() instanceof NeutralMob) {
            amount *= 0.5f;
        }
        event.setAmount(amount);
    }

    // ---------- 伤害结算 ----------

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Runs after onLivingHurt for the same hit. Order matters here: the sloth hit copies the
        // amount before the wrath ×1.2, so with three books equipped a 10-point hit queues 10.9
        // but lands 13.08.
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        Player victim = event.getEntity() instanceof Player p ? p : null;
        Player attacker = event.getSource().m_7639_() instanceof Player p
                && p != victim ? p : null;
        float amount = event.getAmount();
        if (attacker != null) {
            // Each equipped book adds 3%; three books give ×1.09.
            int books = ReversalTomes.equippedCount(attacker);
            if (books > 0) {
                amount *= 1f + 0.03f * books;                            // 每本已装备的逆命书 +3%
            }
            if (ReversalTomes.isEquipped(attacker, SinTome.GLUTTONY)
                    && attacker.m_36324_().m_38702_() >= 20) {
                amount *= 1.10f;
            }
            // 色欲：冷却结束后的下一击伤害翻倍，冷却 3 分钟
            if (ReversalTomes.isEquipped(attacker, SinTome.LUST)) {
                RevState st = state(attacker);
                // lustStrikeCdUntil starts at 0, so the first hit after the state is created is
                // doubled.
                if (attacker.f_19797_ >= st.lustStrikeCdUntil) {
                    amount *= 2f;
                    st.lustStrikeCdUntil = attacker.f_19797_ + 3600; // 3 分钟
                    st.lustStrikeUsedTick = attacker.f_19797_;
                }
            }
            // 怠惰：3% 概率在下一 tick 对同目标追加一次同等伤害
            if (ReversalTomes.isEquipped(attacker, SinTome.SLOTH)
                    && attacker.m_217043_().m_188501_() < 0.03f
                    && state(attacker).slothExtraTarget == null) {
                RevState st = state(attacker);
                st.slothExtraTarget = event.getEntity();
                st.slothExtraAmount = amount;
            }
            if (ReversalTomes.isEquipped(attacker, SinTome.WRATH)) {
                amount *= 1.2f;
                RevState st = state(attacker);
                // Every wrath hit adds a stack up to 5, refreshes the 60-tick expiry and rewrites
                // both modifiers; at 5 stacks each gets +0.25 MULTIPLY_TOTAL.
                st.wrathStacks = Math.min(5, st.wrathStacks + 1);
                st.wrathExpire = attacker.f_19797_ + 60;
                double stackBonus = 0.05 * st.wrathStacks;
                applyMod(attacker, Attributes.f_22283_, WRATH_STACK, stackBonus);
                applyMod(attacker, AcCoreAttributes.resolve(AcCoreAttributes.DRAW_SPEED.get()),
                        WRATH_STACK, stackBonus);
            }
        }
        event.setAmount(amount);
        // Heals are based on the final amount set on the event; the victim gets 5% of it back.
        if (victim != null && amount > 0 && ReversalTomes.isEquipped(victim, SinTome.WRATH)) {
            victim.m_5634_(amount * 0.05f);
        }
        if (attacker != null && ReversalTomes.isEquipped(attacker, SinTome.WRATH)
                && amount > attacker.m_21233_()) {
            attacker.m_5634_((float) (amount * 0.05));
        }
    }

    // ---------- 傲慢：免疫冰冻 ----------

    @SubscribeEvent
    public static void onPlayerTickFreeze(TickEvent.PlayerTickEvent event) {
        // A separate END-phase listener that sets the value back to 0 each tick while it is above
        // 0 and the pride tome is equipped.
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) {
            return;
        }
        Player player = event.player;
        if (player.m_146888_() > 0
                && ReversalTomes.isEquipped(player, SinTome.PRIDE)) {
            player.m_146917_(0);
        }
    }

    // ---------- 傲慢：箭矢初速 +10% ----------

    @SubscribeEvent
    public static void onArrowLaunch(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()
                || !(event.getEntity() instanceof AbstractArrow arrow)
                || !(arrow.m_19749_() instanceof Player player)
                || !ReversalTomes.isEquipped(player, SinTome.PRIDE)) {
            return;
        }
        // Applies to every AbstractArrow whose m_19749_ is a pride-equipped player, multiplying
        // its m_20184_ vector by 1.1.
        arrow.m_20256_(arrow.m_20184_().m_82490_(1.1));
    }

    // ---------- 傲慢：宠物生命上限 +100% (+1.0 MULTIPLY_TOTAL) ----------

    @SubscribeEvent
    public static void onPetTick(LivingEvent.LivingTickEvent event) {
        // Runs for every tamable entity each tick on the server; the checks below stop most of
        // them early.
        if (!(event.getEntity() instanceof TamableAnimal pet) || pet.m_9236_().f_46443_) {
            return;
        }
        if (!pet.m_21824_() || pet.m_21805_() == null) {
            return;
        }
        AttributeInstance inst = pet.m_21051_(Attributes.f_22276_);
        // The PET_HP check makes the modifier go on once per pet; nothing in this class removes
        // it, so it stays after the owner unequips the tome.
        if (inst == null || inst.m_22122_().stream().anyMatch(m -> PET_HP.equals(m.m_22209_()))) {
            return;
        }
        // The owner is found among online players by UUID, so a pet whose owner is offline is
        // skipped and checked again next tick.
        Player owner = pet.m_9236_() instanceof ServerLevel sl
                ? sl.m_7654_().m_6846_().m_11259_(pet.m_21805_()) : null;
        if (owner != null && ReversalTomes.isEquipped(owner, SinTome.PRIDE)) {
            // +1.0 MULTIPLY_TOTAL doubles the value, e.g. 20 becomes 40.
            inst.m_22125_(new AttributeModifier(PET_HP, "book_of_sins:reversal_pet",
                    1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    // ---------- 怠惰：醒来回满生命并获 60 秒随机正面效果 ----------

    @SubscribeEvent
    public static void onWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_ || !ReversalTomes.isEquipped(player, SinTome.SLOTH)) {
            return;
        }
        // Sets health to m_21233_, then gives one of POSITIVE_BUFFS for 1200 ticks at amplifier 0.
        player.m_21153_(player.m_21233_());
        player.m_7292_(new MobEffectInstance(
                POSITIVE_BUFFS[player.m_217043_().m_188503_(POSITIVE_BUFFS.length)], 1200, 0));
    }

    // ---------- 怠惰：重生后 60s 属性 +10%；传送后短暂无敌 ----------

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        // The respawned player is a new entity whose f_19797_ starts again at 0, so the old one's
        // tick deadlines and cooldowns are dropped with its state, as on logout.
        STATES.remove(player.m_20148_());
        if (player.m_9236_().f_46443_ || !ReversalTomes.isEquipped(player, SinTome.SLOTH)) {
            return;
        }
        // onPlayerTick compares f_19797_ with this, giving the six RESPAWN_ATTRS +10% for 1200
        // ticks.
        state(player).slothRespawnExpire = player.f_19797_ + 1200;
    }

    /**
     * Any server-side teleport of a player goes through triggerTpShield.
     */
    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        if (event.getEntity().m_9236_().f_46443_
                || !(event.getEntity() instanceof Player player)) {
            return;
        }
        triggerTpShield(player);
    }

    /**
     * A dimension change goes through the same shield, sharing its cooldown with onTeleport, so an
     * event pair for one move grants it once.
     */
    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        triggerTpShield(event.getEntity());
    }

    /**
     * Sets f_19802_, the field onPlayerTick clears before the sloth hit, to 60, with a 1200-tick
     * cooldown held in slothTpCdUntil.
     */
    private static void triggerTpShield(Player player) {
        if (!ReversalTomes.isEquipped(player, SinTome.SLOTH)) {
            return;
        }
        RevState st = state(player);
        if (player.f_19797_ >= st.slothTpCdUntil) {
            st.slothTpCdUntil = player.f_19797_ + 1200;
            player.f_19802_ = 60;
        }
    }

    /**
     * Counts distinct registry keys of non-empty stacks, so two stacks of one item count once
     * whatever their counts or tags.
     */
    private static int countEnderKinds(Player player) {
        Set<ResourceLocation> kinds = new HashSet<>();
        PlayerEnderChestContainer ender = player.m_36327_();
        for (int i = 0; i < ender.m_6643_(); i++) {
            ItemStack stack = ender.m_8020_(i);
            if (!stack.m_41619_()) {
                kinds.add(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            }
        }
        return kinds.size();
    }

    // ---------- 破坏方块 ----------

    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Server side only; the event may carry no player.
        if (event.getLevel().m_5776_() || player == null) {
            return;
        }
        // 怠惰：20% 概率获得 10 秒急迫 III
        if (ReversalTomes.isEquipped(player, SinTome.SLOTH)
                && player.m_217043_().m_188501_() < 0.20f) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 200, 2));
        }
        // 贪婪：5% 概率额外获得一种随机矿物，数量受时运加成
        if (ReversalTomes.isEquipped(player, SinTome.GREED)
                && player.m_217043_().m_188501_() < 0.05f) {
            // Level of f_44987_ on m_21205_, 0 without it; a level of 3 gives 4 items.
            int fortune = EnchantmentHelper.m_44843_(Enchantments.f_44987_,
                    player.m_21205_());
            Item oreItem = switch (player.m_217043_().m_188503_(3)) {
                case 0 -> Items.f_151050_;
                case 1 -> Items.f_151053_;
                default -> Items.f_151051_;
            };
            ItemStack ore = new ItemStack(oreItem, 1 + fortune);
            // Whatever m_36054_ cannot place in the inventory is dropped with m_36176_.
            if (!player.m_150109_().m_36054_(ore)) {
                player.m_36176_(ore, false);
            }
        }
    }

    // ---------- 贪婪：拾取物品回复 2.5♥，冷却 10 秒 ----------

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_ || !ReversalTomes.isEquipped(player, SinTome.GREED)) {
            return;
        }
        RevState st = state(player);
        // Heals 5.0 at most once per 200 ticks, however many items are picked up.
        if (player.f_19797_ >= st.greedPickupHealCd) {
            st.greedPickupHealCd = player.f_19797_ + 200;
            player.m_5634_(5.0f);
        }
    }

    // ---------- 暴食：进食按饥饿值回血；金色食物获 10 秒再生 III ----------

    @SubscribeEvent
    public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        Player player = event.getEntity() instanceof Player p ? p : null;
        if (player == null || player.m_9236_().f_46443_
                || !ReversalTomes.isEquipped(player, SinTome.GLUTTONY)) {
            return;
        }
        // Items without food properties end here before the meal time is stamped.
        FoodProperties food = event.getItem().getFoodProperties(player);
        if (food == null) {
            return;                 // 非食物（喝药水等）不触发
        }
        // Stamped before the heal and effect below, so the effect added at 646 falls inside the
        // 3-tick window of onMobEffectAdded; if m_19486_ holds for it, 200 ticks at amplifier 2
        // become 400 at amplifier 3.
        state(player).gluttonyAteTick = player.f_19797_;
        if (food.m_38744_() > 0) {
            player.m_5634_(food.m_38744_());
        }
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(event.getItem().m_41720_());
        // Matches any item of any namespace whose id path contains "golden".
        if (itemId != null && itemId.m_135815_().contains("golden")) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 2));
        }
    }

    // ---------- 效果获得：怠惰逆命触发；暴食进食后正面效果时长 ×2、等级 +1 ----------

    @SubscribeEvent
    public static void onMobEffectAdded(MobEffectEvent.Added event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        // An amplifier-0 f_19595_ effect reaching a player triggers the sloth reversal; the greed
        // effect at amplifier 4 does not match.
        MobEffectInstance inst = event.getEffectInstance();
        // 获得村庄英雄 I → 怠惰逆命
        if (inst.m_19544_() == MobEffects.f_19595_ && inst.m_19564_() == 0
                && event.getEntity() instanceof Player p && ReversalTomes.isAvailable(SinTome.SLOTH)) {
            attemptReverse(p, SinTome.SLOTH);
        }
        if (event.getEntity() instanceof Player player) {
            RevState st = state(player);
            // Effects added within 3 ticks of eating are raised to double duration and one extra
            // level. For example, 100 ticks at amplifier 0 becomes 200 ticks at amplifier 1.
            if (!st.gluttonyDoubling && player.f_19797_ - st.gluttonyAteTick <= 3
                    && ReversalTomes.isEquipped(player, SinTome.GLUTTONY)
                    && inst.m_19544_().m_19486_()) {
                st.gluttonyDoubling = true;
                inst.m_19558_(new MobEffectInstance(inst.m_19544_(),
                        inst.m_19557_() * 2, inst.m_19564_() + 1,
                        inst.m_19571_(), inst.m_19572_()));
                st.gluttonyDoubling = false;
            }
        }
    }

    // ---------- 色欲：击杀动物掉落翻倍 ----------

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Only animal deaths credited to a lust-equipped player continue.
        if (event.getEntity().m_9236_().f_46443_
                || !(event.getSource().m_7639_() instanceof Player player)
                || !ReversalTomes.isEquipped(player, SinTome.LUST)
                || !(event.getEntity() instanceof Animal)) {
            return;
        }
        // Copies are collected first and added after the loop, because adding to getDrops while
        // iterating over it would fail.
        List<ItemEntity> copies = new ArrayList<>();
        for (ItemEntity original : event.getDrops()) {
            copies.add(new ItemEntity(original.m_9236_(), original.m_20185_(), original.m_20186_(),
                    original.m_20189_(), original.m_32055_().m_41777_()));
        }
        event.getDrops().addAll(copies);
    }

    // ---------- AC 事件接入 ----------

    @SubscribeEvent
    public static void onLootEnchant(AcLootEnchantLevelEvent event) {
        // 贪婪：+3 级抢夺等效
        if (event.getPlayer() != null && ReversalTomes.isEquipped(event.getPlayer(), SinTome.GREED)) {
            // Three levels are added to whatever level the event already has.
            event.setLevel(event.getLevel() + 3);
        }
    }

    @SubscribeEvent
    public static void onDurability(AcItemDurabilityEvent event) {
        // 嫉妒：耐久损耗减半
        if (ReversalTomes.isEquipped(event.getPlayer(), SinTome.ENVY)) {
            // Halves the amount the AC event carries for an envy-equipped player.
            event.setAmount(event.getAmount() / 2);
        }
    }

    @SubscribeEvent
    public static void onOmnivamp(AcOmnivampEvent event) {
        // 暴怒：AC 吸血倍率 ×1.1
        if (ReversalTomes.isEquipped(event.getAttacker(), SinTome.WRATH)) {
            // Multiplies the AC event's own multiplier, so it compounds with other handlers that
            // change it.
            event.setMultiplier(event.getMultiplier() * 1.10);
        }
    }

    // ---------- 傲慢：刷取时 50% 掉落两套战利品并直接挖空方块 ----------

    @SubscribeEvent
    public static void onBrushing(AcBrushingEvent event) {
        // Stops without a loot table, without pride or on a draw of 0.5 or more, leaving the event
        // to AC; the rest runs on half of the draws.
        if (event.getLootTable() == null
                || !ReversalTomes.isEquipped(event.getPlayer(), SinTome.PRIDE)
                || event.getPlayer().m_217043_().m_188501_() >= 0.5f) {
            return;
        }
        ServerLevel level = event.getLevel();
        BlockPos pos = event.getPos();
        LootTable table = level.m_7654_()
                .m_278653_().m_278676_(event.getLootTable());
        LootParams.Builder params =
                new LootParams.Builder(level)
                        .m_287286_(LootContextParams.f_81460_,
                                Vec3.m_82512_(pos))
                        .m_287286_(LootContextParams.f_81455_,
                                event.getPlayer())
                        .m_287286_(LootContextParams.f_81463_,
                                ItemStack.f_41583_)
                        .m_287239_(event.getPlayer().m_36336_());
        // 生成两套战利品
        for (int i = 0; i < 2; i++) {
            // Each pass builds fresh params from the same builder and rolls the table once, so the
            // two sets are independent rolls dropped at pos.
            for (ItemStack stack : table.m_287195_(params.m_287235_(LootContextParamSets.f_271368_))) {
                Block.m_49840_(level, pos, stack);
            }
        }
        // The block is converted and the event canceled only after both loot sets have dropped.
        convertBrushable(level, pos);
        event.setCanceled(true);
    }

    /**
     * Package-private so other classes in this package can convert a block the same way.
     */
    static void convertBrushable(ServerLevel level,
                                 BlockPos pos) {
        // 可刷方块直接换为刷空后的方块，其余方块移除
        BlockState state = level.m_8055_(pos);
        // Brushable blocks become their completed form; any other block is removed. Level event
        // 3008 carries the brushed block's state id, whose particles and sound the client shows.
        if (state.m_60734_() instanceof BrushableBlock brushable) {
            // The state was read before this change, so the level event below still carries the
            // brushed block's id.
            level.m_7731_(pos, brushable.m_277074_().m_49966_(), 3);
        } else {
            level.m_7471_(pos, false);
        }
        level.m_46796_(3008, pos, Block.m_49956_(state));
    }

    /**
     * Removing by id before adding makes repeated calls replace the modifier instead of stacking
     * it, and 0 removes it. An amount of 0.10 is a MULTIPLY_TOTAL ×1.1.
     */
    private static void applyMod(Player player, Attribute attribute, UUID id, double amount) {
        AttributeInstance inst = player.m_21051_(attribute);
        if (inst == null) {
            return;
        }
        inst.m_22120_(id);
        if (amount != 0) {
            inst.m_22118_(new AttributeModifier(id, "book_of_sins:reversal",
                    amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * Same remove-then-add contract as applyMod, but with ADDITION, so 15.0 adds a flat 15.
     */
    private static void applyAdd(Player player, Attribute attribute, UUID id, double amount) {
        AttributeInstance inst = player.m_21051_(attribute);
        if (inst == null) {
            return;
        }
        inst.m_22120_(id);
        if (amount != 0) {
            inst.m_22118_(new AttributeModifier(id, "book_of_sins:reversal",
                    amount, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Used when a bonus must end at once, outside the 20-tick refresh.
     */
    private static void removeMod(Player player, Attribute attribute, UUID id) {
        AttributeInstance inst = player.m_21051_(attribute);
        if (inst != null) {
            inst.m_22120_(id);
        }
    }

    /**
     * An attribute the player lacks reads as 0.0, which keeps the speed thresholds in onPlayerTick
     * false.
     */
    private static double value(Player player, Attribute attribute) {
        AttributeInstance inst = player.m_21051_(attribute);
        return inst == null ? 0.0 : inst.m_22135_();
    }
}
