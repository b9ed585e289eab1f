/*
 * Runs each mixin scenario through Launcher.run, which calls the named static method of this class
 * inside the launcher's loader, where the game has been transformed. The test methods only compare
 * the strings the scenarios return. Each scenario starts a server, joins players and can put a sin
 * tome into the first "tome" slot. Gluttony is checked on eating bread, lust on a piglin picking
 * up tossed gold, and greed on a villager restocking.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import com.example.book_of_sins.sins.SinTome;
import com.example.book_of_sins.sins.SinTomes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.Launcher;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * The three mixins. Each scenario runs inside the launcher's loader (this class's copy there is the one
 * Mixin transformed the game for) and hands back plain strings.
 */
class MixinsTest {
    /**
     * The scenario is found by method name, so renaming eatBread, offerGold or restock breaks the
     * matching string literal; the arguments are passed through as given.
     */
    private static Object inHost(String scenario, Object... args) { return Launcher.run(MixinsTest.class.getName(), scenario, args); }

    private static ServerPlayer wearer(MinecraftServer server, String name, SinTome tome) {
        ServerPlayer player = TestHost.join(server, name);
        // A null tome leaves the player with nothing equipped, which gives the control case.
        if (tome != null) CuriosApi.equip(player, "tome", 0, new ItemStack(SinTomes.BOOKS.get(tome).get()));
        return player;
    }

    @Test
    void gluttonyHalvesFoodAndKeepsTheBread() {
        assertEquals("food 12, saturation 6.2, bread 2", inHost("eatBread", true));
        // Starting from food 10, plain bread adds 5 (to 15) and uses one loaf. Under gluttony the
        // gain is only 2 (to 12) and the stack stays at 2.
        assertEquals("food 15, saturation 11.0, bread 1", inHost("eatBread", false));
    }

    static String eatBread(boolean gluttony) {
        ServerPlayer player = wearer(TestHost.startServer(), "Eater", gluttony ? SinTome.GLUTTONY : null);
        player.m_36324_().setFoodLevel(10);
        ItemStack bread = player.m_5584_(player.m_9236_(), new ItemStack(Items.BREAD, 2));
        return "food " + player.m_36324_().m_38702_() + ", saturation " + player.m_36324_().m_38722_() + ", bread " + bread.m_41613_();
    }

    @Test
    void piglinRefusesGoldTossedUnderLust() { assertEquals("lust's gold left, other gold taken", inHost("offerGold")); }

    static String offerGold() {
        MinecraftServer server = TestHost.startServer();
        Level level = server.m_129783_();
        Piglin piglin = new Piglin(EntityType.PIGLIN, level);
        level.m_7967_(piglin);
        ItemEntity lusts = wearer(server, "Lustful", SinTome.LUST).m_36176_(new ItemStack(Items.f_42417_), false);
        // Both drops go to the same piglin, lust's first. The expected string needs the first
        // refused and the second picked up and held as gold.
        piglin.m_7581_(lusts);
        // The first check counts as "taken" if either condition holds, so it reports "left" only
        // when neither happened.
        String first = lusts.isRemoved() || !piglin.m_21205_().m_41619_() ? "lust's gold taken" : "lust's gold left";
        ItemEntity other = wearer(server, "Plain", null).m_36176_(new ItemStack(Items.f_42417_), false);
        piglin.m_7581_(other);
        return first + (other.isRemoved() && piglin.m_21205_().m_150930_(Items.f_42417_) ? ", other gold taken" : ", other gold left");
    }

    @Test
    void villagerMarkedByGreedNeverRestocks() { assertEquals("marked uses 3, unmarked uses 0", inHost("restock")); }

    static String restock() {
        MinecraftServer server = TestHost.startServer();
        ServerPlayer player = wearer(server, "Greedy", SinTome.GREED);
        Villager marked = new Villager(EntityType.VILLAGER, server.m_129783_()), unmarked = new Villager(EntityType.VILLAGER, server.m_129783_());
        for (Villager v : new Villager[] {marked, unmarked}) {
            server.m_129783_().m_7967_(v);
            // Both villagers get the same offer with 3 uses out of a maximum of 12. A working
            // restock shows 0 uses, and one blocked by greed leaves 3.
            v.m_6616_().add(new MerchantOffer(new ItemStack(Items.f_42417_, 4), ItemStack.f_41583_, new ItemStack(Items.BREAD), 3, 12, 1, 0.05F));
        }
        // Only the marked villager is interacted with by the greed wearer; the unmarked villager
        // is the control.
        player.interactOn(marked, InteractionHand.MAIN_HAND);
        marked.m_35510_();
        unmarked.m_35510_();
        return "marked uses " + marked.m_6616_().get(0).m_45371_() + ", unmarked uses " + unmarked.m_6616_().get(0).m_45371_();
    }
}
