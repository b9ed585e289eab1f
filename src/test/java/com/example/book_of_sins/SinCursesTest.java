/*
 * Tests each sin tome's curse by equipping tomes in the tome curio slots and performing game
 * actions through TestHost: healing, damage, taming, arrows, beds, mining, teleporting,
 * respawning, containers, pickups, trading, eating and item tosses. wearer() fixes the player's
 * random roll for the chance-based curses and equips the tomes in slot order. modifiers() lists an
 * attribute's modifier amounts, so a test can check that one modifier is present regardless of any
 * others.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static com.example.book_of_sins.TestHost.*;

import com.example.ac_core.effect.AcCoreEffects;
import com.example.ac_core.event.AcEnchantCostEvent;
import com.example.ac_core.event.AcOmnivampEvent;
import com.example.book_of_sins.sins.SinCurseEvents;
import com.example.book_of_sins.sins.SinTome;
import com.example.book_of_sins.sins.SinTomes;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** Each sin tome's curse, driven by the game's actions, and the rules they rest on. */
class SinCursesTest {
    static ServerPlayer wearer(MinecraftServer server, String name, float roll, SinTome... tomes) {
        ServerPlayer p = TestHost.join(server, name);
        p.setRandom(roll(roll));
        // Tome i goes into tome slot i, and any refused equip fails the test.
        for (int i = 0; i < tomes.length; i++) assertTrue(CuriosApi.equip(p, "tome", i, new ItemStack(SinTomes.BOOKS.get(tomes[i]).get())));
        return p;
    }

    static List<Double> modifiers(LivingEntity e, Attribute a) { return e.m_21051_(a).m_22122_().stream().map(AttributeModifier::getAmount).toList(); }

    @Test
    void pride() {
        MinecraftServer server = TestHost.startServer();
        ServerPlayer p = wearer(server, "Proud", 0f, SinTome.PRIDE);
        Level level = p.m_9236_();
        // Health is set to 10, and the heal of 2 works because the player has not been hurt yet.
        p.m_21153_(10);
        p.m_5634_(2);
        assertEquals(12, p.m_21223_(), "never hurt: heals");
        // On roll 0f the 1-point fall is multiplied by 8, taking health from 12 to 4.
        p.m_6469_(p.m_269291_().fall(), 1);
        assertEquals(4, p.m_21223_(), "a fall hurts x8 on the rarest roll");
        p.m_5634_(4);
        assertEquals(4, p.m_21223_(), "no healing within a second of a hurt");
        // Advancing game time by 20 ticks, one second, ends the no-heal window, so the 4-point
        // heal lands.
        level.setGameTime(level.m_46467_() + 20);
        p.m_5634_(4);
        assertEquals(8, p.m_21223_());

        TamableAnimal wolf = spawn(level, EntityType.WOLF, 1);
        p.interactOn(wolf, MAIN_HAND);
        assertFalse(wolf.m_21824_());
        Monster zombie = spawn(level, EntityType.f_20501_, 2);
        AbstractArrow arrow = spawn(level, EntityType.ARROW, 2);
        arrow.setOwner(p);
        ticks(p, 10);
        arrow.onHitEntity(zombie);
        assertEquals(18, zombie.m_21223_());
        assertEquals(3, p.m_21223_(), "the arrow hurts its shooter too");
        ticks(p, 40);
        assertEquals(37, value(zombie, Attributes.f_22277_), "monsters near by follow 5 blocks further");
    }

