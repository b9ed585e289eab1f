/*
 * Registers one item per SinTome constant plus a root item into a deferred item register under the
 * "book_of_sins" namespace, keeping each tome's registry handle in BOOKS. The static block fills
 * the register when the class loads. definitionId reuses each tome's item id as its definition
 * path, and equipped maps what a player wears back to tomes.
 */
package com.example.book_of_sins.sins;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class SinTomes {
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "book_of_sins");
	/**
	 * Holds one entry per SinTome constant, filled by the static block, and iterates in enum
	 * declaration order.
	 */
	public static final Map<SinTome, RegistryObject<Item>> BOOKS = new EnumMap<>(SinTome.class);
	public static final RegistryObject<Item> ROOT_OF_SIN = ITEMS.register("root_of_sin", () -> new RootOfSinItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

	static {
		for (SinTome tome : SinTome.values()) {
			String id = tome.itemId();
			// Each iteration's tome is captured by its own supplier, so every item is built for
			// the right tome.
			BOOKS.put(tome, ITEMS.register(id, () -> new SinTomeItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC), definitionId(tome), tome)));
		}
	}

	private SinTomes() {
	}

	public static ResourceLocation definitionId(SinTome tome) {
		return new ResourceLocation("book_of_sins", tome.itemId());
	}

	/** Collects the tomes found in any of the player's curio slots. */
	public static Set<SinTome> equipped(Player player) {
		// An EnumSet drops duplicates, so a tome worn in two slots is listed once; the set stays
		// empty when the player has no curios inventory.
		Set<SinTome> out = EnumSet.noneOf(SinTome.class);
		CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
			for (ICurioStacksHandler stacksHandler : handler.getCurios().values()) {
				IDynamicStackHandler stacks = stacksHandler.getStacks();
				for (int i = 0; i < stacks.getSlots(); i++) {
					ItemStack stack = stacks.getStackInSlot(i);
					if (stack.m_41720_() instanceof SinTomeItem item) {
						out.add(item.tome());
					}
				}
			}
		});
		return out;
	}
}
