/*
 * Drives a live test host: each test starts a server, dresses players in sin or reversal tomes
 * through Curios, then reads the results back from the AC Core resource pool, from events posted
 * on the Forge bus, from the two AcHookContext predicates and from loot rolled through the
 * server's loot tables. The two greed tests clear the global loot-modifier list at different
 * moments, before or after startServer, to show that the modifiers come back both from server
 * start and from a player's login.
 */
package com.example.book_of_sins;

import static com.example.book_of_sins.SinCursesTest.*;
import static com.example.book_of_sins.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.ac_core.event.*;
import com.example.ac_core.resource.AcCapabilities;
import com.example.ac_core.resource.IPlayerResources;
import com.example.ac_core.resource.ResourceType;
import com.example.book_of_sins.loot.GreedChestLootModifier;
import com.example.book_of_sins.loot.ReversalChestBarterLootModifiers;
import com.example.book_of_sins.sins.ReversalTomes;
import com.example.book_of_sins.sins.SinTome;
import com.example.book_of_sins.sins.SinTomes;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BrushableBlock;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeInternalHandler;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** SIN per worn tome, tomes only a creative player takes off, the AC Core hooks and greed's chests (with the loot-modifier table filled at login). */
class SinTomeSlotsTest {
    @Test
    void eachTomeAddsSevenSinTakenBackWhenACreativePlayerTakesItOff() {
        // wearer comes from SinCursesTest; the player it gives wears both tomes, as the set check
        // below confirms.
        ServerPlayer p = wearer(TestHost.startServer(), "Penitent", 0.99f, SinTome.PRIDE, SinTome.ENVY);
        IPlayerResources pool = p.getCapability(AcCapabilities.PLAYER_RESOURCES).orElse(null);
        // The SIN pool settles on ticks at 7 per worn tome, so two tomes give 14.
        ticks(p, 20);
        assertEquals(14, pool.get(ResourceType.SIN));
        // Out of creative, unequipping slot 0 takes nothing off, and both tomes stay worn.
        assertTrue(CuriosApi.unequip(p, "tome", 0).m_41619_());
        assertEquals(Set.of(SinTome.PRIDE, SinTome.ENVY), SinTomes.equipped(p));
        // Only once the player is creative does the same unequip hand back the pride tome.
        p.setCreative(true);
        assertEquals(SinTomes.BOOKS.get(SinTome.PRIDE).get(), CuriosApi.unequip(p, "tome", 0).m_41720_());
        // With envy the only tome left, more ticks bring the pool down to 7, so a removed tome's
        // sin is taken back rather than kept.
        ticks(p, 40);
        assertEquals(7, pool.get(ResourceType.SIN));
    }

    @Test
    void acCoreHooksAnswerFromTheWornTomes() {
        MinecraftServer server = TestHost.startServer();
        // rival wears envy and gluttony, hoarder greed and pride; most checks below compare the
        // two.
        ServerPlayer rival = wearer(server, "Rival", 0f, SinTome.ENVY, SinTome.GLUTTONY), hoarder = wearer(server, "Hoarder", 0f, SinTome.GREED, SinTome.PRIDE);
        // Durability damage of 3 comes out doubled to 6 for rival but unchanged for hoarder.
        assertEquals(6, post(new AcItemDurabilityEvent(rival, 3)).getAmount());
        assertEquals(3, post(new AcItemDurabilityEvent(hoarder, 3)).getAmount());
        // hoarder's looting level drops from 8 to 3, while an event with no player keeps its 8, so
        // the hook needs a player to act on.
        assertEquals(3, post(new AcLootEnchantLevelEvent(hoarder, 8)).getLevel());
        assertEquals(8, post(new AcLootEnchantLevelEvent(null, 8)).getLevel());

        ServerLevel level = server.m_129783_();
        // Suspicious sand that falls back to plain sand goes at pos, so the test can tell whether
        // the block was replaced.
        BlockPos pos = new BlockPos(3, 0, 0);
        Block sand = new Block("minecraft:sand");
        level.m_7731_(pos, new BrushableBlock("minecraft:suspicious_sand", sand).m_49966_(), 3);
        // Brushing cancels the event, leaves plain sand where the suspicious sand stood and adds
        // exactly one Monster to the level.
        assertTrue(post(new AcBrushingEvent(hoarder, level, pos, null)).isCanceled(), "pride: brushing calls up a monster");
        assertEquals(sand, level.m_8055_(pos).m_60734_());
        assertEquals(1, level.getEntities().stream().filter(e -> e instanceof Monster).count());

        // The food predicates are answered from the worn tomes: rival halves nutrition, hoarder
        // does not.
        assertTrue(AcHookContext.NUTRITION_HALF.test(rival));
        assertFalse(AcHookContext.NUTRITION_HALF.test(hoarder));
        assertFalse(AcHookContext.FORCE_EAT.test(hoarder));
        // Force-eating turns on for hoarder once a reversal gluttony tome goes into tome slot 2.
        CuriosApi.equip(hoarder, "tome", 2, new ItemStack(ReversalTomes.BOOKS.get(SinTome.GLUTTONY).get()));
        assertTrue(AcHookContext.FORCE_EAT.test(hoarder));
    }

