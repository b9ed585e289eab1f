/*
 * Drives the Root of Sin choice two ways: a client click on the fourth child of the opened screen,
 * and C2SSinStart packets sent directly. state() prints the player's held items as a sorted
 * key-to-count map followed by the tome slot list. A whole outcome can then be compared as one
 * string, and a refused request must leave that string unchanged. Each test starts its own server
 * through TestHost before doing anything else.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import com.example.book_of_sins.curios.BosCurios;
import com.example.book_of_sins.network.BosNetwork;
import com.example.book_of_sins.network.C2SSinStart;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Button n sends C2SSinStart(n); the server equips the first n sin tomes, gives n seals and tiers 1..n, uses up the root. */
class RootOfSinChoiceTest {
    /**
     * The expected string below shows what this yields: the registry path, plus the stack's data
     * after a space when it has any. Two enchanted books with different enchantments therefore
     * count under separate keys.
     */
    static String key(ItemStack s) { return ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_() + (s.m_41783_() == null ? "" : " " + s.m_41783_()); }

    /** What the player holds (item and tag → count) and what sits in the tome slots. */
    static String state(ServerPlayer player) {
        // A TreeMap keeps the keys sorted, so the printed order is fixed and the string comparison
        // is stable.
        Map<String, Integer> held = new TreeMap<>();
        // Stacks that m_41619_ marks are skipped, and counts of equal keys are summed through
        // merge, so one item spread over several slots shows as a single total.
        player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).forEach(s -> held.merge(key(s), s.m_41613_(), Integer::sum));
        // orElseThrow fails the test at once if the player has no tome slots.
        var tomes = BosCurios.tomeStacks(player).orElseThrow();
        // Slot order is kept, with "-" for each slot that m_41619_ marks, so the expected list
        // shows which positions were filled.
        List<String> slots = java.util.stream.IntStream.range(0, tomes.getSlots()).mapToObj(i -> tomes.getStackInSlot(i).m_41619_() ? "-" : key(tomes.getStackInSlot(i))).toList();
        return held + " " + slots;
    }

    @Test
    void buttonThreeEquipsThreeTomesGivesSealsAndTiersOneToThreeAndUsesTheRoot() {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer player = TestHost.join(TestHost.startServer(), "Taker");
        mc.m_91152_(null);
        mc.useItem(InteractionHand.MAIN_HAND);
        // Child 3 carries the label "3", since the screen test asserts labels 0 to 7 in order;
        // clicking one pixel inside its corner presses it.
        AbstractWidget three = mc.screen.children().get(3);
        assertTrue(mc.click(three.m_252754_() + 1, three.m_252907_() + 1));
        assertNull(mc.screen);
        // The tomes fill the first three of the seven slots in the order pride, envy, wrath, and
        // one seal is given for each of them.
        assertEquals("{enchanted_book {StoredEnchantments=[{id=\"minecraft:mending\", lvl=1}]}=2, " // tiers 1 and 2
                + "enchanted_book {StoredEnchantments=[{id=\"minecraft:protection\", lvl=3}]}=4, gold_ingot=32, golden_apple=8, iron_ingot=96, "
                + "oak_log=64, potion {Potion=\"minecraft:regeneration\"}=1, root_seal_envy=1, root_seal_pride=1, root_seal_wrath=1} "
                + "[sin_tome_pride, sin_tome_envy, sin_tome_wrath, -, -, -, -]", state(player));
    }

    @Test
    void countOutOfRangeOrNoLiveRootChangesNothing() {
        ServerPlayer player = TestHost.join(TestHost.startServer(), "Cheater");
        String before = state(player);
        // 8 is outside the 0 to 7 button range, so the server must ignore it.
        BosNetwork.CHANNEL.sendToServer(new C2SSinStart(8));
        assertEquals(before, state(player));
        // Slot 0 gets a root stamped 600.5 s ago, just past its 600 s lifetime, so even a valid
        // count of 3 finds no live root.
        RootOfSinExpiryTest.stamped(player, 0, 600_500);
        before = state(player);
        BosNetwork.CHANNEL.sendToServer(new C2SSinStart(3));
        assertEquals(before, state(player));
    }
}
