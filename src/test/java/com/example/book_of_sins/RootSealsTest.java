/*
 * Tests each root seal by equipping it in the god_seal curio slots, then driving damage, ticks,
 * eating, kills and a crafting take through the TestHost helpers. sealed() joins a player, fixes
 * its random roll and equips the seals in slot order. kill() finds the drop by diffing the level's
 * entities before and after the blow. The envy test shows attribute bonuses being applied on every
 * 20th tick, which is why the other tests tick 20 times before reading values.
 */
package com.example.book_of_sins;

import static com.example.book_of_sins.TestHost.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.event.AcLootEnchantLevelEvent;
import com.example.book_of_sins.sins.RootSeals;
import com.example.book_of_sins.sins.SinTome;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** Each worn root seal through the game's actions, lust's unique drops, and seals left in the crafting grid. */
class RootSealsTest {
    /**
     * The roll goes through TestHost.roll and becomes the player's random source, so chance-based
     * outcomes are fixed for each test.
     */
    static ServerPlayer sealed(MinecraftServer server, String name, float roll, SinTome... seals) {
        ServerPlayer p = join(server, name);
        p.setRandom(roll(roll));
        // Seal i goes into god_seal slot i, and any refused equip fails the test.
        for (int i = 0; i < seals.length; i++) assertTrue(CuriosApi.equip(p, "god_seal", i, seal(seals[i])));
        return p;
    }

    static ItemStack seal(SinTome sin) { return new ItemStack(RootSeals.SEALS.get(sin).get()); }

    /**
     * Starting and at once completing the use finishes eating without waiting out the use
     * duration.
     */
    static void eat(Player p, Item food) {
        p.setItemInHand(MAIN_HAND, new ItemStack(food));
        p.startUsingItem(MAIN_HAND);
        p.completeUsingItem();
    }

    /** A player's killing blow; gives the path of the item that then appears in the victim's level, or null. */
    static String kill(Player p, LivingEntity victim) {
        // copyOf takes a fixed snapshot, so the entities added by the blow are exactly those
        // missing from it.
        List<Entity> before = List.copyOf(victim.m_9236_().getEntities());
        hit(p, victim, 1000);
        return victim.m_9236_().getEntities().stream().filter(e -> e instanceof ItemEntity && !before.contains(e))
                .map(e -> ForgeRegistries.ITEMS.getKey(((ItemEntity) e).m_32055_().m_41720_()).m_135815_()).findFirst().orElse(null);
    }

    @Test
    void pride() {
        ServerPlayer p = sealed(startServer(), "Vain", 0f, SinTome.PRIDE);
        Monster zombie = spawn(p.m_9236_(), EntityType.f_20501_, 1);
        // 10 damage becomes 11 with the 10 % bonus, while 1 damage is raised to the floor of 5.
        assertEquals(11, hit(p, zombie, 10), 1e-4, "+10 % dealt");
        assertEquals(5, hit(p, zombie, 1), 1e-4, "at least 5");
        assertEquals(1, hit(zombie, p, 1), 1e-4, "taken: unchanged");
        assertEquals(1, hit(p, p, 1), 1e-4, "self-harm: unchanged");
    }

    @Test
    void envyRecomputedEveryTwentyTicksAndGoneWhenTakenOff() {
        ServerPlayer p = sealed(startServer(), "SealJealous", 0f, SinTome.ENVY);
        Monster zombie = spawn(p.m_9236_(), EntityType.f_20501_, 1);
        p.setSprinting(true);
        assertEquals(10, hit(zombie, p, 15), 1e-4, "sprinting: a hit takes at most half the max health");
        p.setSprinting(false);
        // Health is reset to 20 so that the uncapped 15-point hit can land in full.
        p.m_21153_(20);
        assertEquals(15, hit(zombie, p, 15), 1e-4);
        // After 19 ticks speed is still the base 0.1; the 20th tick applies x1.5, giving 0.15.
        ticks(p, 19);
        assertEquals(0.1, value(p, Attributes.f_22279_), 1e-6);
        p.tick();
        assertEquals(0.15, value(p, Attributes.f_22279_), 1e-6, "x1.5 speed");
        // Once the seal is unequipped, the next 20-tick recompute drops the bonus back to 0.1.
        CuriosApi.unequip(p, "god_seal", 0);
        ticks(p, 20);
        assertEquals(0.1, value(p, Attributes.f_22279_), 1e-6);
    }