    @Test
    void envy() {
        ServerPlayer p = wearer(TestHost.startServer(), "Envious", 0f, SinTome.ENVY);
        Level level = p.m_9236_();
        Monster warden = spawn(level, EntityType.f_217015_, 1), zombie = spawn(level, EntityType.f_20501_, 1);
        // The warden has more health than the player, so 10 becomes 7; the zombie does not, so its
        // 10 stays 10.
        assertEquals(7, hit(p, warden, 10), 1e-4, "a healthier target takes 30 % less");
        assertEquals(10, hit(p, zombie, 10), 1e-4);
        ItemStack elytra = new ItemStack(Items.f_42741_);
        // The elytra already has 300 damage; after the hit its damage reads 432, its full
        // durability.
        elytra.m_41721_(300);
        p.m_150109_().f_35975_.set(2, elytra);
        // Putting an item in the zombie's hand makes it an armed attacker, so 10 becomes 11.
        zombie.setItemInHand(MAIN_HAND, new ItemStack(Items.STICK));
        assertEquals(11, hit(zombie, p, 10), 1e-4, "an armed attacker hits 10 % harder");
        assertEquals(432, elytra.m_41773_(), "worn-down armour breaks");
        assertEquals(SoundEvents.f_12018_, level.playedSounds().get(0).sound());
        ticks(p, 20);
        assertTrue(modifiers(p, Attributes.f_22279_).contains(-0.5), "attack speed above 3 halves movement speed");
    }

    @Test
    void wrath() {
        ServerPlayer p = wearer(TestHost.startServer(), "Wrathful", 0.99f, SinTome.WRATH);
        Monster zombie = spawn(p.m_9236_(), EntityType.f_20501_, 0);
        // 10 dealt is halved to 5, and that hit adds one stack, lowering attack speed from 4 to 4
        // x 0.95 = 3.8.
        assertEquals(5, hit(p, zombie, 10), 1e-4, "half damage dealt");
        assertEquals(3.8, value(p, Attributes.f_22283_), 1e-6, "each hit: -5 % attack speed");
        // 1 taken becomes 1.1, then is raised to the floor of a fifth of 20, giving 4.
        assertEquals(4, hit(zombie, p, 1), 1e-4, "taken: +10 %, at least a fifth of max health");
        assertEquals(0.5, post(new AcOmnivampEvent(p, 1.0)).getMultiplier());
        // 61 ticks outlast the 60-tick stack window, so attack speed returns to 4.
        ticks(p, 61);
        assertEquals(4, value(p, Attributes.f_22283_), 1e-6, "stacks run out after 3 s");
    }

    @Test
    void wrathCutsByDistanceAndPaysItsSelfHarmOnceOnTheNextTick() {
        ServerPlayer p = wearer(TestHost.startServer(), "Berserker", 0.99f, SinTome.WRATH);
        Level level = p.m_9236_();
        // At 20 blocks the 20 % cut comes on top of halving, so 10 x 0.5 x 0.8 = 4. At 150 blocks
        // the cut would exceed 100 %, and the result stops at 0.
        assertEquals(4, hit(p, spawn(level, EntityType.f_20501_, 20), 10), 1e-4, "-1 % a block");
        assertEquals(0, hit(p, spawn(level, EntityType.f_20501_, 150), 10), 1e-4);
        // At distance 0 the warden takes 100 halved to 50, and the self-harm is not paid during
        // the hit, so health is still 20.
        assertEquals(50, hit(p, spawn(level, EntityType.f_217015_, 0), 100), 1e-4);
        assertEquals(20, p.m_21223_());
        // 5 % of 50 is 2.5, and wrath's +10 % on damage taken makes it 2.75, so health falls from
        // 20 to 17.25. The second tick takes nothing more.
        p.tick();
        assertEquals(17.25, p.m_21223_(), 1e-4, "5 % of 50, +10 % as wrath takes it");
        p.tick();
        assertEquals(17.25, p.m_21223_(), 1e-4);
    }

