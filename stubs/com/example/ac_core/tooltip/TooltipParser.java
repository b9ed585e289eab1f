// Stand-in for AC Core's TooltipParser, which no registry serves: turns tooltip markup (<g:#RGB:#RGB>gradients</g>, § codes) into styled text.
// flag (true for lore, tier, skill and seal title/condition lines; false for gradient headers and seal effect lines): true parses §x codes into spans, false leaves them as literal text.
package com.example.ac_core.tooltip;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public final class TooltipParser {
    private static final Pattern GRADIENT = Pattern.compile("<g:#([0-9A-Fa-f]{6}):#([0-9A-Fa-f]{6})>(.*?)</g>", Pattern.DOTALL);
    private record Ch(String text, Style style) {}
    private TooltipParser() {}
    public static Component parse(String text, Style base, boolean flag) {
        MutableComponent out = Component.m_237119_();
        Style[] cur = {base};
        Matcher m = GRADIENT.matcher(text);
        int at = 0;
        while (m.find()) {
            emit(out, chars(text.substring(at, m.start()), base, cur, flag), null, 0);
            emit(out, chars(m.group(3), base, cur, flag), Integer.parseInt(m.group(1), 16), Integer.parseInt(m.group(2), 16));
            at = m.end();
        }
        emit(out, chars(text.substring(at), base, cur, flag), null, 0);
        return out;
    }
    private static List<Ch> chars(String s, Style base, Style[] cur, boolean flag) {
        List<Ch> out = new ArrayList<>();
        for (int i = 0; i < s.length(); ) {
            if (flag && s.charAt(i) == '\u00a7' && i + 1 < s.length()) {
                char c = Character.toLowerCase(s.charAt(i + 1));
                ChatFormatting f = ChatFormatting.getByCode(c);
                if (c == 'r') { cur[0] = base; i += 2; continue; }
                if (f != null) { cur[0] = (f.m_126665_() != null ? base : cur[0]).m_131140_(f); i += 2; continue; }
            }
            int len = Character.charCount(s.codePointAt(i));
            out.add(new Ch(s.substring(i, i + len), cur[0]));
            i += len;
        }
        return out;
    }
    private static void emit(MutableComponent out, List<Ch> chars, Integer from, int to) {
        StringBuilder run = new StringBuilder();
        Style runStyle = null;
        for (int i = 0; i < chars.size(); i++) {
            Ch ch = chars.get(i);
            Style s = from == null ? ch.style() : ch.style().m_178520_(lerp(from, to, chars.size() < 2 ? 0 : (double) i / (chars.size() - 1)));
            if (run.length() > 0 && (from != null || !s.equals(runStyle))) { out.m_7220_(Component.m_237113_(run.toString()).setStyle(runStyle)); run.setLength(0); }
            runStyle = s;
            run.append(ch.text());
        }
        if (run.length() > 0) out.m_7220_(Component.m_237113_(run.toString()).setStyle(runStyle));
    }
    private static int lerp(int from, int to, double t) {
        int rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int a = from >> shift & 0xFF, b = to >> shift & 0xFF;
            rgb |= (int) Math.round(a + (b - a) * t) << shift;
        }
        return rgb;
    }
}