    @Test
    void wrath() {
        ServerPlayer p = sealed(startServer(), "Irate", 0f, SinTome.WRATH);
        Monster zombie = spawn(p.m_9236_(), EntityType.f_20501_, 1);
        hit(p, zombie, 1);
        MobEffectInstance weakness = zombie.getEffect(MobEffects.f_19613_);
        // 120 ticks is 6 s at 20 ticks a second, and amplifier 4 is level V.
        assertEquals(List.of(120, 4), List.of(weakness.m_19557_(), weakness.m_19564_()), "weakness V for 6 s");
        hit(p, p, 1);
        assertFalse(p.m_21023_(MobEffects.f_19613_), "not on itself");
        ticks(p, 20);
        // 0.7 is a base of 0.5 plus the seal's 0.2.
        assertEquals(0.7, value(p, AcCoreAttributes.CRIT_DAMAGE.get()), 1e-6, "+0.2 crit damage");
    }

    @Test
    void sloth() {
        ServerPlayer p = sealed(startServer(), "Idle", 0f, SinTome.SLOTH);
        ticks(p, 20);
        // The 5 is added before doubling: doubling first and then adding would give 45.
        assertEquals(50, p.m_21233_(), 1e-4, "(20 + 5) x 2");
    }

    @Test
    void greedAddsLuckThenCritAndLootingFromLuck() {
        ServerPlayer p = sealed(startServer(), "SealGreedy", 0f, SinTome.GREED);
        // Base luck 1.7 plus the seal's 1 gives 2.7. Crit chance takes 1 % per point, so 0.027.
        // Looting adds the whole part of luck, 2, to the event's 1, giving 3.
        p.m_21051_(Attributes.f_22286_).setBaseValue(1.7);
        ticks(p, 20);
        assertEquals(2.7, value(p, Attributes.f_22286_), 1e-6);
        assertEquals(0.027, value(p, AcCoreAttributes.CRIT_CHANCE.get()), 1e-6, "+1 % a point of luck");
        assertEquals(3, post(new AcLootEnchantLevelEvent(p, 1)).getLevel(), "looting + whole luck");
        // At a base of -3 the seal's point leaves luck at -2, so neither crit chance nor looting
        // gains anything.
        p.m_21051_(Attributes.f_22286_).setBaseValue(-3);
        ticks(p, 20);
        assertEquals(0, value(p, AcCoreAttributes.CRIT_CHANCE.get()), 1e-6, "no luck: nothing");
        assertEquals(1, post(new AcLootEnchantLevelEvent(p, 1)).getLevel());
    }

    @Test
    void gluttonyScalesWithTheKindsEatenWhileWorn() {
        ServerPlayer p = sealed(startServer(), "Gourmand", 0f);
        // This food is eaten before the seal goes on, so it does not count as a kind.
        eat(p, Items.f_42437_);
        assertTrue(CuriosApi.equip(p, "god_seal", 0, seal(SinTome.GLUTTONY)));
        // Bread eaten twice counts once, so 2 distinct kinds give +2 max health, reaching 22.
        for (Item food : List.of(Items.BREAD, Items.f_42436_, Items.BREAD)) eat(p, food);
        ticks(p, 20);
        assertEquals(22, p.m_21233_(), 1e-4, "+1 max health a kind: 2 kinds since it was worn");
        // 2 kinds divided by 5 gives 0.4, so the armour bonus is kept fractional rather than
        // rounded down.
        assertEquals(0.4, value(p, Attributes.f_22284_), 1e-6, "+1 armour per 5 kinds");
        assertEquals(5, value(p, Attributes.f_22285_), 1e-6);
        assertEquals(0.02, value(p, Attributes.f_22286_), 1e-6);
        CuriosApi.unequip(p, "god_seal", 0);
        ticks(p, 20);
        assertEquals(List.of(20.0, 0.0, 0.0), List.of((double) p.m_21233_(), value(p, Attributes.f_22284_), value(p, Attributes.f_22285_)));
        // A fresh player on a new server wears the seal with nothing eaten; taking it off must
        // still leave the value at 0.
        ServerPlayer fasting = sealed(startServer(), "Faster", 0f, SinTome.GLUTTONY);
        ticks(fasting, 20);
        CuriosApi.unequip(fasting, "god_seal", 0);
        ticks(fasting, 20);
        assertEquals(0, value(fasting, Attributes.f_22285_), 1e-6, "worn with no food eaten, then taken off");
    }

