/*
 * Parses a day/night shaped recipe from JSON through the serializer registered for its "type". It
 * then crafts the recipe through a ResultSlot at set times of day to see which result comes out.
 * The same recipe is written to a FriendlyByteBuf and read back, and the copy must behave like the
 * original, including when no server is running. A second test shows that the JSON must name a
 * night_result.
 */
package com.example.book_of_sins;

import static com.example.book_of_sins.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.Test;

/** The day/night shaped recipe, read from JSON as a recipe of its type, crafted by day and by night, and sent over the network. */
class DayNightRecipeTest {
    /**
     * The pattern puts gold above a stick. The plain result is a stick, day_result gives two gold
     * blocks and night_result one diamond, so each outcome can be told apart by its string.
     */
    static final String JSON = """
            {"type": "book_of_sins:day_night", "pattern": ["G", "S"], "key": {"G": {"item": "minecraft:gold_ingot"}, "S": {"item": "minecraft:stick"}},
             "result": {"item": "minecraft:stick"}, "day_result": {"item": "minecraft:gold_block", "count": 2}, "night_result": {"item": "minecraft:diamond"}}""";

    /** The recipe's serializer, looked up by its "type" as the recipe manager does. */
    @SuppressWarnings("unchecked")
    static RecipeSerializer<ShapedRecipe> serializer(JsonObject json) {
        // "type" is parsed to a ResourceLocation and looked up in the serializer registry; the
        // cast to a ShapedRecipe serializer is unchecked.
        return (RecipeSerializer<ShapedRecipe>) ForgeRegistries.RECIPE_SERIALIZERS.getValue(ResourceLocation.parse(json.get("type").getAsString()));
    }

    static ShapedRecipe recipe(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        return serializer(o).m_6729_(new ResourceLocation("test", "day_night"), o);
    }

    static String craft(Player p, ShapedRecipe recipe) {
        // Slots 4 and 7 of the 3 × 3 grid are the middle cell and the cell below it, which matches
        // the two-row pattern "G" over "S".
        CraftingContainer grid = new CraftingContainer(3, 3);
        grid.setItem(4, new ItemStack(Items.f_42417_));
        grid.setItem(7, new ItemStack(Items.STICK));
        return new ResultSlot(p, grid).take(recipe).toString();
    }

    @Test
    void dayItemByDayNightItemByNightAlsoAfterTheNetwork() {
        MinecraftServer server = startServer();
        Player p = join(server, "Alchemist");
        ShapedRecipe recipe = recipe(JSON);
        // Day time 1000 gives the day result and 13000 the night result.
        server.m_129783_().setDayTime(1000);
        assertEquals("2 minecraft:gold_block", craft(p, recipe));
        server.m_129783_().setDayTime(13000);
        assertEquals("1 minecraft:diamond", craft(p, recipe));

        FriendlyByteBuf buf = new FriendlyByteBuf();
        RecipeSerializer<ShapedRecipe> serializer = serializer(JsonParser.parseString(JSON).getAsJsonObject());
        serializer.m_6178_(buf, recipe);
        ShapedRecipe sent = serializer.m_8005_(recipe.getId(), buf);
        // Zero readable bytes left shows that the reader consumes exactly what the writer put in.
        assertEquals(0, buf.readableBytes());
        // The copy still sees day time 13000 from the earlier step, so it first gives the diamond.
        assertEquals("1 minecraft:diamond", craft(p, sent));
        // 24000 + 12999 still counts as day although it is past 13000, so day time wraps every
        // 24000 ticks and the switch sits at 13000 within each day.
        server.m_129783_().setDayTime(24000 + 12999);
        assertEquals("2 minecraft:gold_block", craft(p, sent));
        // With the current server cleared, the recipe has no level time to read and falls back to
        // the night result.
        ServerLifecycleHooks.setCurrentServer(null);
        assertEquals("1 minecraft:diamond", craft(p, sent), "no server running: night");
    }

    @Test
    void aRecipeWithoutItsNightResultIsRefused() {
        startServer();
        // Renaming the key leaves the JSON otherwise valid, so the JsonSyntaxException comes from
        // the missing night_result alone.
        assertThrows(JsonSyntaxException.class, () -> recipe(JSON.replace("night_result", "moon_result")));
    }
}
