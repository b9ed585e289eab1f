/*
 * Defines the Curios item for one sin tome. Only a Player wearer whose m_7500_ check passes can
 * unequip it. Its tooltip shows a lore view, or a seven-line detail view while Shift is held. Both
 * views use a per-tome theme color applied as an RGB style.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class SinTomeItem extends BosCurioItem {

	private final SinTome tome;

	public SinTomeItem(Item.Properties properties, ResourceLocation definitionId, SinTome tome) {
		super(properties, definitionId);
		this.tome = tome;
	}

	public SinTome tome() { return tome; }

	@Override
	public boolean canUnequip(SlotContext slotContext, ItemStack stack) {
		// Wearers that are not players can never unequip it. For players the result depends only
		// on m_7500_.
		return slotContext.getWearer() instanceof Player player
				&& player.m_7500_();
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		boolean shift = Screen.m_96638_();
		ChatFormatting theme = theme();
		Style themed = Style.f_131099_.m_178520_(theme.m_126665_());

		// The title is gradient markup running from the theme's RGB to a fixed dark red. For
		// example, GREEN (0x55FF55) produces <g:#55FF55:#3A0A0A> around the display name.
		tooltip.add(TooltipParser.parse("<g:#" + hex(theme.m_126665_()) + ":#3A0A0A>" + tome.display() + "</g>", Style.f_131099_, false));

		if (!shift) {
			// The lore translation may contain several lines separated by \n, and each one is
			// parsed separately.
			String loreRaw = Component.m_237115_("item.book_of_sins." + tome.itemId() + ".lore").getString();
			for (String line : loreRaw.split("\n")) {
				tooltip.add(TooltipParser.parse(line, themed, true));
			}
			tooltip.add(Component.m_237119_());
			tooltip.add(Component.m_237115_("item.book_of_sins.sin_tome.binding").m_130940_(ChatFormatting.GOLD));
			tooltip.add(Component.m_237115_("item.book_of_sins.sin_tome.unremovable").m_130940_(ChatFormatting.DARK_RED));
			tooltip.add(Component.m_237119_());
			tooltip.add(Component.m_237110_("item.book_of_sins.sin_tome.shift_hint",
					Component.m_237113_("Shift").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD))
					.m_130940_(ChatFormatting.GRAY));
		} else {
			// Detail keys run from .1 to .7, for example item.book_of_sins.sin_tome_wrath.3, and
			// each line is indented by two spaces.
			for (int t = 1; t <= 7; t++) {
				String line = "  " + Component.m_237115_("item.book_of_sins." + tome.itemId() + "." + t).getString();
				tooltip.add(TooltipParser.parse(line, themed, true));
			}
		}
	}

	/**
	 * Uses the same color mapping as RootSealItem.theme.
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
	 * A null color falls back to FFFFFF. %06X pads to six uppercase hex digits, so 0x55 becomes
	 * 000055.
	 */
	private static String hex(Integer rgb) {
		return String.format("%06X", rgb == null ? 0xFFFFFF : rgb);
	}
}
