// Stand-in for Minecraft's client Minecraft, which no registry serves: the one client, its level, screen, font, mouse and input.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public Screen screen;
    public final Font font = new Font();
    public final MouseHandler f_91067_ = new MouseHandler();
    public final Level level = new Level(Level.f_46428_, true);
    public static Minecraft m_91087_() { return INSTANCE; }
    /**
     * Sizes every screen at a fixed 427x240, where Minecraft uses the window's scaled size, and
     * skips the removed call that Minecraft makes on the screen being replaced.
     */
    public void m_91152_(Screen s) { screen = s; if (s != null) s.init(this, 427, 240); }
    public GuiGraphics render(int mx, int my) {
        GuiGraphics g = new GuiGraphics();
        if (screen != null) screen.m_88315_(g, mx, my, 0f);
        return g;
    }
    public boolean click(double mx, double my) {
        if (screen == null) return false;
        for (AbstractWidget w : screen.children()) {
            if (w instanceof Button b && b.isMouseOver(mx, my)) {
                f_91067_.setLeftPressed(true);
                try { b.m_5691_(); } finally { f_91067_.setLeftPressed(false); }
                return true;
            }
        }
        return false;
    }
    /** A right-click with the item in hand: its use on the client level, then on the server's (the use-item packet). */
    public InteractionResult useItem(InteractionHand hand) {
        InteractionResult r = player.m_21120_(hand).m_41720_().m_7203_(level, player, hand).getResult();
        if (!player.m_9236_().f_46443_) player.setItemInHand(hand, player.m_21120_(hand).m_41720_().m_7203_(player.m_9236_(), player, hand).getObject());
        return r;
    }
    public void pressEscape() { if (screen != null && screen.m_6913_()) screen.m_7379_(); }
}
