// Stand-in for Minecraft's client Font, which no registry serves: fixed 6 px glyphs, 9 px lines.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
    public int width(String text) { return text.length() * 6; }
    public int m_92852_(net.minecraft.network.chat.Component text) { return width(text.getString()); }
}
