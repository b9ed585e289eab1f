/*
 * Applies the penalties and side effects of each equipped SinTome by reacting to Forge events:
 * hurt, heal, taming, block and entity interaction, item use, teleport, waking, respawn and
 * per-player ticks. Most handlers first ask SinTomes.equipped for the player's current tome set,
 * then read or write that player's SinState, which carries timers, stack counts and flags between
 * events. Some costs are only queued in onLivingHurt and paid later. The pending wrath self-harm
 * is one example: it is settled on the next END-phase tick. onPlayerTick does its cleanup on every
 * tick and everything else once every 20 steps of f_19797_, including removing modifiers for tomes
 * that are no longer equipped. The private helpers keep at most one modifier per UUID on each
 * attribute.
 */
package com.example.book_of_sins.sins;

import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.effect.AcCoreEffects;
import com.example.ac_core.event.AcOmnivampEvent;
import com.example.ac_core.resource.AcCapabilities;
import com.example.ac_core.resource.IPlayerResources;
import com.example.ac_core.resource.ResourceType;
import com.example.book_of_sins.BookOfSins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "book_of_sins")
public final class SinCurseEvents {
    private SinCurseEvents() {}

    // 每种属性修饰符用独立 UUID，以便多个修饰符并存
    private static final UUID ENVY6_ATTACK = UUID.fromString("8f3a1b2c-0001-4a1b-9c2d-000000000001");
    private static final UUID ENVY7_ATTACK = UUID.fromString("8f3a1b2c-0002-4a1b-9c2d-000000000002");
    private static final UUID ENVY6_MOVE = UUID.fromString("8f3a1b2c-0003-4a1b-9c2d-000000000003");
    private static final UUID ENVY7_MOVE = UUID.fromString("8f3a1b2c-0004-4a1b-9c2d-000000000004");
    /**
     * WRATH_STACK is shared by two modifiers, one on f_22283_ and one on DRAW_SPEED. SLOTH4_BASE
     * is shared by all five respawn modifiers. Sharing works because each modifier sits on a
     * different attribute.
     */
    private static final UUID WRATH_STACK = UUID.fromString("8f3a1b2c-0005-4a1b-9c2d-000000000005");
    private static final UUID SLOTH5_MOVE = UUID.fromString("8f3a1b2c-0006-4a1b-9c2d-000000000006");
    private static final UUID SLOTH5_ATTACK = UUID.fromString("8f3a1b2c-0007-4a1b-9c2d-000000000007");
    private static final UUID PRIDE2_MOB_FOLLOW = UUID.fromString("8f3a1b2c-0008-4a1b-9c2d-000000000008");
    private static final UUID SLOTH4_BASE = UUID.fromString("8f3a1b2c-0009-4a1b-9c2d-000000000009");
    private static final UUID ENVY7_DRAW = UUID.fromString("8f3a1b2c-000a-4a1b-9c2d-00000000000a");

    /** 色欲：投掷的金锭（itemUuid → 过期毫秒） */
    private static final Map<UUID, Long> TOSSED_GOLD = new ConcurrentHashMap<>();

