/*
 * Maps item registry ids to accessory definition ids. A stack is resolved through the Forge item
 * registry and then AccessoryDefinition.REGISTRY.
 */
package com.example.book_of_sins.registry;

import com.example.ac_core.chain.AccessoryDefinition;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** item id to bridge definition id */
public final class BosItemBindings {

    private static final Map<ResourceLocation, ResourceLocation> BINDINGS = new HashMap<>();

    @Nullable
    public static AccessoryDefinition definitionOf(ItemStack stack) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemId == null) return null;
        ResourceLocation defId = BINDINGS.get(itemId);
        // Returns null when the item has no registry key or no binding. Otherwise it returns
        // whatever the definition registry holds for the bound id.
        return defId == null ? null : AccessoryDefinition.REGISTRY.get(defId);
    }

    private BosItemBindings() {}
}
