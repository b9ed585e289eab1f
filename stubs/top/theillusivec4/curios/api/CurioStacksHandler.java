// Stand-in for Curios' stacks handler, which no registry serves: the slots of one type; a worn item's attribute modifiers apply to the wearer.
package top.theillusivec4.curios.api;

import com.google.common.collect.Multimap;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BiConsumer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

final class CurioStacksHandler implements ICurioStacksHandler, IDynamicStackHandler {
    private final LivingEntity wearer;
    private final String identifier;
    private final ItemStack[] stacks;
    CurioStacksHandler(LivingEntity wearer, String identifier, int size) {
        this.wearer = wearer; this.identifier = identifier;
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }
    @Override public IDynamicStackHandler getStacks() { return this; }
    public String getIdentifier() { return identifier; }
    @Override public int getSlots() { return stacks.length; }
    @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    /**
     * Modifiers change at once when the stack is set, unlike Curios, which swaps them in the
     * wearer's tick when it sees a slot's stack change.
     */
    @Override public void setStackInSlot(int slot, ItemStack stack) {
        modifiers(slot, stacks[slot], (inst, mod) -> inst.m_22120_(mod.m_22209_()));
        stacks[slot] = stack;
        modifiers(slot, stack, (inst, mod) -> { inst.m_22120_(mod.m_22209_()); inst.m_22118_(mod); });
    }
    private void modifiers(int slot, ItemStack stack, BiConsumer<AttributeInstance, AttributeModifier> action) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ICurioItem curio)) return;
        UUID uuid = UUID.nameUUIDFromBytes((identifier + slot).getBytes(StandardCharsets.UTF_8));
        Multimap<Attribute, AttributeModifier> mods = curio.getAttributeModifiers(new SlotContext(identifier, wearer, slot, false, true), uuid, stack);
        mods.forEach((attr, mod) -> { AttributeInstance inst = wearer.m_21051_(attr); if (inst != null) action.accept(inst, mod); });
    }
}
