/*
 * Checks the Root of Sin's wall-clock lifetime over one player tick. A root with no stamp gets the
 * current time under sl_created_at, while roots that stamped() backdates are judged against their
 * stamp. The choice and screen tests reuse stamped() to place a root of a chosen age.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** A Root of Sin is stamped on its first inventory tick and vanishes 10 minutes (wall clock) after its stamp. */
class RootOfSinExpiryTest {
    static final String STAMP = "sl_created_at";

    /**
     * msAgo backdates the stamp: 600_500 is 0.5 s past the 600_000 ms lifetime, and 590_000 is 10
     * s short of it.
     */
    static ItemStack stamped(ServerPlayer player, int slot, long msAgo) {
        ItemStack root = new ItemStack(TestHost.item("root_of_sin"));
        root.m_41784_().m_128356_(STAMP, System.currentTimeMillis() - msAgo); // as a saved stack carries it
        player.m_150109_().f_35974_.set(slot, root);
        return root;
    }

    @Test
    void stampedOnFirstTickAndEmptiedTenMinutesAfterTheStamp() {
        ServerPlayer player = TestHost.join(TestHost.startServer(), "Ticker");
        List<ItemStack> items = player.m_150109_().f_35974_;
        ItemStack fresh = new ItemStack(TestHost.item("root_of_sin"));
        items.set(1, fresh);
        ItemStack expired = stamped(player, 2, 600_500), nearly = stamped(player, 3, 590_000);
        // The real clock is used, so the new stamp can only be bounded by the times read before
        // and after the tick.
        long before = System.currentTimeMillis();
        player.tick();
        long at = fresh.m_41783_().m_128454_(STAMP);
        assertTrue(at >= before && at <= System.currentTimeMillis(), "stamped with the time of its first tick");
        assertTrue(expired.m_41619_());
        assertFalse(nearly.m_41619_());
    }
}
