/*
 * A shaped recipe that keeps its parent's pattern and ingredients but holds two result stacks and
 * picks one each time it is assembled, the day result when isDay() holds. The Serializer lets the
 * parent parse JSON or a network buffer first, then reads day_result and night_result. Writing
 * appends both stacks after the parent data, so the read and write order must stay the same.
 */
package com.example.book_of_sins.recipe;

import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * shaped recipe that outputs one of two items based on world day/night
 */
public class DayNightShapedRecipe extends ShapedRecipe {

    private final ItemStack dayResult;
    private final ItemStack nightResult;

    public DayNightShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category,
                                int width, int height, NonNullList<Ingredient> ingredients,
                                ItemStack dayResult, ItemStack nightResult) {
        // The day stack is given to the parent as its result, so parent code that reads that
        // result sees the day item.
        super(id, group, category, width, height, ingredients, dayResult);
        this.dayResult = dayResult;
        this.nightResult = nightResult;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        // The choice is made on each call, so the same grid crafts a different item once the day
        // check changes.
        return isDay() ? dayResult.m_41777_() : nightResult.m_41777_();
    }

    public ItemStack m_8043_(RegistryAccess access) {
        // Unlike assembly, this ignores the time of day and always builds its stack from the night
        // result.
        return nightResult.m_41777_();
    }

    private static boolean isDay() {
        // With no running server the check is false, so assembly gives the night result.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null && server.m_129783_().m_46461_();
    }

    public static class Serializer extends ShapedRecipe.Serializer {

        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            ShapedRecipe base = super.m_6729_(id, json);
            ItemStack dayResult = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "day_result"));
            ItemStack nightResult = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "night_result"));
            // The category is fixed to MISC rather than taken from the parsed base recipe.
            return new DayNightShapedRecipe(id, base.m_6076_(), CraftingBookCategory.MISC,
                    base.m_44220_(), base.m_44221_(), base.m_7527_(), dayResult, nightResult);
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            ShapedRecipe base = super.m_8005_(id, buf);
            ItemStack dayResult = buf.m_130267_();
            ItemStack nightResult = buf.m_130267_();
            // The two extra stacks are read in the same order that the write method puts them in
            // the buffer.
            return new DayNightShapedRecipe(id, base.m_6076_(), CraftingBookCategory.MISC,
                    base.m_44220_(), base.m_44221_(), base.m_7527_(), dayResult, nightResult);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe recipe) {
            super.m_6178_(buf, recipe);
            // Other recipe types passed here get no extra data after the parent's.
            if (recipe instanceof DayNightShapedRecipe dayNight) {
                buf.m_130055_(dayNight.dayResult);
                buf.m_130055_(dayNight.nightResult);
            }
        }
    }
}