    @Test
    void lust() {
        ServerPlayer p = sealed(startServer(), "Ardent", 0f, SinTome.LUST);
        ticks(p, 20);
        // 4.4 is 10 % over a base of 4, and 1.1 is 10 % over 1.
        assertEquals(4.4, value(p, Attributes.f_22283_), 1e-6, "+10 % attack speed");
        assertEquals(1.1, value(p, AcCoreAttributes.DRAW_SPEED.get()), 1e-6, "+10 % draw speed");
    }

    @Test
    void lustDropsAMaterialByTheVictimsKind() {
        MinecraftServer server = startServer();
        ServerPlayer p = sealed(server, "Rake", 0f, SinTome.LUST);
        Level overworld = p.m_9236_(), nether = server.getLevel(Level.f_46429_), end = server.getLevel(Level.f_46430_);
        assertEquals("undead_remains", kill(p, spawn(nether, EntityType.f_20501_, 1)), "undead first, wherever it dies");
        assertEquals("emerald_heart_crystal", kill(p, spawn(overworld, EntityType.VILLAGER, 1)));
        assertEquals("abyssal_molt", kill(p, spawn(end, EntityType.SQUID, 1)), "water creatures before the End");
        assertEquals("cindercloud_flame", kill(p, spawn(nether, EntityType.PIGLIN, 1)));
        assertEquals("void_heart", kill(p, spawn(end, EntityType.f_20479_, 1)));
        // A cow in the overworld matches no kind, so no material drops.
        assertNull(kill(p, spawn(overworld, EntityType.COW, 1)));
        CuriosApi.unequip(p, "god_seal", 0);
        assertNull(kill(p, spawn(overworld, EntityType.f_20501_, 1)), "only while worn");
    }

    @Test
    void lustsDropChanceGrowsWithLootingAndLuck() {
        // The fixed roll of 0.0125 is above a plain 1 % chance but below 1 % x 1.1^3 (about 1.331
        // %) and below 1 % + 1 % = 2 %. Only the two boosted kills therefore drop.
        ServerPlayer p = sealed(startServer(), "Roue", 0.0125f, SinTome.LUST);
        Level level = p.m_9236_();
        assertNull(kill(p, spawn(level, EntityType.f_20501_, 1)), "1 %");
        ItemStack sword = new ItemStack(Items.STICK);
        EnchantmentHelper.enchant(sword, Enchantments.f_44982_, 3);
        p.setItemInHand(MAIN_HAND, sword);
        assertNotNull(kill(p, spawn(level, EntityType.f_20501_, 1)), "1 % x 1.1^3 with looting III in hand");
        // The hand is emptied so that the third kill measures luck alone.
        p.setItemInHand(MAIN_HAND, ItemStack.f_41583_);
        p.m_21051_(Attributes.f_22286_).setBaseValue(1);
        assertNotNull(kill(p, spawn(level, EntityType.f_20501_, 1)), "+1 % a point of luck");
    }

    @Test
    void aSealUsedInCraftingLeavesAFreshSealInTheGrid() {
        ServerPlayer p = sealed(startServer(), "Crafter", 0f);
        // In a 3 by 3 grid, slot 4 is the centre and slot 7 is the cell below it.
        CraftingContainer grid = new CraftingContainer(3, 3);
        ItemStack used = seal(SinTome.GREED);
        // The owner tag marks the used seal, so the test can show that the stack left behind does
        // not carry it.
        used.m_41784_().putString("owner", "Crafter");
        grid.setItem(4, used);
        grid.setItem(7, new ItemStack(Items.STICK, 2));
        String json = DayNightRecipeTest.JSON.replace("minecraft:gold_ingot", "book_of_sins:root_seal_greed");
        // Taking the result uses up one of the two sticks, while the seal's cell gets a new seal
        // stack with no data.
        assertEquals("2 minecraft:gold_block", new ResultSlot(p, grid).take(DayNightRecipeTest.recipe(json)).toString());
        assertEquals("1 book_of_sins:root_seal_greed", grid.getItem(4).toString());
        assertNotSame(used, grid.getItem(4));
        assertNull(grid.getItem(4).m_41783_(), "its data is not kept");
        assertEquals(1, grid.getItem(7).m_41613_(), "the stick is used up");
    }
}
