// Stand-in for Minecraft's client Minecraft, which no registry serves: the one client, its screen, font, mouse and input.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public Screen screen;
    public final Font font = new Font();
    public final MouseHandler f_91067_ = new MouseHandler();
    public static Minecraft m_91087_() { return INSTANCE; }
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
    public void pressEscape() { if (screen != null && screen.m_7043_()) screen.m_7379_(); }
}