    @Test
    void sloth() {
        MinecraftServer server = TestHost.startServer();
        ServerPlayer p = wearer(server, "Sluggard", 0f, SinTome.SLOTH);
        Level level = p.m_9236_();
        BlockPos bed = new BlockPos(1, 0, 0), stone = new BlockPos(2, 0, 0);
        level.m_7731_(bed, new BedBlock("minecraft:red_bed").m_49966_(), 3);
        level.m_7731_(stone, new Block("minecraft:stone").m_49966_(), 3);
        assertEquals(InteractionResult.PASS, p.useItemOn(bed, MAIN_HAND));
        assertFalse(p.isSleeping(), "the bed refuses");
        // Calling stopSleeping directly still triggers the wake-up curse, even though the bed
        // refused.
        p.stopSleeping();
        assertEquals(5, p.m_21220_().size(), "waking up: five different debuffs");
        // A day is 24000 ticks, so this puts day time three whole days in.
        level.setDayTime(3 * 24000);
        ticks(p, 20);
        assertTrue(modifiers(p, Attributes.f_22279_).contains(-0.1), "two days without sleep: -10 %");
        assertTrue(p.destroyBlock(stone));
        assertEquals(2, p.getEffect(MobEffects.f_19599_).m_19564_(), "mining: fatigue III");
        p.teleportTo(5, 0, 0);
        assertEquals(9, p.getEffect(MobEffects.f_19597_).m_19564_(), "teleporting: locked in place");
        server.m_6846_().respawn(p, false);
        assertEquals(10, p.m_21233_(), "respawn: -50 %");
    }

    @Test
    void greed() {
        ServerPlayer p = wearer(TestHost.startServer(), "Miser", 0f, SinTome.GREED);
        Level level = p.m_9236_();
        BlockPos chest = new BlockPos(1, 0, 0), stone = new BlockPos(2, 0, 0);
        level.setBlockEntity(new ChestBlockEntity(chest));
        p.useItemOn(chest, MAIN_HAND);
        assertEquals(15, p.m_21223_(), "opening a container hurts 5");
        ticks(p, 10);
        ItemEntity gold = new ItemEntity(level, 0, 0, 0, new ItemStack(Items.f_42417_));
        level.m_7967_(gold);
        gold.playerTouch(p);
        assertEquals(14, p.m_21223_(), "picking up hurts 1");
        assertTrue(gold.isRemoved());
        Block rock = new Block("minecraft:stone");
        level.m_7731_(stone, rock.m_49966_(), 3);
        // On roll 0f the break falls in the failing tenth, so destroyBlock returns false and the
        // stone stays.
        assertFalse(p.destroyBlock(stone));
        assertEquals(rock, level.m_8055_(stone).m_60734_(), "one break in ten fails");
    }

    @Test
    void greedDoublesAVillagersPricesOnceUpToAStack() {
        ServerPlayer p = wearer(TestHost.startServer(), "Haggler", 0.99f, SinTome.GREED);
        Villager v = spawn(p.m_9236_(), EntityType.VILLAGER, 1);
        // Two offers are added, costing 20 and 40 of the same item.
        for (int cost : new int[] {20, 40})
            v.m_6616_().add(new MerchantOffer(new ItemStack(Items.f_42415_, cost), new ItemStack(Items.STICK), new ItemStack(Items.f_42741_), 0, 12, 5, 0.05f));
        p.interactOn(v, MAIN_HAND);
        // Two interactions double the prices only once: 20 becomes 40, and 40 would become 80 but
        // is capped at a stack of 64.
        p.interactOn(v, MAIN_HAND);
        assertEquals(List.of(40, 64), v.m_6616_().stream().map(o -> o.m_45358_().m_41613_()).toList());
        assertEquals(1, v.m_6616_().get(0).m_45364_().m_41613_());
    }

