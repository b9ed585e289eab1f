/*
 * Checks the first-login gift by counting the root across the main inventory. It counts once after
 * joining, and again after the same player object is removed and placed back on the same server.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The first login gives one Root of Sin, a later login none. */
class RootOfSinLoginTest {
    private static int count(ServerPlayer player, Item item) {
        // Counts are summed over every matching stack, so a second gift placed in another slot
        // would still raise the total.
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void firstLoginGivesOneRootAndTheNextNone() {
        MinecraftServer server = TestHost.startServer();
        ServerPlayer player = TestHost.join(server, "Newcomer");
        Item root = TestHost.item("root_of_sin");
        assertEquals(1, count(player, root));
        server.m_6846_().remove(player);
        // The inventory still holds the first root, so any further gift would push the count past
        // 1.
        server.m_6846_().placeNewPlayer(player);
        assertEquals(1, count(player, root));
    }
}
