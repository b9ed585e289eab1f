package com.example.book_of_sins.accessory;

import com.example.ac_core.chain.AccessoryDefinition;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Base class for BoS Curios accessory items.
 *
 * <p>A {@code BosCurioItem} is constructed with a {@link ResourceLocation}
 * pointing to an {@link AccessoryDefinition}, which
 * is looked up through {@link IAccessory#definition()}.
 */
public class BosCurioItem extends Item implements ICurioItem, IAccessory {

    /**
     * Only the key is stored. The definition is looked up again on every call, so a definition
     * registered after this item was built is still found.
     */
    private final ResourceLocation definitionId;

    public BosCurioItem(Properties properties, ResourceLocation definitionId) {
        super(properties);
        this.definitionId = definitionId;
    }

    public ResourceLocation definitionId() { return definitionId; }

    @Override
    @Nullable
    public AccessoryDefinition definition() {
        // Same lookup as the IAccessory default, re-declared here with @Nullable.
        return IAccessory.super.definition();
    }

    /**
     * Adds the bound definition id to the tooltip, plus a warning line when
     * no definition is registered under that id.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag advanced) {
        // Base lines come first, then the bound id line. The bound id line is added even when the
        // definition lookup fails.
        super.m_7373_(stack, level, tooltip, advanced);
        tooltip.add(Component.m_237110_("item.book_of_sins.bound_definition", definitionId.toString())
                .m_130940_(ChatFormatting.DARK_GRAY));
        // Repeats the registry lookup each time the tooltip is built, so the warning disappears
        // once the definition exists.
        if (definition() == null) {
            tooltip.add(Component.m_237115_("item.book_of_sins.definition_missing")
                    .m_130940_(ChatFormatting.RED));
        }
    }
}
