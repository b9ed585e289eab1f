/*
 * Adds a JEI info page for each reversal tome in ReversalTomes.BOOKS, showing the unlock condition
 * text for that tome's sin.
 */
package com.example.book_of_sins;

import com.example.book_of_sins.sins.ReversalTomes;
import com.example.book_of_sins.sins.SinTome;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** JEI integration for Book of Sins — registers reversal tome info entries. */
@JeiPlugin
public class BosJeiPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        // The uid uses the mod's namespace so it does not clash with other JEI plugins.
        return new ResourceLocation(BookOfSins.MOD_ID, "jei_plugin");
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each map entry gets one info page, so a sin with no reversal book has no page.
        for (var entry : ReversalTomes.BOOKS.entrySet()) {
            SinTome tome = entry.getKey();
            // Calling get() on the registry object needs the item to be registered already.
            ItemStack stack = new ItemStack(entry.getValue().get());
            List<Component> lines = new ArrayList<>();
            // The shared cond key wraps a key built from tome.id(), so every tome needs its own
            // cond_text translation.
            lines.add(Component.m_237110_(
                    "item.book_of_sins.reversal_tome.cond",
                    Component.m_237115_("item.book_of_sins.reversal_tome_" + tome.id() + ".cond_text")));
            // The list becomes an array because addIngredientInfo takes the lines as varargs.
            registration.addIngredientInfo(stack, VanillaTypes.ITEM_STACK,
                    lines.toArray(new Component[0]));
        }
    }
}