    @Test
    void gluttony() {
        ServerPlayer p = wearer(TestHost.startServer(), "Glutton", 0.99f, SinTome.GLUTTONY);
        Monster zombie = spawn(p.m_9236_(), EntityType.f_20501_, 1);
        // A food level of 19 is one short of full, so 10 dealt becomes 0.
        p.m_36324_().setFoodLevel(19);
        assertEquals(0, hit(p, zombie, 10), "not full: no damage dealt");
        p.m_36324_().setSaturation(0);
        // 10 taken x 1.2 gives 12, taking health from 20 to 8.
        assertEquals(12, hit(zombie, p, 10), 1e-4, "no saturation: +20 % taken");
        p.m_5634_(4);
        assertEquals(8, p.m_21223_(), 1e-4, "not full: no healing");
        ticks(p, 10);
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.f_42436_));
        p.startUsingItem(MAIN_HAND);
        // The food hurts by the 4 it feeds, taking health from 8 to 4.
        p.completeUsingItem();
        assertEquals(4, p.m_21223_(), 1e-4, "eating hurts as much as it feeds");
        assertTrue(p.m_21023_(MobEffects.f_19604_), "golden food: nausea");
        // Food level 19 plus 4 is full, so this heal lands and takes health from 4 to 8.
        p.m_5634_(4);
        assertEquals(8, p.m_21223_(), 1e-4);
        ticks(p, 20);
        assertTrue(p.m_21023_(MobEffects.f_19612_));
    }

    @Test
    @SuppressWarnings("unchecked")
    void lust() throws ReflectiveOperationException {
        ServerPlayer p = wearer(TestHost.startServer(), "Wanton", 0f, SinTome.LUST);
        Level level = p.m_9236_();
        hit(spawn(level, EntityType.f_20501_, 1), p, 1);
        assertTrue(p.m_21023_(AcCoreEffects.BLEED.get()), "bleeds when attacked");
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.f_42417_, 2));
        assertEquals(InteractionResult.PASS, p.interactOn(spawn(level, EntityType.PIGLIN, 1), MAIN_HAND));
        assertEquals(2, p.m_21205_().m_41613_(), "piglins won't deal");
        // Over the 100 level ticks, the tossed gold's pickup delay stays at 39. Meanwhile the cow
        // two blocks away passes m_27593_, 100 of the 150 experience points are spent, and the
        // hour-long buff is given.
        ItemEntity tossed = p.m_36176_(new ItemStack(Items.f_42417_), false);
        Animal cow = spawn(level, EntityType.COW, 2);
        p.totalExperience = 150;
        for (int i = 0; i < 100; i++) level.tick();
        assertEquals(39, tossed.getPickUpDelay(), "tossed gold stays out of reach");
        assertTrue(cow.m_27593_());
        assertEquals(50, p.totalExperience);
        assertTrue(p.m_21023_(MobEffects.f_19605_), "an hour-long buff");
        // SinCurseEvents.TOSSED_GOLD maps a tossed item's UUID to a time in milliseconds.
        // Reflection rewrites this toss's entry, so the next 40 ticks release the gold without
        // waiting a real minute.
        Field tossedGold = SinCurseEvents.class.getDeclaredField("TOSSED_GOLD");
        tossedGold.setAccessible(true);
        ((Map<UUID, Long>) tossedGold.get(null)).put(tossed.m_20148_(), System.currentTimeMillis() - 1); // the toss's minute is over
        for (int i = 0; i < 40; i++) level.tick();
        assertEquals(0, tossed.getPickUpDelay(), "a minute after the toss it can be picked up");
    }

    @Test
    void lustHitsAtOnePercentOutOfCombat() {
        ServerPlayer p = wearer(TestHost.startServer(), "Flirt", 0.99f, SinTome.LUST);
        Monster zombie = spawn(p.m_9236_(), EntityType.f_20501_, 1);
        // After one quiet tick, on roll 0.99 the first hit is cut to 1 %, so 10 becomes 0.1. That
        // hit starts combat, so the next one deals the full 10. After 201 ticks, past the 200-tick
        // window, hits drop back to 0.1.
        p.tick();
        assertEquals(0.1, hit(p, zombie, 10), 1e-4);
        assertEquals(10, hit(p, zombie, 10), 1e-4, "in combat for 10 s");
        ticks(p, 201);
        assertEquals(0.1, hit(p, zombie, 10), 1e-4);
    }

    @Test
    void envyCutsTheEnchantCostByOnePerEmptyEnderSlot() {
        ServerPlayer p = wearer(TestHost.startServer(), "Jealous", 0.99f, SinTome.ENVY);
        // All 27 ender slots are empty, so 30 - 27 = 3. Filling two leaves 25 empty, so the cost
        // becomes 30 - 25 = 5.
        assertEquals(3, post(new AcEnchantCostEvent(p, 30)).getCost());
        p.m_36327_().setItem(0, new ItemStack(Items.f_42415_));
        p.m_36327_().setItem(9, new ItemStack(Items.f_42415_));
        assertEquals(5, post(new AcEnchantCostEvent(p, 30)).getCost());
    }
}
