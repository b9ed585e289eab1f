// Stand-in for Minecraft Style, which no registry serves: an immutable colour and set of format flags.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public final class Style {
    private static final int BOLD = 1, ITALIC = 2, UNDERLINED = 4, STRIKETHROUGH = 8, OBFUSCATED = 16;
    public static final Style f_131099_ = new Style(null, 0);
    /**
     * Holds only a colour and five format flags; Minecraft's Style also carries click and hover
     * events, insertion text and a font, and its colour is a TextColor rather than an Integer.
     */
    private final Integer color;
    private final int flags;
    private Style(Integer color, int flags) { this.color = color; this.flags = flags; }
    public Style m_178520_(int rgb) { return new Style(rgb, flags); }
    public Style m_131140_(ChatFormatting f) {
        return switch (f) {
            case RESET -> f_131099_;
            case BOLD -> new Style(color, flags | BOLD);
            case ITALIC -> new Style(color, flags | ITALIC);
            case UNDERLINE -> new Style(color, flags | UNDERLINED);
            case STRIKETHROUGH -> new Style(color, flags | STRIKETHROUGH);
            case OBFUSCATED -> new Style(color, flags | OBFUSCATED);
            default -> new Style(f.m_126665_(), flags);
        };
    }
    public Integer getColor() { return color; }
    public boolean isBold() { return (flags & BOLD) != 0; }
    public boolean isItalic() { return (flags & ITALIC) != 0; }
    public boolean isUnderlined() { return (flags & UNDERLINED) != 0; }
    public boolean isStrikethrough() { return (flags & STRIKETHROUGH) != 0; }
    public boolean isObfuscated() { return (flags & OBFUSCATED) != 0; }
    @Override public boolean equals(Object o) { return o instanceof Style s && s.flags == flags && Objects.equals(s.color, color); }
    @Override public int hashCode() { return Objects.hashCode(color) * 31 + flags; }
    @Override public String toString() { return "Style{color=" + (color == null ? null : String.format("#%06X", color)) + ", flags=" + flags + "}"; }
}
