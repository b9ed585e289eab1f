/*
 * Builds real tooltips for a sin tome, a reversal tome, a root seal and a charm, and compares them
 * line by line with the lang file and run by run by colour. The static helpers serve every test:
 * tooltip renders an item with Shift forced up or down, texts and colours read the lines back, and
 * lang, lines and concat assemble the expected lines from lang keys, so a text change in the lang
 * file alone does not break the tests.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

/** Item tooltips as the game builds them (name, then appendHoverText), text from the lang file, colours from TooltipParser. */
class TooltipTest {
    /**
     * Packed 0xRRGGBB values, the form colours returns.
     */
    static final int PURPLE = 0xFF55FF, GREEN = 0x55FF55, RED = 0xFF5555, WHITE = 0xFFFFFF;

    /** The lang file's text for key (failing when the file lacks it), § codes dropped as the parser shows them. */
    static String lang(String key) {
        assertTrue(Language.getInstance().has(key), key);
        return Language.getInstance().getOrDefault(key).replaceAll("§.", "");
    }

    static List<Component> tooltip(String id, boolean shift) {
        // Joining sets the client player that the tooltip code reads, so each call starts a fresh
        // server first.
        TestHost.join(TestHost.startServer(), "Reader");
        // Shift is set only for this one build and put back in finally, so a throw cannot leave
        // later tooltips shifted.
        Screen.setShiftDown(shift);
        try {
            return new ItemStack(TestHost.item(id)).getTooltipLines(Minecraft.m_91087_().player, TooltipFlag.NORMAL);
        } finally {
            Screen.setShiftDown(false);
        }
    }

    static List<String> texts(List<Component> lines) { return lines.stream().map(Component::getString).toList(); }

    /** The colour of each styled run of a line. */
    static List<Integer> colours(Component line) {
        // A line without siblings is one run with its own colour; otherwise the root's own style
        // is ignored and each sibling counts as a run.
        return line.getSiblings().isEmpty() ? List.of(line.getStyle().getColor()) : line.getSiblings().stream().map(c -> c.getStyle().getColor()).toList();
    }

    /**
     * Only the gradient's two ends are checked, the first run against from and the last against
     * to, so a change in the number of steps between them still passes.
     */
    static void gradient(Component header, int from, int to) {
        List<Integer> c = colours(header);
        assertEquals(List.of(from, to), List.of(c.get(0), c.get(c.size() - 1)), header.getString());
    }

