/*
 * Checks how sin tomes turn into reversal tomes, what each reversal tome does, and how reversal
 * tomes change loot. Players come from reversed, which fixes the random roll and fills the "tome"
 * slots. Tests then drive the game with hit, ticks and spawn and assert the resulting numbers,
 * mostly a base times each bonus, with each worn reversal tome adding 3 % damage. Loot checks fill
 * a two-entry minecraft table and generate it for a player or a piglin.
 */
package com.example.book_of_sins;

import static com.example.book_of_sins.TestHost.*;
import static com.example.book_of_sins.sins.SinTome.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.example.ac_core.event.*;
import com.example.book_of_sins.sins.ReversalTomes;
import com.example.book_of_sins.sins.SinTome;
import com.example.book_of_sins.sins.SinTomes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BrushableBlock;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** Sin tomes turning into reversal tomes, each reversal tome's blessing, and their loot. */
class ReversalTest {
    /**
     * Both constants are typed as Monster entity types, so spawn hands back a Monster for either.
     */
    static final EntityType<Monster> ZOMBIE = EntityType.f_20501_, WARDEN = EntityType.f_217015_;

    static ServerPlayer reversed(MinecraftServer server, String name, float roll, SinTome... tomes) {
        ServerPlayer p = join(server, name);
        // The float becomes the player's random source. Here 0.99 keeps the chance effects from
        // firing, while 0 and 0.5 place the roll below or at a threshold.
        p.setRandom(roll(roll));
        // Tome i goes into tome slot i, and a refused equip fails the test at once.
        for (int i = 0; i < tomes.length; i++) assertTrue(CuriosApi.equip(p, "tome", i, new ItemStack(ReversalTomes.BOOKS.get(tomes[i]).get())));
        return p;
    }

