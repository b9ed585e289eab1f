/*
 * A curio item tied to one sin, whose tooltip has two modes. Without shift it shows a header, the
 * item's multi-line lore and a hint to hold shift. With shift it shows the header, a fate title
 * and seven tier lines. Lore and tier text come from translation keys built from the definition
 * id's path, and the accent colour comes from the tome's sin.
 */
package com.example.book_of_sins.sins;

import com.example.ac_core.tooltip.TooltipParser;
import com.example.book_of_sins.accessory.BosCurioItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * the reversal tome. holding shift shows its 7-tier fate list.
 */
public class ReversalTomeItem extends BosCurioItem {

    private final SinTome tome;

    public ReversalTomeItem(Item.Properties properties, ResourceLocation definitionId, SinTome tome) {
        super(properties, definitionId);
        this.tome = tome;
    }

    public SinTome tome() {
        return tome;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        boolean shiftHeld = Screen.m_96638_();
        // One accent style built from the sin colour is reused for every lore line and tier line.
        Style accent = Style.f_131099_.m_131140_(theme());

        String body = Component.m_237110_("item.book_of_sins.reversal_tome.header", tome.display()).getString();
        // The header is wrapped in a g tag holding two hex colours, the sin colour first, which
        // TooltipParser reads.
        tooltip.add(TooltipParser.parse("<g:#" + hex(theme().m_126665_()) + ":#0A0A2A>" + body + "</g>",
                Style.f_131099_, false));

        if (!shiftHeld) {
            // The lore key holds lines separated by newlines, and each line is parsed on its own.
            // For a definition path reversal_tome_x the key is
            // item.book_of_sins.reversal_tome_x.lore.
            String lore = Component.m_237115_("item.book_of_sins." + definitionId().m_135815_() + ".lore").getString();
            for (String ln : lore.split("\n")) {
                tooltip.add(TooltipParser.parse(ln, accent, true));
            }
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237110_("item.book_of_sins.reversal_tome.shift_hint",
                    Component.m_237113_("Shift").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                    .m_130940_(ChatFormatting.GRAY));
            // Returning here keeps the fate list out of the short tooltip.
            return;
        }

        tooltip.add(Component.m_237115_("item.book_of_sins.reversal_tome.fate")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));

        // Tier keys run from 1 to 7, for example item.book_of_sins.reversal_tome_x.3 for the third
        // line. A key with no translation shows as the raw key text.
        for (int tier = 1; tier <= 7; tier++) {
            String line = Component.m_237115_("item.book_of_sins." + definitionId().m_135815_() + "." + tier).getString();
            tooltip.add(TooltipParser.parse(line, accent, true));
        }
    }

    private ChatFormatting theme() {
        // The switch expression names seven sins and needs no default, so it covers every SinTome
        // constant. PRIDE and LUST share a colour.
        return switch (tome) {
            case PRIDE -> ChatFormatting.LIGHT_PURPLE;
            case ENVY -> ChatFormatting.GREEN;
            case WRATH -> ChatFormatting.RED;
            case SLOTH -> ChatFormatting.AQUA;
            case GREED -> ChatFormatting.YELLOW;
            case GLUTTONY -> ChatFormatting.GOLD;
            case LUST -> ChatFormatting.LIGHT_PURPLE;
        };
    }

    private static String hex(Integer rgb) {
        // Pads to six uppercase hex digits, so 0xFF55FF gives FF55FF and 0x55 gives 000055. A null
        // colour falls back to FFFFFF.
        return String.format("%06X", (rgb == null ? 0xFFFFFF : rgb));
    }
}
