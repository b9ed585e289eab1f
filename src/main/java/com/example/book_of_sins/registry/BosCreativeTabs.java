/*
 * Registers the mod's single creative tab, built with a title key, a pride sin tome stack and a
 * list of entries in a fixed order. That order is the six charms, the root of sin, then every sin
 * tome, reversal tome and root seal from their maps, and last five loose seal-related items. The
 * builder runs when the registry entry is created, and the entry lambda runs whenever the tab
 * contents are built. Every RegistryObject it reads must already be registered by then, or get()
 * fails.
 */
package com.example.book_of_sins.registry;

import com.example.book_of_sins.charm.BosCharms;
import com.example.book_of_sins.sins.ReversalTomes;
import com.example.book_of_sins.sins.RootSeals;
import com.example.book_of_sins.sins.SinTome;
import com.example.book_of_sins.sins.SinTomes;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class BosCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "book_of_sins");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.book_of_sins"))
                    .m_257737_(() -> new ItemStack(SinTomes.BOOKS.get(SinTome.PRIDE).get()))
                    .m_257501_((parameters, output) -> {
                        // charms first
                        output.m_246326_(BosCharms.FALLEN_SKULL.get());
                        output.m_246326_(BosCharms.ABYSSAL_TALON.get());
                        output.m_246326_(BosCharms.DREADFLAME.get());
                        output.m_246326_(BosCharms.FINAL_CANTO.get());
                        output.m_246326_(BosCharms.DAY_CLAMOR.get());
                        output.m_246326_(BosCharms.NIGHT_HUSH.get());
                        // The root of sin is listed as a plain stack with no creation stamp.
                        // RootOfSinItem adds the stamp on its first server tick in a player's
                        // inventory.
                        output.m_246326_(SinTomes.ROOT_OF_SIN.get());
                        for (RegistryObject<Item> b : SinTomes.BOOKS.values()) {
                            output.m_246326_(b.get());
                        }
                        // ReversalTomes.BOOKS is an EnumMap, so reversal tomes appear in SinTome
                        // declaration order.
                        for (RegistryObject<Item> r : ReversalTomes.BOOKS.values()) {
                            output.m_246326_(r.get());
                        }
                        for (RegistryObject<Item> s : RootSeals.SEALS.values()) {
                            output.m_246326_(s.get());
                        }
                        // These entries are added one by one after the map loops, so they always
                        // end the list.
                        output.m_246326_(RootSeals.UNDEAD_REMAINS.get());
                        output.m_246326_(RootSeals.ABYSSAL_MOLT.get());
                        output.m_246326_(RootSeals.CINDERCLOUD_FLAME.get());
                        output.m_246326_(RootSeals.EMERALD_HEART_CRYSTAL.get());
                        output.m_246326_(RootSeals.VOID_HEART.get());
                    })
                    .m_257652_()
    );

    private BosCreativeTabs() {}
}
