// Stand-in for Minecraft CreativeModeTab (with Forge's no-argument builder), which no registry serves: a titled tab that lists items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    private final List<ItemStack> displayItems = new ArrayList<>();
    CreativeModeTab(Builder b) { displayName = b.title; icon = b.icon; generator = b.generator; }
    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return displayName; }
    /**
     * Calls the supplier on every read; Minecraft keeps the first stack.
     */
    public ItemStack getIconItem() { return icon.get(); }
    /**
     * Adds with no checks; Minecraft throws for a count other than 1 or a stack added twice.
     */
    public void buildContents() { displayItems.clear(); generator.accept(new ItemDisplayParameters(), displayItems::add); }
    public List<ItemStack> getDisplayItems() { return displayItems; }

    public static class Builder {
        Component title = Component.m_237119_();
        Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        DisplayItemsGenerator generator = (p, o) -> {};
        public Builder m_257941_(Component c) { title = c; return this; }
        public Builder m_257737_(Supplier<ItemStack> s) { icon = s; return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
    @FunctionalInterface public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }
    public static class ItemDisplayParameters { public ItemDisplayParameters() {} }
    @FunctionalInterface public interface Output {
        void accept(ItemStack stack);
        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }
}
