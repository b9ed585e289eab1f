// Stand-in for Minecraft's client GuiGraphics, which no registry serves: records each draw instead of painting it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Op(String kind, String text, int x, int y, int color, ResourceLocation texture, int u, int v, int w, int h) {}
    private final List<Op> ops = new ArrayList<>();
    public List<Op> ops() { return ops; }
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) { ops.add(new Op("blit", null, x, y, 0, tex, (int) u, (int) v, w, h)); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text.getString();
        ops.add(new Op("text", s, x, y, color, null, 0, 0, font.width(s), font.lineHeight));
        return x + font.width(s);
    }
    public void m_280653_(Font font, Component text, int centerX, int y, int color) { m_280614_(font, text, centerX - font.width(text.getString()) / 2, y, color, true); }
    /**
     * Records a negative size when x1 > x2 or y1 > y2, where Minecraft swaps such corners.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) { ops.add(new Op("fill", null, x1, y1, color, null, 0, 0, x2 - x1, y2 - y1)); }
}
