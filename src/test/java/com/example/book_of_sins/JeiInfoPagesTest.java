/*
 * Loads JEI's info pages as the host registers the mod's plugin. It checks that the pages come in
 * sin order, one per reversal tome, and that each page's lines, joined by newlines, read "Reversed
 * when: " followed by that sin's condition.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import mezz.jei.library.load.PluginLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** JEI, as the host loads the mod's plugin, shows one info page per reversal tome, saying what turns it. */
class JeiInfoPagesTest {
    @Test
    void oneConditionPagePerReversalTome() {
        TestHost.startServer();
        List<PluginLoader.Info> pages = PluginLoader.infoPages();
        // Each page's ingredient is cast to ItemStack, so a page with any other kind of ingredient
        // fails here with a ClassCastException rather than an assertion.
        assertEquals(Stream.of("pride", "envy", "wrath", "sloth", "greed", "gluttony", "lust").map(id -> TestHost.item("reversal_tome_" + id)).toList(),
                pages.stream().map(page -> ((ItemStack) page.ingredient()).m_41720_()).toList());
        assertEquals(Stream.of("you kill 100 foes with more max health than yourself", "you kill a warden", "you kill a wither",
                        "you gain Hero of the Village I", "you kill the ender dragon", "you kill an elder guardian",
                        "you fall more than 8 blocks below the world's bottom").map(c -> "Reversed when: " + c).toList(),
                pages.stream().map(page -> page.lines().stream().map(Component::getString).collect(Collectors.joining("\n"))).toList());
    }
}