    // =====================================================================
    // 色欲：记录投掷出的金锭，60 秒内有效
    // =====================================================================
    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        // Entries are keyed by the tossed entity's m_20148_ id. Their deadline is measured in
        // wall-clock milliseconds, not in f_19797_ steps.
        Player player = event.getPlayer();
        if (player.m_9236_().f_46443_) return;
        if (!SinTomes.equipped(player).contains(SinTome.LUST)) return;
        if (!event.getEntity().m_32055_().m_150930_(Items.f_42417_)) return;
        TOSSED_GOLD.put(event.getEntity().m_20148_(), System.currentTimeMillis() + 60_000);
    }

    /** 查询物品实体是否为色欲投掷且未过期的金锭 */
    public static boolean isLustTossedGold(UUID itemEntityId) {
        // An entry still counts exactly at its deadline, because only a strictly later time
        // returns false. An expired entry is dropped on the first lookup after its deadline.
        Long expire = TOSSED_GOLD.get(itemEntityId);
        if (expire == null) {
            return false;
        }
        if (System.currentTimeMillis() > expire) {
            TOSSED_GOLD.remove(itemEntityId);
            return false;
        }
        return true;
    }

    // =====================================================================
    // 伤害修正：先按攻击方，再按受击方
    // =====================================================================
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // asPlayer yields null for non-players and whenever f_46443_ is true, so both halves of
        // this handler run only where that flag is false. The attacker half writes its result with
        // setAmount before the victim half reads getAmount. In a player-versus-player hit, the
        // victim's multipliers therefore apply to the attacker's already adjusted amount.
        Player attacker = asPlayer(event.getSource().m_7639_());
        if (attacker != null) {
            Set<SinTome> tomes = SinTomes.equipped(attacker);
            SinState state = SinState.of(attacker);
            float damage = event.getAmount();

            // 暴怒：伤害 -50%，按距离削减；超过自身最大生命时反噬 5%，并叠加攻速减益
            if (tomes.contains(SinTome.WRATH)) {
                // Example: 60 damage at distance 20 becomes 30, then 30 × 0.8 = 24. From distance
                // 100 upward the factor clamps to 0.
                damage *= 0.5f;
                double distance = attacker.m_20270_(event.getEntity());
                damage *= (float) Math.max(0.0, 1.0 - 0.01 * distance);
                // The self-harm is queued instead of dealt here, and onPlayerTick pays it on the
                // next END tick. Example: with an m_21233_ of 20, a reduced hit of 30 queues 1.5.
                if (damage > attacker.m_21233_()) {
                    state.pendingSelfHarm += damage * 0.05;
                }
                // Every hit by a Wrath holder adds a stack, even when a later step sets the damage
                // to zero.
                applyWrathStack(attacker, state);
            }
            // 嫉妒：目标血量比自己高时伤害 -30%
            if (tomes.contains(SinTome.ENVY) && event.getEntity().m_21223_() > attacker.m_21223_()) {
                damage *= 0.7f;
            }
            // 怠惰：5% 概率伤害归零
            if (tomes.contains(SinTome.SLOTH) && attacker.m_217043_().m_188501_() < 0.05f) {
                // The Sloth and Gluttony zeroes come after the earlier multipliers, so no later
                // step can restore the hit. Lust's ×0.01 leaves zero at zero.
                damage = 0.0f;
            }
            // 暴食：饱食度未满时伤害归零
            if (tomes.contains(SinTome.GLUTTONY) && attacker.m_36324_().m_38702_() < 20) {
                damage = 0.0f;
            }
            // 色欲：脱战状态下的攻击伤害 ×1%，攻击后 10 秒内视为战斗中
            if (tomes.contains(SinTome.LUST)) {
                // combatUntil is read before it is refreshed. The first hit after more than 200
                // steps without attacking is cut to 1% (10 becomes 0.1). Hits inside the window
                // keep their value.
                if (attacker.f_19797_ > state.combatUntil) {
                    damage *= 0.01f;
                }
                state.combatUntil = attacker.f_19797_ + 200;
            }
            event.setAmount(damage);
        }

        Player victim = asPlayer(event.getEntity());
        if (victim != null) {
            Set<SinTome> tomes = SinTomes.equipped(victim);
            SinState state = SinState.of(victim);
            float damage = event.getAmount();

            // 傲慢：受到弹射物伤害时 0.1%×8 / 1%×4 / 5%×2 概率加伤
            if (tomes.contains(SinTome.PRIDE) && event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
                // One roll selects at most one band. Below 0.001 gives ×8, from 0.001 to 0.01
                // gives ×4, and from 0.01 to 0.05 gives ×2. The shares of hits are therefore 0.1%,
                // 0.9% and 4%.
                float roll = victim.m_217043_().m_188501_();
                if (roll < 0.001f) {
                    damage *= 8.0f;
                } else if (roll < 0.01f) {
                    damage *= 4.0f;
                } else if (roll < 0.05f) {
                    damage *= 2.0f;
                }
            }
            // 嫉妒：攻击者主手持物时受伤 +10%
            if (tomes.contains(SinTome.ENVY)) {
                // The pattern binding skips sources that are not LivingEntity. Only the causing
                // entity's m_21205_ stack is tested.
                if (event.getSource().m_7639_() instanceof LivingEntity holder && !holder.m_21205_().m_41619_()) {
                    damage *= 1.1f;
                }
                // 嫉妒：耐久低于一半的盔甲受击时 5% 概率耗尽耐久
                for (ItemStack armor : victim.m_150109_().f_35975_) {
                    // Each armor piece rolls separately, so several pieces can be hit in one
                    // event. m_41721_ receives the full m_41776_ value, the same bound that
                    // isBelowHalfDurability compares against.
                    if (!armor.m_41619_() && isBelowHalfDurability(armor)
                            && victim.m_217043_().m_188501_() < 0.05f) {
                        armor.m_41721_(armor.m_41776_());
                        victim.m_9236_().m_5594_(null, victim.m_20183_(),
                                SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0f, 1.0f);
                    }
                }
            }
            // 暴怒：受伤 +10%；受到其他生物攻击时伤害至少为最大生命的 20%
            if (tomes.contains(SinTome.WRATH)) {
                // The floor is applied after the 1.1 multiplier. With an m_21233_ of 20, a 2-point
                // hit becomes 2.2 and is raised to 4, while a 10-point hit becomes 11. Damage the
                // victim causes to itself skips the floor.
                damage *= 1.1f;
                DamageSource source = event.getSource();
                if (source.m_7639_() instanceof LivingEntity && source.m_7639_() != victim) {
                    damage = Math.max(damage, victim.m_21233_() * 0.2f);
                }
            }
            // 暴食：饱和度耗尽时受伤 +20%
            if (tomes.contains(SinTome.GLUTTONY) && victim.m_36324_().m_38722_() <= 0.0f) {
                damage *= 1.2f;
            }
            // 色欲：被其他生物攻击时自身流血
            if (tomes.contains(SinTome.LUST) && event.getSource().m_7639_() instanceof LivingEntity
                    && event.getSource().m_7639_() != victim) {
                // Each qualifying hit reapplies the effect with duration 100 and amplifier 0.
                victim.m_7292_(new MobEffectInstance(AcCoreEffects.BLEED.get(), 100, 0));
            }
            // This value is what the PRIDE heal check in onLivingHeal compares against. It is
            // recorded on every hurt the victim takes, even when the amount ends up zero.
            state.lastHurtGameTime = victim.m_9236_().m_46467_();
            event.setAmount(damage);
        }
    }

    // =====================================================================
    // 治疗限制：傲慢、暴食
    // =====================================================================
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        // Pride is checked first and returns after cancelling, so the Gluttony check matters only
        // when Pride lets the heal through.
        Player player = asPlayer(event.getEntity());
        if (player == null) return;
        Set<SinTome> tomes = SinTomes.equipped(player);
        SinState state = SinState.of(player);

        // 傲慢：受伤后 1 秒内无法回血
        if (tomes.contains(SinTome.PRIDE)
                && player.m_9236_().m_46467_() - 20 < state.lastHurtGameTime) {
            // Both sides of the test use the same m_46467_ clock. With a hurt recorded at 1000,
            // heals at 1001 to 1019 are cancelled (1019 − 20 = 999 < 1000). A heal at 1020 passes.
            event.setCanceled(true);
            return;
        }
        // 暴食：饱食度未满时无法回血
        if (tomes.contains(SinTome.GLUTTONY) && player.m_36324_().m_38702_() < 20) {
            event.setCanceled(true);
        }
    }

    // =====================================================================
    // 傲慢：无法驯服动物
    // =====================================================================
    @SubscribeEvent
    public static void onAnimalTame(AnimalTameEvent event) {
        var tamer = event.getTamer();
        // A null tamer lets the taming go ahead.
        if (tamer != null && SinTomes.equipped(tamer).contains(SinTome.PRIDE)) {
            event.setCanceled(true);
        }
    }

    // =====================================================================
    // 暴怒：吸血倍率减半
    // =====================================================================
    @SubscribeEvent
    public static void onOmnivamp(AcOmnivampEvent event) {
        if (SinTomes.equipped(event.getAttacker()).contains(SinTome.WRATH)) {
            // This multiplies whatever earlier listeners set, so a multiplier of 0.8 becomes 0.4.
            event.setMultiplier(event.getMultiplier() * 0.5);
        }
    }

    // =====================================================================
    // 傲慢：射出的箭命中时 5% 概率伤及射手
    // =====================================================================
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Only arrows whose m_19749_ is a Player wearing Pride qualify. The 5% roll happens on
        // every impact event, and a success deals a flat 5.0 through m_269418_ built from the
        // arrow and the shooter.
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) return;
        if (!(arrow.m_19749_() instanceof Player shooter)) return;
        if (!SinTomes.equipped(shooter).contains(SinTome.PRIDE)) return;
        if (shooter.m_217043_().m_188501_() < 0.05f) {
            shooter.m_6469_(shooter.m_269291_().m_269418_(arrow, shooter), 5.0f);
        }
    }

    // =====================================================================
    // 贪婪：拾取物品时受伤
    // =====================================================================
    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        if (!SinTomes.equipped(player).contains(SinTome.GREED)) return;
        // Each pickup event costs a flat 1.0, whatever the stack picked up.
        player.m_6469_(player.m_269291_().m_269264_(), 1.0f);
    }

    // =====================================================================
    // 怠惰：右键床 30% 概率被取消 / 贪婪：打开容器类方块时受伤
    // =====================================================================
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        // The bed roll runs only for the main hand. Returning after the cancel also skips the
        // Greed charge for that click.
        if (event.getHand() == InteractionHand.MAIN_HAND
                && event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof BedBlock
                && SinTomes.equipped(player).contains(SinTome.SLOTH)
                && player.m_217043_().m_188501_() < 0.3f) {
            event.setCanceled(true);
            return;
        }
        if (!SinTomes.equipped(player).contains(SinTome.GREED)) return;
        // Only block entities that are MenuProviders charge 5.0. Other blocks and positions with
        // no block entity are skipped.
        BlockEntity blockEntity = player.m_9236_().m_7702_(event.getPos());
        if (!(blockEntity instanceof MenuProvider)) return;
        player.m_6469_(player.m_269291_().m_269264_(), 5.0f);
    }

    // =====================================================================
    // 实体交互：色欲禁止与猪灵交互 / 贪婪使村民交易价格翻倍
    // =====================================================================
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        Set<SinTome> tomes = SinTomes.equipped(player);

        // 色欲：取消与猪灵的交互
        if (event.getTarget() instanceof AbstractPiglin
                && tomes.contains(SinTome.LUST)) {
            BookOfSins.LOGGER.info("[DEBUG lust_piglin] 拦截猪灵交易 hand={}", event.getHand());
            event.setCanceled(true);
            return;
        }

        // 贪婪：村民交易的第一项花费翻倍（每个村民只处理一次）
        if (!(event.getTarget() instanceof Villager villager)) return;
        if (!tomes.contains(SinTome.GREED)) return;
        // The flag is stored in the villager's persistent data and set before the offers are
        // rewritten. Each villager is therefore rewritten only once, however many Greed players
        // interact with it.
        if (villager.getPersistentData().m_128471_("book_of_sins_greed")) return;
        villager.getPersistentData().m_128379_("book_of_sins_greed", true);
        MerchantOffers offers = villager.m_6616_();
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer offer = offers.get(i);
            // The cost is copied before it is changed, and each slot gets a new MerchantOffer. The
            // doubled count is capped at m_41741_: 20 becomes 40, and 40 becomes 64 when the cap
            // is 64. The other two stacks are copied unchanged.
            ItemStack costA = offer.m_45358_().m_41777_();
            if (!costA.m_41619_()) {
                costA.m_41764_(Math.min(costA.m_41741_(), costA.m_41613_() * 2));
            }
            offers.set(i, new MerchantOffer(
                    costA, offer.m_45364_().m_41777_(), offer.m_45368_().m_41777_(),
                    offer.m_45371_(), offer.m_45373_(), offer.m_45379_(), offer.m_45378_()));
        }
    }

    // =====================================================================
    // 贪婪：10% 概率破坏方块失败 / 怠惰：挖掘时 10% 概率获得负面效果
    // =====================================================================
    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.m_9236_().f_46443_) return;
        Set<SinTome> tomes = SinTomes.equipped(player);
        // A Greed cancel returns, so a cancelled break also skips the Sloth roll. Otherwise the
        // two 10% rolls are independent.
        if (tomes.contains(SinTome.GREED)
                && player.m_217043_().m_188501_() < 0.1f) {
            event.setCanceled(true);
            return;
        }
        if (tomes.contains(SinTome.SLOTH)
                && player.m_217043_().m_188501_() < 0.1f) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 2));
        }
    }

    // =====================================================================
    // 暴食：进食后受到等同营养值的伤害
    // =====================================================================
    @SubscribeEvent
    public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        Player player = asPlayer(event.getEntity());
        if (player == null) return;
        SinState.of(player);
        Set<SinTome> tomes = SinTomes.equipped(player);
        if (!tomes.contains(SinTome.GLUTTONY)) return;
        ItemStack stack = event.getItem();
        FoodProperties food = stack.m_41720_().getFoodProperties(stack, player);
        // Items whose getFoodProperties returns null end the handler here.
        if (food == null) return;
        // 根据营养值造成等值伤害
        if (food.m_38744_() > 0) {
            player.m_6469_(player.m_269291_().m_269264_(), food.m_38744_());
        }
        // 物品 id 含 golden 的食物：附加 10 秒效果
        ResourceLocation foodId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Only the registry path is searched for the substring, so any item whose path contains it
        // qualifies, whatever its namespace.
        if (foodId != null && foodId.m_135815_().contains("golden")) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0));
        }
    }

    // =====================================================================
    // 怠惰：传送后锁定行动 3 秒
    // =====================================================================
    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        if (SinTomes.equipped(player).contains(SinTome.SLOTH)) {
            // All three lock effects get the same 60 duration.
            lockMotion(player, 60);
        }
    }

    // =====================================================================
    // 怠惰：醒来时记录睡眠日并随机获得 5 种效果
    // =====================================================================
    @SubscribeEvent
    public static void onWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        if (SinTomes.equipped(player).contains(SinTome.SLOTH)) {
            SinState state = SinState.of(player);
            // Dividing by 24000 turns the time into a day index. The Sloth penalty in onPlayerTick
            // must divide the same way or the day counts drift apart.
            state.lastSleepDay = player.m_9236_().m_46468_() / 24000L;
            // The pool has 8 entries with fixed durations, and each wake-up applies 5 of them.
            List<MobEffectInstance> pool = List.of(
                    new MobEffectInstance(MobEffects.f_19613_, 1200, 0),
                    new MobEffectInstance(MobEffects.f_19597_, 1200, 0),
                    new MobEffectInstance(MobEffects.f_19599_, 1200, 0),
                    new MobEffectInstance(MobEffects.f_19612_, 1200, 0),
                    new MobEffectInstance(MobEffects.f_19604_, 600, 0),
                    new MobEffectInstance(MobEffects.f_19610_, 400, 0),
                    new MobEffectInstance(MobEffects.f_19614_, 600, 0),
                    new MobEffectInstance(MobEffects.f_19590_, 2400, 0));
            // 随机取 5 个不同效果
            ArrayList<MobEffectInstance> shuffled = new ArrayList<>(pool);
            // This is a Fisher–Yates shuffle. For j from 7 down to 1, k is drawn with bound j + 1
            // and used as an index into 0..j, and the entries at j and k are swapped. The first 5
            // entries are then applied.
            for (int j = shuffled.size() - 1; j > 0; j--) {
                int k = player.m_217043_().m_188503_(j + 1);
                MobEffectInstance tmp = shuffled.get(j);
                shuffled.set(j, shuffled.get(k));
                shuffled.set(k, tmp);
            }
            // The size check keeps the loop in range if the pool ever holds fewer than 5 entries.
            for (int j = 0; j < 5 && j < shuffled.size(); j++) {
                player.m_7292_(shuffled.get(j));
            }
        }
    }

    // =====================================================================
    // 怠惰：重生后 2 分钟内多项属性 -50%
    // =====================================================================
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        if (!SinTomes.equipped(player).contains(SinTome.SLOTH)) return;
        SinState state = SinState.of(player);
        // 用修饰符标记，到期后在 tick 中清理
        int expire = player.f_19797_ + 2400;
        for (var attr : List.of(Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22279_,
                Attributes.f_22283_, Attributes.f_22284_)) {
            // applyMod clears any earlier SLOTH4_BASE modifier first, so dying again resets the
            // -0.5 instead of stacking it.
            applyMod(player, attr, SLOTH4_BASE, -0.5);
            state.timedMods.add(new SinState.TimedMod(SLOTH4_BASE, attr, expire));
        }
    }

    // =====================================================================
    // 退出时清理状态
    // =====================================================================
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        SinState.remove(event.getEntity().m_20148_());
    }

    // =====================================================================
    // 属性修饰符层 + 周期效果层（每 20 tick）
    // =====================================================================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handling only the END phase, and only where f_46443_ is false, processes each player
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        Player player = event.player;
        Set<SinTome> tomes = SinTomes.equipped(player);
        SinState state = SinState.of(player);
        // Everything above the early return on !oneSecond runs on every END-phase tick. Everything
        // below it runs only when the counter is a multiple of 20.
        boolean oneSecond = player.f_19797_ % 20 == 0;

        // ========== 逐 tick 处理 ==========
        // 暴怒：叠层过期后移除减益
        if (state.wrathStacks > 0 && player.f_19797_ > state.wrathExpire) {
            // Stacks reset only after f_19797_ passes wrathExpire. applyWrathStack moves
            // wrathExpire 60 steps further on every hit, so steady attacking keeps the stack
            // growing.
            state.wrathStacks = 0;
            removeMod(player, Attributes.f_22283_, WRATH_STACK);
            removeMod(player, AcCoreAttributes.resolve(AcCoreAttributes.DRAW_SPEED.get()), WRATH_STACK);
        }
        // 结算待处理的自伤
        if (state.pendingSelfHarm > 0.0) {
            // Everything queued since the last tick is paid in one hit. Two self-harms of 1.2 and
            // 0.8 become a single 2.0.
            player.m_6469_(player.m_269291_().m_269264_(), (float) state.pendingSelfHarm);
            state.pendingSelfHarm = 0.0;
        }
        // 清理过期的定时属性减益
        if (!state.timedMods.isEmpty()) {
            // Expired entries are collected first and removed after the loop, so timedMods is
            // never changed while it is being iterated.
            List<SinState.TimedMod> expired = new ArrayList<>();
            for (SinState.TimedMod tm : state.timedMods) {
                if (player.f_19797_ > tm.expireTick()) {
                    AttributeInstance inst = player.m_21051_(tm.attribute());
                    if (inst != null) inst.m_22120_(tm.id());
                    expired.add(tm);
                }
            }
            state.timedMods.removeAll(expired);
        }

        // ========== 周期效果层（1 秒一次） ==========
        if (!oneSecond) return;

        // 按装备的罪书授予/回收罪孽资源
        IPlayerResources res = player.getCapability(AcCapabilities.PLAYER_RESOURCES).orElse(null);
        // Without the capability, nothing is granted or taken back and grantedSins stays
        // unchanged.
        if (res != null) {
            // Each equipped tome adds 7 SIN once. The second loop takes 7 back when a tome leaves
            // the set. grantedSins remembers which tomes have been paid out, so re-equipping does
            // not grant twice.
            for (SinTome t : tomes) {
                if (!state.grantedSins.contains(t)) {
                    res.add(ResourceType.SIN, SinTome.SIN_PER_TOME);
                    state.grantedSins.add(t);
                }
            }
            // Iterating a copy lets this loop remove entries from grantedSins. The tome is
            // forgotten whatever tryPay returns.
            for (SinTome t : List.copyOf(state.grantedSins)) {
                if (!tomes.contains(t)) {
                    res.tryPay(ResourceType.SIN, SinTome.SIN_PER_TOME);
                    state.grantedSins.remove(t);
                }
            }
        }

        // 清理未装备对应罪的属性修饰符
        if (!tomes.contains(SinTome.ENVY)) {
            // These checks run once a second, so a tome's modifiers are gone within 20 steps of
            // unequipping it.
            removeMod(player, Attributes.f_22279_, ENVY6_MOVE);
            removeMod(player, Attributes.f_22283_, ENVY7_ATTACK);
            removeMod(player, AcCoreAttributes.resolve(AcCoreAttributes.DRAW_SPEED.get()), ENVY7_DRAW);
        }
        if (!tomes.contains(SinTome.SLOTH)) {
            removeMod(player, Attributes.f_22279_, SLOTH5_MOVE);
            removeMod(player, Attributes.f_22281_, SLOTH5_ATTACK);
            // Long.MIN_VALUE switches the Sloth day penalty off until the next wake-up stores a
            // real day. The -1 forces the modifiers to be rewritten at that point.
            state.appliedNoSleepPenalty = -1;
            state.lastSleepDay = Long.MIN_VALUE;
        }

        // 嫉妒：攻速 >3 则移速 -50%；移速 >3 则攻速与拉弓速度 -50%
        if (tomes.contains(SinTome.ENVY)) {
            // Both speeds are read before either modifier is rewritten, and the values include the
            // modifiers set one second earlier. An amount of 0.0 makes applyMod remove the
            // modifier, so dropping back to 3.0 or below lifts the penalty.
            double attackSpeed = value(player, Attributes.f_22283_);
            double moveSpeed = value(player, Attributes.f_22279_);
            applyMod(player, Attributes.f_22279_, ENVY6_MOVE, attackSpeed > 3.0 ? -0.5 : 0.0);
            applyMod(player, Attributes.f_22283_, ENVY7_ATTACK, moveSpeed > 3.0 ? -0.5 : 0.0);
            applyMod(player, AcCoreAttributes.resolve(AcCoreAttributes.DRAW_SPEED.get()), ENVY7_DRAW,
                    moveSpeed > 3.0 ? -0.5 : 0.0);
        }

        // 怠惰：未睡觉按天衰减移速/攻击 5%/天，上限 50%
        if (tomes.contains(SinTome.SLOTH) && state.lastSleepDay != Long.MIN_VALUE) {
            // Example: sleep on day 5. Days 5 and 6 give a count of 0, day 8 gives 2 and a
            // modifier of -0.10, and from day 16 on the count clamps at 10 for -0.5. The max with
            // 0 also covers a lastSleepDay later than now.
            long now = player.m_9236_().m_46468_() / 24000L;
            int penaltyDays = (int) Math.min(10L, Math.max(0L, now - state.lastSleepDay - 1));
            // appliedNoSleepPenalty caches the last day count, so the two modifiers are rewritten
            // only when it changes. Setting it to -1 while SLOTH is off forces a rewrite after
            // SLOTH is equipped again.
            if (penaltyDays != state.appliedNoSleepPenalty) {
                state.appliedNoSleepPenalty = penaltyDays;
                double modifier = -0.05 * penaltyDays;
                applyMod(player, Attributes.f_22279_, SLOTH5_MOVE, modifier);
                applyMod(player, Attributes.f_22281_, SLOTH5_ATTACK, modifier);
            }
        }

        // 色欲：受冻后持续保持冰冻，着火才能解除
        if (tomes.contains(SinTome.LUST)) {
            // 着火时解除锁定并标记已解冻
            if (player.m_6060_()) {
                // Trace: once m_146888_ is positive while frozenThawed is false, the latch is set
                // and m_146917_(140) is reapplied every second. While m_6060_ is true, the latch
                // clears and thawed is set. After m_146888_ falls to 0, thawed clears, so the next
                // freeze latches again.
                state.frozenLatch = false;
                state.frozenThawed = true;
            }
            // 未冰冻时重置解冻标记；冰冻且未解冻时锁定
            if (player.m_146888_() <= 0) {
                state.frozenThawed = false;
            } else if (!state.frozenThawed) {
                state.frozenLatch = true;
            }
            // 锁定且未着火 → 维持冰冻刻数
            if (state.frozenLatch && !player.m_6060_()) {
                player.m_146917_(140);
            }
            // 调试日志
            if (state.frozenLatch != state.frozenThawed) {
                BookOfSins.LOGGER.info("[DEBUG lust_freeze] latch={} thawed={} frozen={} onFire={}",
                        state.frozenLatch, state.frozenThawed, player.m_146888_(), player.m_6060_());
            }
        }

        // 色欲：附近投掷出的金锭刷新拾取延迟
        if (tomes.contains(SinTome.LUST)) {
            // The search box is the player's m_20191_ box inflated by 32.0. Stacks that pass
            // isLustTossedGold get m_32010_(40) every second, and the same lookup drops entries
            // that have expired.
            for (ItemEntity item : player.m_9236_().m_45976_(
                    ItemEntity.class,
                    player.m_20191_().m_82400_(32.0))) {
                if (item.m_32055_().m_150930_(Items.f_42417_) && isLustTossedGold(item.m_20148_())) {
                    item.m_32010_(40);
                }
            }
        }

        // 色欲：每 5 秒 30% 概率使附近成年动物进入求偶状态
        if (tomes.contains(SinTome.LUST) && player.f_19797_ % 100 == 0
                && player.m_217043_().m_188501_() < 0.3f) {
            // This code runs only on multiples of 20, so the %100 test passes once every 100
            // steps. A single 30% roll covers every animal within 8.0 that has m_146764_ of at
            // least 0 and m_27593_ false.
            for (Animal animal : player.m_9236_().m_45976_(Animal.class,
                    player.m_20191_().m_82400_(8.0))) {
                if (animal.m_146764_() >= 0 && !animal.m_27593_()) {
                    animal.m_27595_(player);
                }
            }
        }

        // 傲慢：32 格内怪物追踪范围 +5
        if (tomes.contains(SinTome.PRIDE) && player.f_19797_ % 40 == 0) {
            // The check runs every 40 steps. The m_22111_ lookup ensures that each monster
            // receives the +5.0 ADDITION modifier only once.
            for (Monster monster : player.m_9236_().m_45976_(
                    Monster.class,
                    player.m_20191_().m_82400_(32.0))) {
                AttributeInstance follow = monster.m_21051_(Attributes.f_22277_);
                if (follow != null && follow.m_22111_(PRIDE2_MOB_FOLLOW) == null) {
                    follow.m_22118_(new AttributeModifier(PRIDE2_MOB_FOLLOW,
                            "book_of_sins:pride_aggro", 5.0, AttributeModifier.Operation.ADDITION));
                }
            }
        }

        // 色欲：每 60 分钟随机获得一种效果（持续 60 分钟）
        if (tomes.contains(SinTome.LUST) && player.f_19797_ >= state.nextBuffReroll) {
            // The next time is counted from the current f_19797_, not from the old deadline.
            // Because the check runs only on multiples of 20, each roll lands on the first such
            // step at or after the deadline.
            state.nextBuffReroll = player.f_19797_ + 72000;
            // randomOf picks one of the 10 entries, and only one of them has amplifier 1.
            player.m_7292_(randomOf(player, List.of(
                    new MobEffectInstance(MobEffects.f_19605_, 72000, 0),
                    new MobEffectInstance(MobEffects.f_19606_, 72000, 0),
                    new MobEffectInstance(MobEffects.f_19607_, 72000, 0),
                    new MobEffectInstance(MobEffects.f_19608_, 72000, 0),
                    new MobEffectInstance(MobEffects.f_19611_, 72000, 0),
                    new MobEffectInstance(MobEffects.f_19596_, 72000, 0),
                    new MobEffectInstance(MobEffects.f_19600_, 72000, 0),
                    new MobEffectInstance(MobEffects.f_19603_, 72000, 0),
                    new MobEffectInstance(MobEffects.f_19617_, 72000, 1),
                    new MobEffectInstance(MobEffects.f_19621_, 72000, 0))));
        }
        // 色欲：每 10 分钟扣 100 级经验
        if (tomes.contains(SinTome.LUST) && player.f_19797_ >= state.nextXpLoss) {
            // The scheduling matches the buff roll, with 12000 steps between losses.
            state.nextXpLoss = player.f_19797_ + 12000;
            player.m_6756_(-100);
        }

        // 暴食：每 60 秒 1% 概率使第一组可堆叠物品减少 10%（至少 1 个）
        if (tomes.contains(SinTome.GLUTTONY) && player.f_19797_ >= state.nextFoodDecay) {
            // Example: the first stack found with m_41614_ true and 25 items loses 2, and one with
            // 5 items loses max(1, 0) = 1. Stacks of 1 are skipped. f_35974_ is scanned before
            // f_35976_, and the loop stops after one stack.
            state.nextFoodDecay = player.f_19797_ + 1200;
            if (player.m_217043_().m_188501_() < 0.01f) {
                List<ItemStack> all = new ArrayList<>(player.m_150109_().f_35974_);
                all.addAll(player.m_150109_().f_35976_);
                for (ItemStack stack : all) {
                    if (stack.m_41614_() && stack.m_41613_() > 1) {
                        stack.m_41774_(Math.max(1, stack.m_41613_() / 10));
                        break;
                    }
                }
            }
        }
        // 暴食：持续刷新一个不显示粒子的效果
        if (tomes.contains(SinTome.GLUTTONY)) {
            // The effect is reapplied every 20 steps with a duration of 60, so a new instance
            // arrives before the previous one would end.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 60, 0, true, false));
        }

    }

    /**
     * Each call adds one stack and moves the deadline. The modifier is rewritten with the full
     * total rather than added to, so the third stack sets -0.15 on both f_22283_ and DRAW_SPEED
     * under WRATH_STACK.
     */
    private static void applyWrathStack(Player player, SinState state) {
        state.wrathStacks++;
        state.wrathExpire = player.f_19797_ + 60; // 3 秒内有效
        double modifier = -0.05 * state.wrathStacks;
        applyMod(player, Attributes.f_22283_, WRATH_STACK, modifier);
        applyMod(player, AcCoreAttributes.resolve(AcCoreAttributes.DRAW_SPEED.get()), WRATH_STACK, modifier);
    }

    /**
     * The modifier with this id is cleared first, then a MULTIPLY_TOTAL modifier is added unless
     * the amount is 0. Repeated calls therefore replace the value instead of stacking it, and 0
     * means no modifier. A missing attribute instance makes the call a no-op.
     */
    private static void applyMod(Player player, Attribute attribute, UUID id, double amount) {
        AttributeInstance inst = player.m_21051_(attribute);
        if (inst == null) return;
        inst.m_22120_(id);
        if (amount != 0.0) {
            inst.m_22118_(new AttributeModifier(id, "book_of_sins:sin_curse", amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    private static void removeMod(Player player, Attribute attribute, UUID id) {
        AttributeInstance inst = player.m_21051_(attribute);
        if (inst != null) inst.m_22120_(id);
    }

    /**
     * Returns 0.0 when the player lacks the attribute, which the Envy checks read as not above
     * 3.0.
     */
    private static double value(Player player, Attribute attribute) {
        AttributeInstance inst = player.m_21051_(attribute);
        return inst == null ? 0.0 : inst.m_22135_();
    }

    /**
     * Stacks with m_41763_ false never match. Example: with an m_41776_ of 240 the threshold is
     * 120.0, so 121 passes and 120 does not.
     */
    private static boolean isBelowHalfDurability(ItemStack stack) {
        return stack.m_41763_() && stack.m_41773_() > stack.m_41776_() / 2.0;
    }

    /**
     * All three effects share the given duration, with amplifiers 9, 1 and 3.
     */
    private static void lockMotion(Player player, int ticks) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ticks, 9));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, ticks, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, ticks, 3));
    }

    private static MobEffectInstance randomOf(Player player, List<MobEffectInstance> pool) {
        // The index is drawn with bound pool.size(), so the pool must not be empty.
        return pool.get(player.m_217043_().m_188503_(pool.size()));
    }

    private static Player asPlayer(Entity entity) {
        // Callers treat null as nothing to do. That covers both non-players and entities whose
        // m_9236_ has f_46443_ set.
        return entity instanceof Player p && !p.m_9236_().f_46443_ ? p : null;
    }
}
