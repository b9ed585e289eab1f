// Stand-in for Minecraft's client AbstractWidget, which no registry serves: a box with a message and hover state.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x, y;
    protected int f_93618_, f_93619_;
    protected boolean isHovered;
    private boolean focused;
    private Component message;
    protected AbstractWidget(int x, int y, int w, int h, Component message) { this.x = x; this.y = y; f_93618_ = w; f_93619_ = h; this.message = message; }
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) { isHovered = isMouseOver(mx, my); m_87963_(g, mx, my, pt); }
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) { g.m_280653_(Minecraft.m_91087_().font, message, x + f_93618_ / 2, y + (f_93619_ - 8) / 2, 0xFFFFFFFF); }
    /**
     * Minecraft also requires the widget to be active and visible, and this stub has neither flag.
     */
    public boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_; }
    public boolean m_198029_() { return isHovered || focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int getWidth() { return f_93618_; }
    public int getHeight() { return f_93619_; }
    public Component m_6035_() { return message; }
    public void setMessage(Component message) { this.message = message; }
}
