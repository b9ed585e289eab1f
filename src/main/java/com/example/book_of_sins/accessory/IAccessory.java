package com.example.book_of_sins.accessory;

import com.example.ac_core.chain.AccessoryDefinition;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * Interface for BoS items that bind to an {@link AccessoryDefinition}
 * through a {@link ResourceLocation} key.
 */
public interface IAccessory {
    /** AC Core registry key for the definition this item is bound to. */
    ResourceLocation definitionId();

    /**
     * Lookup the live definition. May return {@code null} if no definition is
     * registered under {@link #definitionId()}.
     */
    @Nullable
    default AccessoryDefinition definition() {
        // Not cached. The result reflects the registry contents at call time.
        return AccessoryDefinition.REGISTRY.get(definitionId());
    }
}
