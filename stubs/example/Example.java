// The example run (the host's part, not a stand-in of anything): boots the mod in the stand-in host, starts the
// server side, lets one player join twice and prints what the mod registered and what the player holds.
package example;

import com.example.book_of_sins.BookOfSins;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import top.theillusivec4.curios.api.CuriosApi;

public class Example {
    public static void main(String[] args) {
        ModLoader.load(BookOfSins.class);
        ForgeRegistries.ITEMS.getValues().stream().map(ForgeRegistries.ITEMS::getKey)
                .filter(id -> id.getNamespace().equals(BookOfSins.MOD_ID)).forEach(id -> System.out.println("item  " + id));
        CuriosApi.getSlotTypes().forEach(t -> System.out.println("slot  " + t.getIdentifier() + " x" + t.getSize()));
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        ServerPlayer player = new ServerPlayer(server.m_129783_(), "Steve");
        Minecraft.m_91087_().player = player;
        server.m_6846_().placeNewPlayer(player);
        printInventory("after the first login", player);
        server.m_6846_().remove(player);
        server.m_6846_().placeNewPlayer(player);
        printInventory("after the second login", player);
    }

    static void printInventory(String when, ServerPlayer player) {
        System.out.println(when + ":");
        for (ItemStack s : player.m_150109_().f_35974_)
            if (!s.m_41619_()) System.out.println("  " + s.m_41613_() + " x " + ForgeRegistries.ITEMS.getKey(s.m_41720_()));
    }
}
