// Stand-in for Minecraft ItemStack (with Forge's IForgeItemStack hook), which no registry serves: an item, a count, damage and an NBT tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    @Nullable private final Item item;
    private int count, damage;
    @Nullable private CompoundTag tag;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(@Nullable ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        c.damage = damage;
        c.tag = tag == null ? null : tag.copy();
        return c;
    }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41774_(int n) { count -= n; }
    public void grow(int n) { count += n; }
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    public boolean m_41614_() { return m_41720_().isEdible(); }
    public int m_41741_() { return m_41720_().getMaxStackSize(); }
    /**
     * Ignores the Unbreakable tag, which Minecraft honours.
     */
    public boolean m_41763_() { return !m_41619_() && m_41776_() > 0; }
    public int m_41773_() { return damage; }
    public int m_41776_() { return m_41720_().getMaxDamage(); }
    /**
     * Damage lives in a field here, not as the Damage int of the tag as in Minecraft.
     */
    public void m_41721_(int d) { damage = Math.max(0, d); }
    @Nullable public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public void setTag(@Nullable CompoundTag t) { tag = t; }
    /**
     * Ignores a custom display name in the tag.
     */
    public Component m_41786_() { return m_41720_().getName(this); }
    /**
     * Minecraft also adds enchantments, attribute modifiers and advanced-mode id and durability
     * lines.
     */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) { List<Component> lines = new ArrayList<>(List.of(m_41786_())); m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag); return lines; }
    @Nullable public FoodProperties getFoodProperties(@Nullable LivingEntity entity) { return m_41720_().getFoodProperties(this, entity); }
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && a.damage == b.damage && Objects.equals(a.tag, b.tag); }
    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
