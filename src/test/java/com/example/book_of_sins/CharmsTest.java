/*
 * Tests each of the six charms on a freshly joined player. wearing puts the item into a curios
 * "charm" slot, value reads the player's attribute totals, hit returns the damage a blow lands,
 * and run advances the level tick by tick so timed passives can run out. Timed checks count 20
 * ticks per second and assert one tick before and one tick after a boundary, which pins it
 * exactly. The last test checks that the day and night charms refuse each other in either order.
 */
package com.example.book_of_sins;

import static com.example.book_of_sins.TestHost.*;
import static com.example.book_of_sins.effect.BosMobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.ac_core.attr.AcCoreAttributes;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** The six charms as Curios wears them (stats while worn, passives through the game's actions). */
class CharmsTest {
    /** A player who joined, wearing the named charms in the charm slots AC Core gives players. */
    static ServerPlayer wearing(String name, String... charms) {
        // Charm i goes into charm slot i, so a call can name no more charms than the six charm
        // slots ModLoadingTest expects. A refused equip fails at once, with the charm's name as
        // the message.
        ServerPlayer p = join(startServer(), name);
        for (int i = 0; i < charms.length; i++) assertTrue(CuriosApi.equip(p, "charm", i, new ItemStack(item(charms[i]))), charms[i]);
        return p;
    }

    /**
     * At 20 ticks per second, 200 ticks is 10 s and 60 ticks is 3 s.
     */
    static void run(Level level, int ticks) { for (int i = 0; i < ticks; i++) level.tick(); }

    @Test
    void fallenSkull() {
        ServerPlayer p = wearing("Skull", "fallen_skull");
        Level level = p.m_9236_();
        // The value is 11 while the charm is worn and 1 once it is taken off, so the charm adds 10
        // to a base of 1.
        assertEquals(11, value(p, Attributes.f_22281_));
        assertEquals(15, hit(p, spawn(level, EntityType.f_20501_, 1), 10), 1e-4, "+50 % on the undead");
        Monster spider = spawn(level, EntityType.f_20479_, 1);
        assertEquals(10, hit(p, spider, 10), 1e-4);
        // The hit of 10 leaves the spider at 6, so half of 4 makes 8. After 200 ticks (10 s) the
        // full 4 applies: 8 + 4 = 12.
        spider.m_5634_(4);
        assertEquals(8, spider.m_21223_(), 1e-4, "its healing halved for 10 s");
        run(level, 200);
        spider.m_5634_(4);
        assertEquals(12, spider.m_21223_(), 1e-4);
        CuriosApi.unequip(p, "charm", 0);
        assertEquals(1, value(p, Attributes.f_22281_), "taken off: the stat goes");
    }

    @Test
    void abyssalTalon() {
        ServerPlayer p = wearing("Talon", "abyssal_talon");
        Level level = p.m_9236_();
        assertEquals(4.4, value(p, Attributes.f_22283_), 1e-6);
        assertEquals(5, value(p, AcCoreAttributes.ARMOR_PIERCE.get()));
        Monster armoured = spawn(level, EntityType.f_20501_, 1);
        // A base of 4 is set so the halving shows: one hit leaves 2, and because armour is present
        // the +10 % bonus does not apply and 10 stays 10.
        armoured.m_21051_(Attributes.f_22284_).setBaseValue(4);
        assertEquals(10, hit(p, armoured, 10), 1e-4);
        assertEquals(2, armoured.m_21230_(), "armour halved");
        assertEquals(11, hit(p, spawn(level, EntityType.f_20501_, 2), 10), 1e-4, "+10 % on the unarmoured");
        // The second hit lands at tick 50 and restarts the timer. The shred holds through the next
        // 100 ticks and lifts on the 101st, which is 5 s after the last hit rather than 5 s after
        // the first.
        run(level, 50);
        hit(p, armoured, 1);
        assertEquals(2, armoured.m_21230_(), "a new hit renews the shred, never deepens it");
        run(level, 100);
        assertEquals(2, armoured.m_21230_());
        run(level, 1);
        assertEquals(4, armoured.m_21230_(), "gone 5 s after the last hit");
    }

    @Test
    void dreadflame() {
        ServerPlayer p = wearing("Flame", "dreadflame");
        p.m_6469_(p.m_269291_().lava(), 5);
        assertEquals(20, p.m_21223_(), "fire never hurts its wearer");
        Monster warden = spawn(p.m_9236_(), EntityType.f_217015_, 1);
        assertEquals(15, hit(p, warden, 10), 1e-4);
        assertEquals(15, hit(p, warden, 10), 1e-4);
        // Besides the two hits of 15, the burn adds 2 stacks × 5 per second × 3 s = 30 and stops
        // there, even though 5 s are run.
        run(p.m_9236_(), 100);
        assertEquals(440, warden.m_21223_(), 1e-4, "5 a stack each second, until 3 s without a hit");
    }

    @Test
    void finalCanto() {
        ServerPlayer p = wearing("Canto", "final_canto");
        Level level = p.m_9236_();
        assertEquals(0.133, value(p, Attributes.f_22279_), 1e-6);
        assertEquals(3, value(p, Attributes.f_22284_));
        assertEquals(3, value(p, Attributes.f_22285_));
        Monster warden = spawn(level, EntityType.f_217015_, 1);
        run(level, 1); // a hit at game time 0 is stored as 0, which reads as "never in combat"
        assertEquals(6.7, hit(warden, p, 10), 1e-4);
        assertEquals(10.3, hit(p, warden, 10), 1e-4);
        assertFalse(p.m_21023_(STAR_BLESSING.get()), "no stars while in combat");
        // 200 ticks is exactly the 10 s out of combat. The hit that follows is the one that grants
        // all three stars.
        run(level, 200);
        hit(p, warden, 10);
        for (var star : List.of(STAR_BLESSING, STAR_SAGE, STAR_REDEMPTION)) assertTrue(p.m_21023_(star.get()), "stars after 10 s out of combat");
    }

    @Test
    void dayClamor() {
        ServerPlayer p = wearing("Day", "day_clamor");
        Level level = p.m_9236_();
        assertEquals(0.5, value(p, AcCoreAttributes.ARMOR_SHRED.get()));
        Monster first = spawn(level, EntityType.f_20501_, 1), second = spawn(level, EntityType.f_20501_, 2);
        assertEquals(11, hit(p, first, 10), 1e-4);
        hit(p, second, 1);
        assertTrue(first.m_21525_(), "its AI frozen");
        assertFalse(second.m_21525_(), "one freeze in 30 s");
        // The freeze starts at the first hit: 60 ticks keep it and the 61st ends it. Then 60 + 1 +
        // 539 = 600 ticks, the 30 s cooldown, after which a hit on the second zombie freezes it.
        run(level, 60);
        assertTrue(first.m_21525_());
        run(level, 1);
        assertFalse(first.m_21525_(), "released after 3 s");
        run(level, 539);
        hit(p, second, 1);
        assertTrue(second.m_21525_());
    }

    @Test
    void nightHush() {
        ServerPlayer p = wearing("Night", "night_hush");
        assertEquals(0.5, value(p, AcCoreAttributes.ARMOR_SHRED.get()));
        Monster warden = spawn(p.m_9236_(), EntityType.f_217015_, 1);
        // 11.5 = 10 × 1.1 plus 0.5, which is the 0.1 % of max health. A second hit in the same
        // tick gets only the 11, and 10 ticks (half a second) later the extra hit returns.
        assertEquals(11.5, hit(p, warden, 10), 1e-3, "+10 % and an extra hit of 0.1 % of max health");
        assertEquals(11, hit(p, warden, 10), 1e-3, "one extra hit each half second");
        run(p.m_9236_(), 10);
        assertEquals(11.5, hit(p, warden, 10), 1e-3);
    }

    @Test
    void dayClamorAndNightHushAreNeverWornTogether() {
        ServerPlayer p = wearing("Dusk", "day_clamor");
        // Slot 1 is free, so the refusal comes from the pairing rule and not from a taken slot.
        // Once day_clamor is removed, night_hush fits, and day_clamor is then refused the other
        // way round.
        assertFalse(CuriosApi.equip(p, "charm", 1, new ItemStack(item("night_hush"))));
        assertEquals(0.5, value(p, AcCoreAttributes.ARMOR_SHRED.get()), "a refused charm adds nothing");
        CuriosApi.unequip(p, "charm", 0);
        assertTrue(CuriosApi.equip(p, "charm", 1, new ItemStack(item("night_hush"))));
        assertFalse(CuriosApi.equip(p, "charm", 0, new ItemStack(item("day_clamor"))));
    }
}
