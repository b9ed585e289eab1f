// Stand-in for Minecraft's client Screen, which no registry serves: a titled set of widgets sized by the client.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    private static boolean shiftDown;
    private final Component title;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    protected Minecraft minecraft;
    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    public final void init(Minecraft mc, int width, int height) { minecraft = mc; f_96543_ = width; f_96544_ = height; f_96547_ = mc.font; widgets.clear(); m_7856_(); }
    protected void m_7856_() {}
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) { for (AbstractWidget w : List.copyOf(widgets)) w.m_88315_(g, mx, my, pt); }
    public boolean m_6913_() { return true; }
    public void m_280273_(GuiGraphics g) { g.fill(0, 0, f_96543_, f_96544_, 0xC0101010); }
    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }
    protected <T extends AbstractWidget> T m_142416_(T widget) { widgets.add(widget); return widget; }
    /**
     * Both methods return the one list here, where Minecraft keeps renderables and children apart.
     */
    public List<AbstractWidget> renderables() { return widgets; }
    public List<AbstractWidget> children() { return widgets; }
    /**
     * Reads the flag set by setShiftDown, where Minecraft polls the window's shift keys.
     */
    public static boolean m_96638_() { return shiftDown; }
    public static void setShiftDown(boolean down) { shiftDown = down; }
}