    /**
     * Returns id paths in list order, with filtered stacks skipped, so a test can read which index
     * holds which tome.
     */
    static List<String> inventory(Player p) { return p.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_()).toList(); }
    /**
     * Counts every ItemEntity in the level and never resets, so later calls include earlier drops.
     */
    static long dropped(Level level) { return level.getEntities().stream().filter(e -> e instanceof ItemEntity).count(); }

    @Test
    void sinTomesTurnWhenTheirConditionIsMet() {
        MinecraftServer server = startServer();
        // The sloth tome is worn in the curios slot. The seven sin tomes added next land at
        // indices 1 to 7, after root_of_sin at index 0, as the final inventory list shows.
        ServerPlayer p = SinCursesTest.wearer(server, "RevRedeemed", 0.99f, SLOTH);
        Level level = p.m_9236_();
        for (SinTome t : SinTome.values()) p.m_150109_().m_36054_(new ItemStack(SinTomes.BOOKS.get(t).get()));
        // Four boss kills at 1000 damage each: the first message names envy, and four messages
        // come in all.
        for (EntityType<Monster> boss : List.of(WARDEN, EntityType.f_20496_, EntityType.f_20565_, EntityType.f_20563_)) hit(p, spawn(level, boss, 1), 1000);
        assertEquals("Your tome of " + ENVY.display() + " is reversed!", p.systemMessages.get(0).getString());
        // A second warden kill, with no envy sin tome left, adds no message, so the count stays at
        // 4.
        hit(p, spawn(level, WARDEN, 1), 1000);
        assertEquals(4, p.systemMessages.size(), "no sin tome of envy left: nothing happens");
        // 4 bosses + 1 warden + 94 wardens = 99 kills of stronger foes. The zombie does not count,
        // so pride stays a sin tome until the warden on the next line makes 100.
        for (int i = 0; i < 94; i++) hit(p, spawn(level, WARDEN, 1), 1000);
        hit(p, spawn(level, ZOMBIE, 1), 100);
        assertEquals("sin_tome_pride", inventory(p).get(1), "99 stronger kills, and a zombie is no stronger");
        hit(p, spawn(level, WARDEN, 1), 1000);
        // −72 is refused and −73 accepted, so the depth rule is strictly more than 8. Each
        // position is held for 20 ticks so the check can run.
        p.setPos(0, -72, 0);
        ticks(p, 20);
        assertEquals("sin_tome_lust", inventory(p).get(7), "8 blocks below the bottom is not enough");
        p.setPos(0, -73, 0);
        ticks(p, 20);
        // Amplifier 1 (level II) is ignored, and amplifier 0 (level I) turns a tome. It turns the
        // worn sloth tome, so the sloth tome in the inventory stays.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 100, 1));
        assertEquals(6, p.systemMessages.size(), "Hero of the Village II does nothing");
        p.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 100, 0));
        assertEquals(List.of("root_of_sin", "reversal_tome_pride", "reversal_tome_envy", "reversal_tome_wrath", "sin_tome_sloth",
                "reversal_tome_greed", "reversal_tome_gluttony", "reversal_tome_lust"), inventory(p), "the worn sloth tome turns first");
        assertEquals(ReversalTomes.BOOKS.get(SLOTH).get(), CuriosApi.getCuriosInventory(p).orElseThrow().getCurios().get("tome").getStacks().getStackInSlot(0).m_41720_());
        assertEquals(7, p.systemMessages.size());
        // Seven reversals each play the same two sounds in the same order.
        assertEquals(Collections.nCopies(7, List.of(SoundEvents.f_12513_, SoundEvents.f_12275_)).stream().flatMap(List::stream).toList(),
                level.playedSounds().stream().map(Level.PlayedSound::sound).toList());
    }

    @Test
    void pride() {
        ServerPlayer p = reversed(startServer(), "RevExalted", 0.99f, PRIDE);
        Level level = p.m_9236_();
        p.m_6469_(p.m_269291_().fall(), 5);
        assertEquals(20, p.m_21223_(), "no fall damage");
        // The zombie's 4 leaves 16. The 100 passed to m_146917_ must read back as 0 after a single
        // tick.
        hit(spawn(level, ZOMBIE, 1), p, 4);
        p.m_146917_(100);
        p.tick();
        assertEquals(List.of(16f, 0), List.of(p.m_21223_(), p.m_146888_()), "never frozen");
        // Moving game time on by 20 ticks (one second) makes the next tick heal 10 % of 20, taking
        // 16 to 18.
        level.setGameTime(level.m_46467_() + 20);
        p.tick();
        assertEquals(18, p.m_21223_(), "10 % healed a second after a hit");
        AbstractArrow arrow = EntityType.ARROW.m_20615_(level);
        arrow.setOwner(p);
        arrow.m_20256_(new Vec3(0, 0, 2));
        level.m_7967_(arrow);
        // 2 × 1.1 = 2.2 along z, measured as soon as the arrow is added to the level.
        assertEquals(2.2, arrow.m_20184_().z, 1e-9, "arrows leave 10 % faster");
        TamableAnimal wolf = spawn(level, EntityType.WOLF, 1);
        p.interactOn(wolf, MAIN_HAND);
        wolf.tick();
        assertEquals(16, wolf.m_21233_(), "pets: double max health");
    }

    @Test
    void prideBrushingDigsOutTwoLootsHalfTheTime() {
        MinecraftServer server = startServer();
        ResourceLocation table = new ResourceLocation("minecraft", "archaeology/desert_pyramid");
        // The table holds a single diamond, so each loot roll drops exactly one item entity.
        server.m_278653_().setTable(table, new LootTable().add(new ItemStack(Items.f_42415_), 1));
        Block sand = new Block("minecraft:sand");
        List<Long> drops = new ArrayList<>();
        // Two rounds on the same server: roll 0 is under one half and digs two loots, while roll
        // 0.5 is not and digs one.
        for (float roll : new float[] {0f, 0.5f}) {
            ServerPlayer p = reversed(server, "RevDigger" + roll, roll, PRIDE);
            // Using drops.size() as x puts the second round's block beside the first.
            BlockPos pos = new BlockPos(drops.size(), 0, 0);
            p.m_9236_().m_7731_(pos, new BrushableBlock("minecraft:suspicious_sand", sand).m_49966_(), 3);
            BrushableBlockEntity buried = new BrushableBlockEntity(pos, table);
            p.m_9236_().setBlockEntity(buried);
            buried.brush(p);
            // The brushed block turns back into the plain sand it wraps.
            assertEquals(sand, p.m_9236_().m_8055_(pos).m_60734_());
            drops.add(dropped(p.m_9236_()));
        }
        // dropped counts all item entities in the level, so 3 is the first round's 2 plus the
        // second round's 1.
        assertEquals(List.of(2L, 3L), drops);
    }

    @Test
    void envy() {
        MinecraftServer server = startServer();
        ServerPlayer p = reversed(server, "RevAdmirer", 0.99f, ENVY), plain = join(server, "RevBystander");
        for (ServerPlayer q : List.of(p, plain)) {
            // Slots 0 and 1 get the same item and slot 2 a stick, which makes two kinds: +5 × 2 on
            // a base of 1 gives 11.
            for (int i = 0; i < 3; i++) q.m_36327_().setItem(i, new ItemStack(i < 2 ? Items.f_42415_ : Items.STICK));
            ticks(q, 20);
        }
        assertEquals(11, value(p, Attributes.f_22281_), 1e-9, "+5 attack per kind in the ender chest");
        assertEquals(0.11, value(p, Attributes.f_22279_), 1e-9, "attack speed over 3: +10 % speed");
        assertEquals(1, value(plain, Attributes.f_22281_), 1e-9, "none of it without the tome");
        assertEquals(0.1, value(plain, Attributes.f_22279_), 1e-9);
        ItemStack elytra = new ItemStack(Items.f_42741_);
        elytra.m_41721_(300);
        p.m_150109_().f_35975_.set(2, elytra);
        // Together with the earlier 20 ticks, the player has now run 200 ticks (10 s), so the
        // elytra's value of 300 mends by 5 to 295.
        ticks(p, 180);
        assertEquals(295, elytra.m_41773_(), "worn-down armour mends 5 every 10 s");
        Monster warden = spawn(p.m_9236_(), WARDEN, 1), zombie = spawn(p.m_9236_(), ZOMBIE, 1);
        // 10 × 1.1 × 1.03 = 11.33 on the warden. The zombie gets only the tome's 3 %: 10.3.
        assertEquals(11.33, hit(p, warden, 10), 1e-3, "+10 % on a healthier foe, +3 % for the worn tome");
        assertEquals(10.3, hit(p, zombie, 10), 1e-4);
        zombie.setItemInHand(MAIN_HAND, new ItemStack(Items.STICK));
        // Once the zombie holds an item, its 10 becomes 10 × 0.9 = 9.
        assertEquals(9, hit(zombie, p, 10), 1e-4, "-10 % from an armed foe");
        // The durability event's amount of 4 is halved to 2.
        assertEquals(2, post(new AcItemDurabilityEvent(p, 4)).getAmount());
    }

    @Test
    void wrath() {
        ServerPlayer p = reversed(startServer(), "RevAvenger", 0.99f, WRATH);
        Monster zombie = spawn(p.m_9236_(), ZOMBIE, 20);
        // 10 × 1.02 (20 blocks at 0.1 % each) × 1.03 × 1.2 = 12.6072.
        assertEquals(12.6072, hit(p, zombie, 10), 1e-4, "+0.1 % a block (20), +3 %, +20 %");
        assertEquals(4.2, value(p, Attributes.f_22283_), 1e-6, "+5 % attack speed a hit");
        p.m_21153_(10);
        // The 10 taken drops to 9.5. Healing 5 % of it (0.475) leaves a net 9.025.
        assertEquals(9.025, hit(zombie, p, 10), 1e-4, "-5 % taken, and 5 % of it healed");
        assertEquals(1.1, post(new AcOmnivampEvent(p, 1.0)).getMultiplier(), 1e-9);
        // 61 ticks is one tick past 3 s, the tick on which the stacks fall off and 4.2 (4 plus 5
        // %) returns to 4.
        ticks(p, 61);
        assertEquals(4, value(p, Attributes.f_22283_), 1e-6, "stacks fade after 3 s");
    }

    @Test
    void sloth() {
        MinecraftServer server = startServer();
        ServerPlayer p = reversed(server, "RevDozer", 0f, SLOTH), plain = join(server, "RevInsomniac");
        for (ServerPlayer q : List.of(p, plain)) {
            // 71990 plus the 20 ticks run gives 72010, just past three 24000-tick days (72000).
            q.m_8951_().setValue(Stats.f_12988_.m_12902_(Stats.f_12992_), 71990);
            ticks(q, 20);
        }
        assertEquals(0.11, value(p, Attributes.f_22279_), 1e-9, "three days without rest: +10 % speed");
        assertEquals(0.1, value(plain, Attributes.f_22279_), 1e-9, "not without the tome");
        Monster zombie = spawn(p.m_9236_(), ZOMBIE, 1);
        // Roll 0 makes the 3 % chance fire. The hit of 5 lands as 5.15, and the next tick repeats
        // it with 3 % applied again: 5.15 × 1.03 = 5.3045.
        assertEquals(5.15, hit(p, zombie, 5), 1e-4);
        p.tick();
        assertEquals(20 - 5.15 - 5.3045, zombie.m_21223_(), 1e-4, "3 %: the hit strikes again next tick");
        p.m_21153_(5);
        p.stopSleeping();
        assertEquals(20, p.m_21223_(), "waking: full health and a blessing for 60 s");
        // 1200 ticks is the 60 s of the blessing.
        assertEquals(1200, p.getEffect(MobEffects.f_19596_).m_19557_());
        hit(zombie, p, 4);
        p.changeDimension(server.getLevel(Level.f_46429_));
        assertEquals(0, hit(zombie, p, 4), "changing dimension: 3 s invulnerable");
        ticks(p, 50);
        assertEquals(4, hit(zombie, p, 4), 1e-4);
        server.m_6846_().respawn(p, false);
        ticks(p, 20);
        // 20 × 1.1 = 22 after respawning.
        assertEquals(22, p.m_21233_(), 1e-4, "respawning: +10 % for 60 s");
    }

    @Test
    void greed() {
        ServerPlayer p = reversed(startServer(), "RevHoarder", 0f, GREED);
        Level level = p.m_9236_();
        ticks(p, 20);
        // Amplifier 4 is level V.
        assertEquals(4, p.getEffect(MobEffects.f_19595_).m_19564_(), "Hero of the Village V");
        assertEquals(List.of(7.5, 6.0), List.of(value(p, ForgeMod.BLOCK_REACH.get()), value(p, ForgeMod.ENTITY_REACH.get())));
        p.m_21153_(10);
        // Two pickups in a row heal only once: 10 + 5 = 15, so the second falls inside the 10 s
        // cooldown.
        for (int i = 0; i < 2; i++) {
            ItemEntity gold = new ItemEntity(level, 0, 0, 0, new ItemStack(Items.f_42417_));
            level.m_7967_(gold);
            gold.playerTouch(p);
        }
        assertEquals(15, p.m_21223_(), "a pickup heals 5, once in 10 s");
        BlockPos stone = new BlockPos(2, 0, 0);
        level.m_7731_(stone, new Block("minecraft:stone").m_49966_(), 3);
        // Roll 0 makes the 5 % raw-ore chance fire.
        p.destroyBlock(stone);
        assertTrue(inventory(p).contains("raw_iron"), "mining: 5 % a raw ore");
        // A loot enchant level of 1 comes back as 4.
        assertEquals(4, post(new AcLootEnchantLevelEvent(p, 1)).getLevel());
    }

    @Test
    void gluttony() {
        ServerPlayer p = reversed(startServer(), "RevGourmand", 0.99f, GLUTTONY);
        ticks(p, 20);
        assertEquals(0.11, value(p, Attributes.f_22279_), 1e-9, "full food bar: +10 % speed");
        Monster zombie = spawn(p.m_9236_(), ZOMBIE, 1);
        // 10 × 1.1 × 1.03 = 11.33.
        assertEquals(11.33, hit(p, zombie, 10), 1e-4, "and +10 % damage, +3 % for the tome");
        p.m_36324_().setSaturation(20);
        // With saturation set to 20, the 10 taken becomes 10 × 0.95 = 9.5.
        assertEquals(9.5, hit(zombie, p, 10), 1e-4, "full saturation: -5 % taken");
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.f_42436_));
        p.startUsingItem(MAIN_HAND);
        p.completeUsingItem();
        assertEquals(14.5, p.m_21223_(), 1e-4, "eating heals its nutrition");
        MobEffectInstance regen = p.getEffect(MobEffects.f_19605_);
        assertEquals(List.of(3, 400), List.of(regen.m_19564_(), regen.m_19557_()), "golden food: Regeneration III 10 s, doubled and a level up as food's");
        ticks(p, 4);
        // Four ticks after eating, a newly added effect keeps its own amplifier 0 and its 100
        // ticks.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 0));
        MobEffectInstance later = p.getEffect(MobEffects.f_19596_);
        assertEquals(List.of(0, 100), List.of(later.m_19564_(), later.m_19557_()), "an effect 4 ticks after eating is not raised");
    }

    @Test
    void lust() {
        MinecraftServer server = startServer();
        ServerPlayer p = reversed(server, "RevCharmer", 0f, LUST);
        Level level = p.m_9236_();
        Monster zombie = spawn(level, ZOMBIE, 1);
        // 5 × 2 × 1.03 = 10.3. The next hit gets only the tome's 3 %: 5.15.
        assertEquals(10.3, hit(p, zombie, 5), 1e-4, "the first hit deals double");
        assertEquals(5.15, hit(p, zombie, 5), 1e-4, "then not for 3 min");
        // This third hit is the kill the next message refers to; right after it, a fresh zombie
        // takes the doubled 10.3 again.
        hit(p, zombie, 5);
        assertEquals(10.3, hit(p, spawn(level, ZOMBIE, 1), 5), 1e-4, "a kill right after a double hit resets it");
        hit(zombie, p, 4);
        assertEquals(0, p.getEffect(MobEffects.f_19605_).m_19564_(), "hurt: Regeneration I");
        assertEquals(2, hit(spawn(level, EntityType.WOLF, 1), p, 4), 1e-4, "neutral mobs deal half");
        // The cow table holds one stick, so the two counted item entities mean the drop was
        // doubled.
        server.m_278653_().setTable(new ResourceLocation("minecraft", "entities/cow"), new LootTable().add(new ItemStack(Items.STICK), 1));
        hit(p, spawn(level, EntityType.COW, 1), 100);
        assertEquals(2, dropped(level), "animals drop double");
        // 12020 ticks passes the 12000 ticks of 10 min.
        ticks(p, 12020);
        assertEquals(1000, p.totalExperience, "1000 experience every 10 min");
        // Respawning with true counts as the return from the End. Another 12020 ticks then brings
        // a second 1000 experience.
        server.m_6846_().respawn(p, true);
        ticks(p, 12020);
        assertEquals(2000, p.totalExperience, "and 10 min after coming back from the End, a new player");
        assertTrue(p.m_21023_(MobEffects.f_19596_), "a blessing each hour");
    }

    @Test
    void eachWornReversalTomeAddsThreePercentDamage() {
        ServerPlayer p = reversed(startServer(), "RevCollector", 0.99f, PRIDE, SLOTH, GREED);
        // Three tomes: 10 × 1.09 = 10.9, so the 3 % adds up per tome rather than compounding,
        // since 10 × 1.03³ would be about 10.927.
        assertEquals(10.9, hit(p, spawn(p.m_9236_(), ZOMBIE, 1), 10), 1e-4);
    }

    /** Generates the loot of a minecraft: table of 7 gold and 2 diamonds: a chest opened by a player, or a piglin's barter. */
    static List<String> loot(MinecraftServer server, String path, Entity entity) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        server.m_278653_().setTable(id, new LootTable().add(new ItemStack(Items.f_42417_, 7), 1).add(new ItemStack(Items.f_42415_, 2), 1));
        LootParams.Builder params = new LootParams.Builder(server.m_129783_()).m_287286_(LootContextParams.f_81455_, entity);
        // Only a player gets an origin, which the chest parameter set uses; a piglin gets the
        // barter set instead.
        if (entity instanceof Player) params.m_287286_(LootContextParams.f_81460_, entity.m_20182_());
        return server.m_278653_().m_278676_(id).m_287195_(params.m_287235_(entity instanceof Player ? LootContextParamSets.f_81411_ : LootContextParamSets.PIGLIN_BARTER))
                .stream().map(ItemStack::toString).toList();
    }

    @Test
    void greedChestLootGrowsAQuarterWithTheRemainderRolled() {
        MinecraftServer server = startServer();
        ServerPlayer p = reversed(server, "RevLooter", 0.5f, GREED), plain = join(server, "RevPasserby");
        // 7 × 1.25 = 8.75 gives 8, plus 1 because roll 0.5 is under 0.75, making 9. 2 × 1.25 = 2.5
        // gives 2, and 0.5 is not under 0.5, so it stays 2. Fishing loot and the non-wearer's
        // chest stay unchanged.
        assertEquals(List.of("9 minecraft:gold_ingot", "2 minecraft:diamond"), loot(server, "chests/simple_dungeon", p), "7: +1, and +1 on a roll under 3/4; 2: +1 on a roll under 1/2");
        assertEquals(List.of("7 minecraft:gold_ingot", "2 minecraft:diamond"), loot(server, "chests/simple_dungeon", plain));
        assertEquals(List.of("7 minecraft:gold_ingot", "2 minecraft:diamond"), loot(server, "gameplay/fishing", p));
    }

    @Test
    void lustDoublesPiglinBarterWithinSixteenBlocks() {
        MinecraftServer server = startServer();
        Level level = reversed(server, "RevSeducer", 0.99f, LUST).m_9236_();
        // spawn's last argument, 15.9 and then 16, falls on either side of the sixteen-block limit
        // in the test's name: inside it the barter gives 14 and 4, at 16 the plain 7 and 2.
        assertEquals(List.of("14 minecraft:gold_ingot", "4 minecraft:diamond"), loot(server, "gameplay/piglin_bartering", spawn(level, EntityType.PIGLIN, 15.9)));
        assertEquals(List.of("7 minecraft:gold_ingot", "2 minecraft:diamond"), loot(server, "gameplay/piglin_bartering", spawn(level, EntityType.PIGLIN, 16)));
    }
}
