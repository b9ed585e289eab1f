/*
 * Builds the mod's "main" creative tab on a started server and compares its display items, by id
 * path, with a list made in code. The list holds the six charms and root_of_sin, then the sin
 * tomes, reversal tomes and root seals for each sin in sin order, then five materials. That is 7 +
 * 21 + 5 = 33 entries, the same count of mod items that ModLoadingTest expects.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The creative tab lists every item in the coded order, with the Pride tome as icon. */
class CreativeTabTest {
    @Test
    void listsItemsInCodedOrderWithPrideIcon() {
        TestHost.startServer();
        CreativeModeTab tab = ForgeRegistries.byKey(Registries.f_279569_).getValue(new ResourceLocation("book_of_sins", "main"));
        List<String> sins = List.of("pride", "envy", "wrath", "sloth", "greed", "gluttony", "lust");
        List<String> expected = new ArrayList<>(List.of("fallen_skull", "abyssal_talon", "dreadflame", "final_canto", "day_clamor", "night_hush", "root_of_sin"));
        for (String prefix : List.of("sin_tome_", "reversal_tome_", "root_seal_")) sins.forEach(s -> expected.add(prefix + s));
        expected.addAll(List.of("undead_remains", "abyssal_molt", "cindercloud_flame", "emerald_heart_crystal", "void_heart"));
        // The display list is read only after this build, so it reflects what the tab itself
        // generates.
        tab.buildContents();
        List<String> shown = tab.getDisplayItems().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_()).toList();
        assertEquals(expected, shown);
        assertSame(TestHost.item("sin_tome_pride"), tab.getIconItem().m_41720_());
    }
}
