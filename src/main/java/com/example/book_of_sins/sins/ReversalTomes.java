/*
 * Registers one reversal tome item per sin and answers questions about what a player wears in
 * Curios slots. The static block runs when the class loads, which fills BOOKS as the items are
 * queued on ITEMS. isEquipped and equippedCount both walk every stack in every curio slot type. A
 * player without a curios inventory counts as wearing none.
 */
package com.example.book_of_sins.sins;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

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

public final class ReversalTomes {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "book_of_sins");
    public static final Map<SinTome, RegistryObject<Item>> BOOKS = new EnumMap<>(SinTome.class);

    static {
        // EnumSet iterates in declaration order, so the items register in that order whatever
        // order they are listed in.
        for (SinTome t : EnumSet.of(SinTome.PRIDE, SinTome.ENVY, SinTome.WRATH,
                SinTome.SLOTH, SinTome.GREED, SinTome.GLUTTONY, SinTome.LUST)) {
            String id = tomeId(t);
            BOOKS.put(t,
                    ITEMS.register(id, () -> new ReversalTomeItem(
                            new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC),
                            new ResourceLocation("book_of_sins", id), t)));
        }
    }

    public static String tomeId(SinTome t) {
        // For example, a sin whose id() is x gives reversal_tome_x.
        return "reversal_tome_" + t.id();
    }

    public static boolean isAvailable(SinTome t) {
        return BOOKS.containsKey(t);
    }

    public static boolean isEquipped(Player player, SinTome sin) {
        return CuriosApi.getCuriosInventory(player).map(inv -> {
            for (ICurioStacksHandler h : inv.getCurios().values()) {
                IDynamicStackHandler stacks = h.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack s = stacks.getStackInSlot(i);
                    // Returns on the first matching tome. Empty slots hold an air stack, which
                    // never matches.
                    if (s.m_41720_() instanceof ReversalTomeItem r && r.tome() == sin) return true;
                }
            }
            return false;
        }).orElse(false);
    }

    public static int equippedCount(Player player) {
        // A one-element array lets the lambda add to the count.
        int[] n = { 0 };
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            for (ICurioStacksHandler h : inv.getCurios().values()) {
                IDynamicStackHandler stacks = h.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    // Counts slots, not distinct sins, so two tomes of the same sin count as two.
                    if (stacks.getStackInSlot(i).m_41720_() instanceof ReversalTomeItem) n[0]++;
                }
            }
        });
        return n[0];
    }

    private ReversalTomes() {}
}
