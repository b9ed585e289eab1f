/*
 * Defines a Curios accessory bound to one SinTome that can always be equipped and, when used in
 * crafting, leaves a fresh copy of itself behind. Its tooltip is built from three translation keys
 * derived from the definition id's path, all colored with a per-tome theme.
 */
package com.example.book_of_sins.sins;

import com.example.ac_core.tooltip.TooltipParser;
import com.example.book_of_sins.accessory.BosCurioItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class RootSealItem extends BosCurioItem {

    /**
     * Set once at construction; it picks the theme color and lets RootSeals match a worn seal to a
     * tome.
     */
    private final SinTome tome;

    public RootSealItem(Item.Properties properties, ResourceLocation definitionId, SinTome tome) {
        super(properties, definitionId);
        this.tome = tome;
    }

    public SinTome tome() { return tome; }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }

    /**
     * Returning true makes the crafting code ask getCraftingRemainingItem, so a recipe using the
     * seal hands back a new one instead of consuming it.
     */
    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return new ItemStack(this);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The layout is title, blank line, condition prefixed with a diamond, blank line, then
        // effect. The effect line alone passes false as TooltipParser's last argument.
        ChatFormatting theme = theme();
        Style themed = Style.f_131099_.m_131140_(theme);

        String titleRaw = Component.m_237115_(titleKey()).getString();
        tooltip.add(TooltipParser.parse(titleRaw, themed, true));
        tooltip.add(Component.m_237119_());

        tooltip.add(TooltipParser.parse("◆ " +
                Component.m_237115_(conditionKey()).getString(), themed, true));
        tooltip.add(Component.m_237119_());

        tooltip.add(TooltipParser.parse(Component.m_237115_(effectKey()).getString(), themed, false));
    }

    /**
     * PRIDE and LUST share LIGHT_PURPLE. The switch has no default, so adding a SinTome constant
     * without a case here fails to compile.
     */
    private ChatFormatting theme() {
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

    /**
     * For definition id book_of_sins:root_seal_pride the path gives
     * item.book_of_sins.root_seal_pride.1. conditionKey and effectKey follow the same pattern with
     * .2 and .3.
     */
    private String titleKey() {
        return "item.book_of_sins." + definitionId().m_135815_() + ".1";
    }

    private String conditionKey() {
        return "item.book_of_sins." + definitionId().m_135815_() + ".2";
    }

    private String effectKey() {
        return "item.book_of_sins." + definitionId().m_135815_() + ".3";
    }
}