    @Test
    void greedHalvesChestLootThroughTheModifierTableReadAtServerStart() {
        // The list is cleared before the server starts, so the greed modifier that acts below must
        // have been loaded by server start.
        ForgeInternalHandler.lootModifiers().getAllLootMods().clear();
        MinecraftServer server = TestHost.startServer();
        ServerPlayer miser = new ServerPlayer(server.m_129783_(), "UnseenMiser"); // not logged in: no backfill yet
        assertTrue(CuriosApi.equip(miser, "tome", 0, new ItemStack(SinTomes.BOOKS.get(SinTome.GREED).get())));
        // Seven gold and one diamond come out as three gold and nothing else, which fits halving
        // each count rounded down (7 → 3, 1 → 0).
        assertEquals(List.of("3 minecraft:gold_ingot"), roll(server, "chests/simple_dungeon", miser));
    }

    @Test
    void greedHalvesChestLootThroughTheModifierTableFilledAtLogin() {
        MinecraftServer server = TestHost.startServer();
        // Here the list is cleared after server start, so whatever is back in it afterwards was
        // added when the players joined.
        ForgeInternalHandler.lootModifiers().getAllLootMods().clear();
        ServerPlayer miser = wearer(server, "ChestMiser", 0.99f, SinTome.GREED), other = TestHost.join(server, "ChestOpener");
        // Login adds greed's chest modifier and both reversal modifiers to the list.
        assertTrue(ForgeInternalHandler.lootModifiers().getAllLootMods().containsAll(List.of(GreedChestLootModifier.INSTANCE,
                ReversalChestBarterLootModifiers.GreedChestPlus.INSTANCE, ReversalChestBarterLootModifiers.LustBarter.INSTANCE)));
        assertEquals(List.of("3 minecraft:gold_ingot"), roll(server, "chests/simple_dungeon", miser));
        // A player without the greed tome opening the same chest gets the full seven gold and one
        // diamond.
        assertEquals(List.of("7 minecraft:gold_ingot", "1 minecraft:diamond"), roll(server, "chests/simple_dungeon", other));
        // The fishing table is not a chest table, so greed leaves the miser's roll whole.
        assertEquals(List.of("7 minecraft:gold_ingot", "1 minecraft:diamond"), roll(server, "gameplay/fishing", miser));
    }

    /**
     * Installs a fixed two-entry table under minecraft:path, whose full roll is seven gold ingots
     * and one diamond, rolls it once with the opener in the context and gives each stack as its
     * toString, such as "7 minecraft:gold_ingot".
     */
    private static List<String> roll(MinecraftServer server, String path, Player opener) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        // The table is replaced on every call, so repeated rolls on one path start from the same
        // loot.
        server.m_278653_().setTable(id, new LootTable().add(new ItemStack(Items.f_42417_, 7), 1).add(new ItemStack(Items.f_42415_), 1));
        // The opener goes in as a loot-context entity, which is how a modifier can see whose tomes
        // apply; the origin serves as the position.
        LootParams params = new LootParams.Builder(server.m_129783_()).m_287286_(LootContextParams.f_81460_, new Vec3(0, 0, 0))
                .m_287286_(LootContextParams.f_81455_, opener).m_287235_(LootContextParamSets.f_81411_);
        return server.m_278653_().m_278676_(id).m_287195_(params).stream().map(ItemStack::toString).toList();
    }
}
