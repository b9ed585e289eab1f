/*
 * Registers three beneficial mob effects under the book_of_sins namespace and wires their bonuses.
 * Each effect class does its periodic work in m_6742_, which acts only while f_46443_ is false and
 * the entity's f_19797_ counter hits the period. StarEvents, a Forge event-bus subscriber,
 * multiplies hurt and heal amounts by 1.3 when the relevant effect is present. The get() calls in
 * StarEvents need EFFECTS registration to have run before any hurt or heal event arrives.
 */
package com.example.book_of_sins.effect;

import com.example.ac_core.mixin.MobEffectInstanceAccessor;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The three star reward effects:
 * <ul>
 *   <li>{@link #STAR_REDEMPTION}: {@code +30 %} healing received, and every ten seconds each
 *       other timed effect's remaining duration is extended by one second.</li>
 *   <li>{@link #STAR_BLESSING}: +30&nbsp;% melee damage dealt, and a small heal every second.</li>
 *   <li>{@link #STAR_SAGE}: +30&nbsp;% non-melee damage dealt, and a heal every ten seconds.</li>
 * </ul>
 */
public final class BosMobEffects {

    /**
     * Entries are created from their suppliers when the registry fires, so each effect class is
     * built once and shared by every entity holding it.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "book_of_sins");

    public static final RegistryObject<MobEffect> STAR_BLESSING =
            EFFECTS.register("star_blessing", StarBlessingEffect::new);
    public static final RegistryObject<MobEffect> STAR_SAGE =
            EFFECTS.register("star_sage", StarSageEffect::new);
    public static final RegistryObject<MobEffect> STAR_REDEMPTION =
            EFFECTS.register("star_redemption", StarRedemptionEffect::new);

    private BosMobEffects() {}

    /** Heals one heart every second. */
    public static class StarBlessingEffect extends MobEffect {
        public StarBlessingEffect() {
            super(MobEffectCategory.BENEFICIAL, 0x5BC8F5);
        }

        /**
         * Returns true regardless of duration and amplifier, so the period depends only on the
         * modulo test in m_6742_.
         */
        @Override
        public boolean m_6584_(int duration, int amplifier) {
            return true;
        }

        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            // The amplifier is ignored, so every level of the effect heals the same flat 2.0 each
            // time f_19797_ is a multiple of 20.
            if (!entity.m_9236_().f_46443_ && entity.f_19797_ % 20 == 0) {
                entity.m_5634_(2.0F);
            }
        }
    }

    /** Heals a quarter of max health every ten seconds. */
    public static class StarSageEffect extends MobEffect {
        public StarSageEffect() {
            super(MobEffectCategory.BENEFICIAL, 0x8E7CC3);
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            return true;
        }

        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (!entity.m_9236_().f_46443_ && entity.f_19797_ % 200 == 0) {
                // The amount scales with m_21233_, so a value of 20 gives a 5.0 heal every 200
                // counts of f_19797_.
                entity.m_5634_(entity.m_21233_() * 0.25F);
            }
        }
    }

    /**
     * Every ten seconds, each non-infinite timed effect's remaining duration grows by one second.
     */
    public static class StarRedemptionEffect extends MobEffect {
        public StarRedemptionEffect() {
            super(MobEffectCategory.BENEFICIAL, 0xF2C14E);
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            return true;
        }

        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            // Inverting the gate lets the loop below run only server-side and once per 200 counts
            // of f_19797_.
            if (entity.m_9236_().f_46443_ || entity.f_19797_ % 200 != 0) return;
            for (MobEffectInstance instance : entity.m_21220_()) {
                // Instances flagged by m_267577_ or with no positive m_19557_ are left alone.
                // Every other one gains 20, e.g. 100 becomes 120. The collection includes this
                // effect itself, so Redemption also lengthens its own remaining time.
                if (instance.m_267577_() || instance.m_19557_() <= 0) continue;
                ((MobEffectInstanceAccessor) instance).ac_core$setDuration(instance.m_19557_() + 20);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "book_of_sins")
    public static class StarEvents {
        @SubscribeEvent
        public static void onHurt(LivingHurtEvent event) {
            if (event.getEntity().m_9236_().f_46443_) return;
            // Damage whose m_7639_ is not a LivingEntity gets no bonus.
            if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
            // Any source whose m_7640_ differs from the attacker counts as non-melee, so it can
            // only be boosted by Sage.
            boolean melee = event.getSource().m_7640_() == attacker;
            // The else-if applies at most one 1.3 factor per hit. For example, 10 damage becomes
            // 13.
            if (melee && attacker.m_21023_(BosMobEffects.STAR_BLESSING.get())) {
                event.setAmount(event.getAmount() * 1.3F);
            } else if (!melee && attacker.m_21023_(BosMobEffects.STAR_SAGE.get())) {
                event.setAmount(event.getAmount() * 1.3F);
            }
        }

        @SubscribeEvent
        public static void onHeal(LivingHealEvent event) {
            LivingEntity entity = event.getEntity();
            if (entity.m_9236_().f_46443_) return;
            if (entity.m_21023_(BosMobEffects.STAR_REDEMPTION.get())) {
                // A 4.0 heal becomes 5.2. The check is on the entity being healed, not on whatever
                // caused the heal.
                event.setAmount(event.getAmount() * 1.3F);
            }
        }
    }
}
