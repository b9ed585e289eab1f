// Stand-in for Minecraft Items, which no registry serves: the vanilla items the mod names, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = reg("air", new Item(new Item.Properties()));
    public static final Item f_42416_ = reg("iron_ingot", plain()), f_42417_ = reg("gold_ingot", plain()), f_42415_ = reg("diamond", plain());
    public static final Item f_42418_ = reg("netherite_ingot", plain()), f_41837_ = reg("oak_log", plain());
    /**
     * Golden apples here carry only nutrition and saturation; Minecraft's can always be eaten and
     * give effects.
     */
    public static final Item f_42436_ = reg("golden_apple", new Item(new Item.Properties().m_41497_(Rarity.RARE).food(new FoodProperties(4, 1.2F))));
    public static final Item f_42437_ = reg("enchanted_golden_apple", new Item(new Item.Properties().m_41497_(Rarity.EPIC).food(new FoodProperties(4, 1.2F))));
    public static final Item f_42690_ = reg("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42589_ = reg("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42741_ = reg("elytra", new Item(new Item.Properties().durability(432).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42688_ = reg("firework_rocket", plain());
    public static final Item f_41913_ = reg("iron_block", plain()), f_41912_ = reg("gold_block", plain()), f_41959_ = reg("diamond_block", plain());
    public static final Item f_151050_ = reg("raw_iron", plain()), f_151053_ = reg("raw_gold", plain()), f_151051_ = reg("raw_copper", plain());
    public static final Item BREAD = reg("bread", new Item(new Item.Properties().food(new FoodProperties(5, 0.6F))));
    public static final Item STICK = reg("stick", plain());
    private static Item plain() { return new Item(new Item.Properties()); }
    private static Item reg(String path, Item item) { ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item); return item; }
}
