/*
 * Holds the mod's deferred register of recipe serializers with one entry, day_night, backed by
 * DayNightShapedRecipe.Serializer. SERIALIZERS has to be registered on the mod event bus before
 * that entry exists.
 */
package com.example.book_of_sins.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeSerializers {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "book_of_sins");

    public static final RegistryObject<RecipeSerializer<?>> DAY_NIGHT =
            SERIALIZERS.register("day_night", DayNightShapedRecipe.Serializer::new);

    private ModRecipeSerializers() {}
}
