// Stand-in for Minecraft Ingredient, which no registry serves: the set of items one recipe slot accepts.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;
    private Ingredient(ItemStack[] items) { this.items = items; }
    public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new)); }
    /**
     * Keeps empty stacks; Minecraft drops them first.
     */
    public static Ingredient of(ItemStack... stacks) { return stacks.length == 0 ? EMPTY : new Ingredient(stacks.clone()); }
    public ItemStack[] getItems() { return items; }
    public boolean isEmpty() { return items.length == 0; }
    @Override public boolean test(ItemStack stack) {
        if (items.length == 0) return stack.m_41619_();
        for (ItemStack s : items) if (stack.m_150930_(s.m_41720_())) return true;
        return false;
    }
    /**
     * Reads only item entries; Minecraft also takes tag entries and Forge typed ingredients.
     */
    public static Ingredient fromJson(JsonElement json) {
        List<ItemStack> out = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("item")) throw new JsonSyntaxException("Expected item object, was " + e);
            out.add(ShapedRecipe.m_151274_(e.getAsJsonObject()));
        }
        if (out.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        return of(out.toArray(ItemStack[]::new));
    }
}
