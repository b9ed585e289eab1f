// The example run (the host's part, not a stand-in of anything): boots the mod in the stand-in host (inside the
// launcher's loader, which applies the mixins), starts the server side, lets one player join twice and prints what
// the mod registered and what the player holds; then the player uses the Root of Sin, the screen is printed with
// the mouse over button N (the first argument, 3 when none), button N is pressed and the outcome printed.
package example;

import com.example.book_of_sins.BookOfSins;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import top.theillusivec4.curios.api.CuriosApi;

public class Example {
    public static void main(String[] args) { Launcher.run(Example.class.getName(), "run", (Object) args); }

    static void run(String[] args) {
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

        int n = args.length > 0 ? Integer.parseInt(args[0]) : 3;
        Minecraft mc = Minecraft.m_91087_();
        mc.useItem(InteractionHand.MAIN_HAND);
        if (mc.screen == null) { System.out.println("using the Root of Sin opened no screen"); return; }
        if (n < 0 || n >= mc.screen.children().size()) { System.out.println("the screen has no button " + n); return; }
        AbstractWidget button = mc.screen.children().get(n);
        int mx = button.m_252754_() + button.getWidth() / 2, my = button.m_252907_() + button.getHeight() / 2;
        System.out.println("the Root of Sin used: screen " + mc.screen.f_96543_ + "x" + mc.screen.f_96544_ + ", mouse over button " + n + " at " + mx + "," + my + ":");
        for (GuiGraphics.Op op : mc.render(mx, my).ops()) System.out.println(switch (op.kind()) {
            case "text" -> String.format("  text %-28s at %d,%d colour %08X", '"' + op.text() + '"', op.x(), op.y(), op.color());
            case "blit" -> String.format("  blit %s at %d,%d from %d,%d size %dx%d", op.texture(), op.x(), op.y(), op.u(), op.v(), op.w(), op.h());
            default -> String.format("  %s at %d,%d size %dx%d colour %08X", op.kind(), op.x(), op.y(), op.w(), op.h(), op.color());
        });
        mc.click(mx, my);
        System.out.println("button " + n + " pressed; the screen is " + (mc.screen == null ? "closed" : "still open"));
        var tomes = CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get("tome").getStacks();
        for (int i = 0; i < tomes.getSlots(); i++) System.out.println("  tome slot " + i + ": " + (tomes.getStackInSlot(i).m_41619_() ? "empty" : ForgeRegistries.ITEMS.getKey(tomes.getStackInSlot(i).m_41720_())));
        printInventory("after the choice", player);
        boolean root = player.m_150109_().f_35974_.stream().anyMatch(s -> !s.m_41619_() && ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_().equals("root_of_sin"));
        System.out.println(root ? "the Root of Sin is still there" : "the Root of Sin is gone");
    }

    static void printInventory(String when, ServerPlayer player) {
        System.out.println(when + ":");
        for (ItemStack s : player.m_150109_().f_35974_)
            if (!s.m_41619_()) System.out.println("  " + s.m_41613_() + " x " + ForgeRegistries.ITEMS.getKey(s.m_41720_()) + (s.m_41783_() == null ? "" : " " + s.m_41783_()));
    }
}
