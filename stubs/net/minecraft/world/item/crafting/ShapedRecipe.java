// Stand-in for Minecraft ShapedRecipe, which no registry serves: a grid of ingredients and its result, with its JSON and network serializer.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final int width, height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;
    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int w, int h, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id; this.group = group; this.category = category; width = w; height = h; this.ingredients = ingredients; this.result = result;
    }
    public ResourceLocation getId() { return id; }
    public CraftingBookCategory category() { return category; }
    public String m_6076_() { return group; }
    public int m_44220_() { return width; }
    public int m_44221_() { return height; }
    public NonNullList<Ingredient> m_7527_() { return ingredients; }
    public ItemStack m_8043_(RegistryAccess access) { return result; }
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) { return result.m_41777_(); }
    /** Forge's Recipe.getRemainingItems: each stack's crafting remainder, as its item gives it. */
    public NonNullList<ItemStack> m_7457_(CraftingContainer c) {
        NonNullList<ItemStack> out = NonNullList.withSize(c.getWidth() * c.getHeight(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) { ItemStack s = c.getItem(i); if (s.m_41720_().hasCraftingRemainingItem(s)) out.set(i, s.m_41720_().getCraftingRemainingItem(s)); }
        return out;
    }
    /**
     * Tries only the pattern as written; Minecraft also tries its mirror image.
     */
    public boolean matches(CraftingContainer c) {
        for (int dx = 0; dx <= c.getWidth() - width; dx++)
            for (int dy = 0; dy <= c.getHeight() - height; dy++) if (matches(c, dx, dy)) return true;
        return false;
    }
    private boolean matches(CraftingContainer c, int dx, int dy) {
        for (int x = 0; x < c.getWidth(); x++)
            for (int y = 0; y < c.getHeight(); y++) {
                int rx = x - dx, ry = y - dy;
                Ingredient ing = rx >= 0 && ry >= 0 && rx < width && ry < height ? ingredients.get(rx + ry * width) : Ingredient.EMPTY;
                if (!ing.test(c.getItem(x + y * c.getWidth()))) return false;
            }
        return true;
    }
    /**
     * Accepts air and a count below 1; Minecraft throws for both.
     */
    public static ItemStack m_151274_(JsonObject json) {
        String name = GsonHelper.getAsString(json, "item");
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(name));
        if (item == null) throw new JsonSyntaxException("Unknown item '" + name + "'");
        return new ItemStack(item, GsonHelper.getAsInt(json, "count", 1));
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        public Serializer() {}
        @Override public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            String group = GsonHelper.getAsString(json, "group", "");
            CraftingBookCategory category = category(GsonHelper.getAsString(json, "category", "misc"));
            Map<Character, Ingredient> key = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : GsonHelper.m_13930_(json, "key").entrySet()) {
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw new JsonSyntaxException("Invalid key entry: '" + e.getKey() + "'");
                key.put(e.getKey().charAt(0), Ingredient.fromJson(e.getValue()));
            }
            // The pattern is used as written; Minecraft trims blank outer rows and columns and
            // rejects an empty pattern, more than 3 rows or columns, and unused key symbols.
            var pattern = GsonHelper.getAsJsonArray(json, "pattern");
            int h = pattern.size(), w = h == 0 ? 0 : pattern.get(0).getAsString().length();
            NonNullList<Ingredient> ings = NonNullList.withSize(w * h, Ingredient.EMPTY);
            for (int y = 0; y < h; y++) {
                String row = pattern.get(y).getAsString();
                if (row.length() != w) throw new JsonSyntaxException("Invalid pattern: each row must be the same width");
                for (int x = 0; x < w; x++) {
                    char c = row.charAt(x);
                    Ingredient ing = c == ' ' ? Ingredient.EMPTY : key.get(c);
                    if (ing == null) throw new JsonSyntaxException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    ings.set(x + y * w, ing);
                }
            }
            return new ShapedRecipe(id, group, category, w, h, ings, m_151274_(GsonHelper.m_13930_(json, "result")));
        }
        @Override public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            int w = buf.m_130242_(), h = buf.m_130242_();
            String group = buf.readUtf();
            CraftingBookCategory category = category(buf.readUtf());
            NonNullList<Ingredient> ings = NonNullList.withSize(w * h, Ingredient.EMPTY);
            for (int i = 0; i < w * h; i++) {
                ItemStack[] items = new ItemStack[buf.m_130242_()];
                for (int j = 0; j < items.length; j++) items[j] = buf.m_130267_();
                ings.set(i, Ingredient.of(items));
            }
            return new ShapedRecipe(id, group, category, w, h, ings, buf.m_130267_());
        }
        /**
         * The category goes as its name and no notification flag follows the result; Minecraft
         * writes the category as an enum ordinal and ends with that boolean.
         */
        @Override public void m_6178_(FriendlyByteBuf buf, ShapedRecipe r) {
            buf.m_130130_(r.width).m_130130_(r.height).writeUtf(r.group).writeUtf(r.category.name());
            for (Ingredient ing : r.ingredients) {
                buf.m_130130_(ing.getItems().length);
                for (ItemStack s : ing.getItems()) buf.m_130055_(s);
            }
            buf.m_130055_(r.result);
        }
        private static CraftingBookCategory category(String name) {
            // Any casing matches here; Minecraft accepts only the lowercase names, with the same
            // MISC fallback.
            try { return CraftingBookCategory.valueOf(name.toUpperCase(Locale.ROOT)); } catch (IllegalArgumentException e) { return CraftingBookCategory.MISC; }
        }
    }
}
