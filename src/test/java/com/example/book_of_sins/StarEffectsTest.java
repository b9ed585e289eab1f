/*
 * Measures the three star effects against a warden target and the player's own health: an arrow
 * shot and a melee hit read each star's damage bonus, and ticking the player reads its
 * regeneration or effect extension. Each test joins a fresh server through TestHost and takes
 * health as a before-and-after difference.
 */
package com.example.book_of_sins;

import static com.example.book_of_sins.TestHost.*;
import static com.example.book_of_sins.effect.BosMobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** The three star effects, as the living tick applies them and as hurting and healing meet them. */
class StarEffectsTest {
    /**
     * Joins a fresh server and gives the star effect for 1000 ticks at amplifier 0, longer than
     * every tick count used below.
     */
    static ServerPlayer starred(String name, RegistryObject<MobEffect> star) {
        ServerPlayer p = join(startServer(), name);
        p.m_7292_(new MobEffectInstance(star.get(), 1000, 0));
        return p;
    }

    /** The player's arrow hits the target (2 damage); gives the health it lost. */
    static float shoot(ServerPlayer p, LivingEntity target) {
        float before = target.m_21223_();
        // The arrow spawns at x = 1 and is owned by p, so the hit counts as p's ranged damage.
        AbstractArrow arrow = spawn(p.m_9236_(), EntityType.ARROW, 1);
        arrow.setOwner(p);
        arrow.onHitEntity(target);
        return before - target.m_21223_();
    }

    @Test
    void blessing() {
        ServerPlayer p = starred("Blessed", STAR_BLESSING);
        LivingEntity warden = spawn(p.m_9236_(), EntityType.f_217015_, 1);
        // Blessing leaves the 2-damage arrow alone but turns a 10-point melee hit into 13.
        assertEquals(2, shoot(p, warden), 1e-4);
        assertEquals(13, hit(p, warden, 10), 1e-4, "+30 % melee");
        p.m_21153_(10);
        // 40 ticks are two seconds, so two hearts of 2 health each take 10 up to 14.
        ticks(p, 40);
        assertEquals(14, p.m_21223_(), 1e-4, "a heart each second");
    }

    @Test
    void sage() {
        ServerPlayer p = starred("Sage", STAR_SAGE);
        LivingEntity warden = spawn(p.m_9236_(), EntityType.f_217015_, 1);
        // Sage is the other way round: the arrow's 2 becomes 2.6 and melee stays at 10.
        assertEquals(2.6, shoot(p, warden), 1e-4, "+30 % non-melee");
        assertEquals(10, hit(p, warden, 10), 1e-4);
        p.m_21153_(4);
        // 400 ticks make two ten-second steps; going from 4 to 14 means 5 per step, a quarter of
        // 20.
        ticks(p, 400);
        assertEquals(14, p.m_21223_(), 1e-4, "a quarter of max health each ten seconds");
    }

    @Test
    void redemption() {
        ServerPlayer p = starred("Redeemed", STAR_REDEMPTION);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 300, 0));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, MobEffectInstance.INFINITE_DURATION, 0));
        p.m_21153_(10);
        // Healing 2 from 10 gives 2 × 1.3 = 2.6, so 12.6.
        p.m_5634_(2);
        assertEquals(12.6, p.m_21223_(), 1e-4, "+30 % healing");
        // After 200 ticks, ten seconds, the 300-tick effect has 300 − 200 = 100 left plus the
        // 20-tick bonus, giving 120.
        ticks(p, 200);
        assertEquals(120, p.getEffect(MobEffects.f_19596_).m_19557_(), "a second more each ten seconds");
        assertTrue(p.getEffect(MobEffects.f_19611_).m_267577_(), "an infinite effect stays infinite");
    }
}