    /**
     * Builds the lines key.from through key.to inclusive, each behind prefix; lines("  ", k, 1, 7)
     * gives seven indented lines.
     */
    static List<String> lines(String prefix, String key, int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) out.add(prefix + lang(key + "." + i));
        return out;
    }

    /**
     * Flattens the parts in order and turns every element into a String, so literal strings and
     * lang lists mix in one expected list.
     */
    static List<String> concat(List<?>... parts) { return Stream.of(parts).flatMap(List::stream).map(String::valueOf).toList(); }

    @Test
    void sinTomeShowsLoreAndBindingWithoutShiftAndItsSevenCursesWithShift() {
        String key = "item.book_of_sins.sin_tome_pride";
        List<Component> plain = tooltip("sin_tome_pride", false);
        // The lore value holds one newline, so it splits into two tooltip lines.
        List<String> lore = Arrays.asList(lang(key + ".lore").split("\n"));
        assertEquals(2, lore.size());
        // Unshifted order: name, the fixed subtitle, two lore lines, a blank, binding,
        // unremovable, a blank and the Shift hint.
        assertEquals(concat(List.of(lang(key), "傲慢"), lore, List.of("", lang("item.book_of_sins.sin_tome.binding"),
                lang("item.book_of_sins.sin_tome.unremovable"), "", "Hold Shift for its curses")), texts(plain));
        // Index 1 is the subtitle, running from purple to 0x3A0A0A; index 2 is the first lore
        // line; 5 and 6 are binding and unremovable.
        gradient(plain.get(1), PURPLE, 0x3A0A0A);
        assertEquals(List.of(PURPLE), colours(plain.get(2)));
        assertEquals(List.of(0xFFAA00), colours(plain.get(5)));
        assertEquals(List.of(0xAA0000), colours(plain.get(6)));

        List<Component> shifted = tooltip("sin_tome_pride", true);
        // With Shift the lore, binding lines and hint are gone, and the seven curse lines follow
        // the subtitle, each indented by two spaces.
        assertEquals(concat(List.of(lang(key), "傲慢"), lines("  ", key, 1, 7)), texts(shifted));
        // Index 5 is the fourth curse, since the curses start at index 2.
        assertEquals("  Fall damage: 4% ×2, 0.9% ×4, 0.1% ×8", shifted.get(5).getString());
        // subList(2, 9) covers exactly the seven curses.
        shifted.subList(2, 9).forEach(l -> assertEquals(List.of(PURPLE), colours(l), l.getString()));
    }

    @Test
    void reversalTomeShowsLoreWithoutShiftAndItsBlessingsWithShift() {
        String key = "item.book_of_sins.reversal_tome_envy";
        List<Component> plain = tooltip("reversal_tome_envy", false);
        // A reversal tome has a single lore line and no binding lines.
        assertEquals(List.of(lang(key), "Reversed 嫉妒", lang(key + ".lore"), "", "Hold Shift for its blessings"), texts(plain));
        gradient(plain.get(1), GREEN, 0x0A0A2A);
        assertEquals(List.of(GREEN), colours(plain.get(2)));

        List<Component> shifted = tooltip("reversal_tome_envy", true);
        // Shifted, a fate line sits between the subtitle and the seven blessings, which carry no
        // indent.
        assertEquals(concat(List.of(lang(key), "Reversed 嫉妒", lang("item.book_of_sins.reversal_tome.fate")), lines("", key, 1, 7)), texts(shifted));
        // The fate line at index 2 has its own colour and is bold; the blessings fill indices 3 to
        // 9.
        assertEquals(List.of(0xFFAA00), colours(shifted.get(2)));
        assertTrue(shifted.get(2).getStyle().isBold());
        shifted.subList(3, 10).forEach(l -> assertEquals(List.of(GREEN), colours(l), l.getString()));
    }

    @Test
    void sealShowsTitleConditionAndEffect() {
        String key = "item.book_of_sins.root_seal_wrath";
        List<Component> tip = tooltip("root_seal_wrath", false);
        // The three numbered lines are separated by blanks, and the middle one carries a ◆ bullet.
        assertEquals(List.of(lang(key), lang(key + ".1"), "", "◆ " + lang(key + ".2"), "", lang(key + ".3")), texts(tip));
        // Indices 1, 3 and 5 are the three text lines; the blanks between them are not checked.
        for (int i : new int[] {1, 3, 5}) assertEquals(List.of(RED), colours(tip.get(i)), tip.get(i).getString());
    }

    @Test
    void charmShowsItsStatsThenItsSkillSectionFromSkillFrom() {
        String key = "item.book_of_sins.final_canto";
        List<Component> tip = tooltip("final_canto", false);
        // Layout: name, five stat lines, a blank, then three skill lines behind ◆, so the skill
        // section starts at index 7.
        assertEquals(concat(List.of(lang(key)), lines("", key, 1, 5), List.of(""), lines("◆ ", key, 6, 8)), texts(tip));
        assertEquals("+33% movement speed", tip.get(1).getString());
        // The first stat line is two runs, white then purple.
        assertEquals(List.of(WHITE, PURPLE), colours(tip.get(1)));
        // The skill's first line runs purple, white, purple, and its text starts with the bullet
        // and the skill's name.
        assertEquals(List.of(PURPLE, WHITE, PURPLE), colours(tip.get(7)));
        assertTrue(tip.get(7).getString().startsWith("◆ Opening Verse: "));
    }
}
