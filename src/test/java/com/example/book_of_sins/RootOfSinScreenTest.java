/*
 * Checks the client choice screen. useAndRender places a root of a chosen age in slot 0, uses it,
 * and renders with the mouse over button 3. It then checks that the last drawn text is the
 * remaining time, and whether that text is red. The test also checks the button labels, the title,
 * which tome names are dim, that Esc keeps the same screen, and where the switch to red lies.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import com.example.book_of_sins.sins.SinTome;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Op;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;

/** Using the Root of Sin on the client opens the choice screen; Esc does not close it. */
class RootOfSinScreenTest {
    static final int DIM = 0xFF574A4A, RED = 0xFFFF4040;

    /**
     * Minutes come from dividing by 60_000, and seconds from the remainder divided by 1_000. For
     * example, 61_500 ms gives 1 and 1, formatted as "1:01" inside the translated line.
     */
    static String shown(long ms) { return Component.m_237110_("gui.book_of_sins.root_of_sin.remaining", String.format("%d:%02d", ms / 60_000, ms % 60_000 / 1_000)).getString(); }

    /** Uses a root stamped msAgo, hovers button 3 and checks the time line; returns what was drawn. */
    static List<Op> useAndRender(Minecraft mc, ServerPlayer player, long msAgo, boolean red) {
        // The stamp plus the 600_000 ms lifetime gives the moment the root expires.
        long expireAt = RootOfSinExpiryTest.stamped(player, 0, msAgo).m_41783_().m_128454_("sl_created_at") + 600_000;
        mc.m_91152_(null);
        mc.useItem(InteractionHand.MAIN_HAND);
        AbstractWidget three = mc.screen.children().get(3);
        long before = System.currentTimeMillis();
        List<Op> ops = mc.render(three.m_252754_() + 1, three.m_252907_() + 1).ops();
        // The remaining-time line is expected to be the last thing drawn.
        Op time = ops.get(ops.size() - 1);
        // Both the time before rendering and the time after are accepted, because a second
        // boundary may pass while the screen reads the clock.
        assertTrue(List.of(shown(expireAt - before), shown(expireAt - System.currentTimeMillis())).contains(time.text()), time.text());
        assertEquals(red, time.color() == RED, time.text());
        return ops;
    }

    @Test
    void useOpensTheChoiceScreen() {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer player = TestHost.join(TestHost.startServer(), "Chooser");
        List<Op> ops = useAndRender(mc, player, 1_000, false);
        Screen screen = mc.screen;
        assertEquals(List.of("0", "1", "2", "3", "4", "5", "6", "7"), screen.children().stream().map(w -> w.m_6035_().getString()).toList());
        assertTrue(ops.stream().anyMatch(o -> Component.m_237115_("gui.book_of_sins.root_of_sin.title").getString().equals(o.text())));
        for (SinTome t : SinTome.values()) {
            Op name = ops.stream().filter(o -> t.display().equals(o.text())).findFirst().orElseThrow();
            // Button 3 is hovered, so tomes with ordinals 0 to 2 are drawn lit and those from 3
            // upward in DIM.
            assertEquals(t.ordinal() >= 3, name.color() == DIM, t.name() + " lit only below the hovered button");
        }
        mc.pressEscape();
        assertSame(screen, mc.screen);
        // Stamped 538 s ago leaves 62 s, which is not red; stamped 540 s ago leaves 60 s, which is
        // red. The switch to red therefore lies between those two.
        useAndRender(mc, player, 538_000, false);
        useAndRender(mc, player, 540_000, true);
    }
}
