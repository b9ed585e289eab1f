package com.example.book_of_sins.charm;

import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.tooltip.TooltipParser;
import com.example.book_of_sins.BookOfSins;
import com.example.book_of_sins.accessory.BosCurioItem;
import com.google.common.base.Suppliers;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import top.theillusivec4.curios.api.SlotContext;

/**
 * All BoS charms.
 *
 * <p>Each charm is a {@link BosCurioItem} bound to an accessory definition in
 * the {@code book_of_sins} namespace, with an optional set of fixed attribute
 * modifiers and an optional counterpart charm that cannot be worn at the same
 * time.
 */
public final class BosCharms {

    /**
     * Each supplier below runs only when this register fires on the mod bus, not when the class
     * loads.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, BookOfSins.MOD_ID);

    /**
     * {@link BosCurioItem} subclass that adds the counterpart equip rule, the
     * per-charm theme color and the split of the tooltip into a description
     * and a skill section.
     */
    public static class BosCharmItem extends BosCurioItem {
        /** Counterpart charm that cannot be co-equipped; null if no pairing rule. */
        private final ResourceLocation counterpartId;
        /**
         * Attribute modifiers applied via {@link #getAttributeModifiers}, built on first use; null =
         * no modifiers.
         */
        private final Supplier<Multimap<Attribute, AttributeModifier>> modifiers;

        /**
         * defId becomes a path in the book_of_sins namespace, e.g. "dreadflame" gives
         * book_of_sins:dreadflame. That path also keys THEMES, SKILL_FROM and the tooltip lang
         * keys.
         */
        public BosCharmItem(Properties props, String defId, @Nullable ResourceLocation counterpartId,
                            @Nullable Supplier<Multimap<Attribute, AttributeModifier>> modifiers) {
            super(props, ResourceLocation.fromNamespaceAndPath(BookOfSins.MOD_ID, defId));
            this.counterpartId = counterpartId;
            // Forge registers items before attributes, so the modifiers (and the attribute
            // lookups in them) are built on first use, once, not while the item is registered.
            this.modifiers = modifiers != null ? Suppliers.memoize(modifiers::get) : null;
        }

        @Override
        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(
                SlotContext slotContext, UUID uuid, ItemStack stack) {
            // Never returns null. A charm without modifiers gets a new empty multimap on each
            // call.
            return modifiers != null ? modifiers.get() : HashMultimap.create();
        }

        /** Per-charm counterpart gate: Day/Night may not be co-equipped. */
        @Override
        public boolean canEquip(SlotContext slotContext, ItemStack stack) {
            // Only the current wearer is checked. A null wearer, or a charm without a counterpart,
            // can always be equipped. Day and Night name each other, so whichever is worn first
            // blocks the other.
            if (counterpartId != null) {
                LivingEntity wearer = slotContext.getWearer();
                if (wearer != null && CharmPassives.isWearingId(wearer, counterpartId)) {
                    return false;
                }
            }
            return true;
        }

        // One theme color per charm, used as the base style of every tooltip line
        // (TooltipParser paints only {@code §}-marked spans, so plain text takes
        // this base style).
        private static final Map<String, ChatFormatting> THEMES = Map.of(
                "fallen_skull", ChatFormatting.GREEN,
                "abyssal_talon", ChatFormatting.DARK_AQUA,
                "dreadflame", ChatFormatting.RED,
                "final_canto", ChatFormatting.LIGHT_PURPLE,
                "day_clamor", ChatFormatting.YELLOW,
                "night_hush", ChatFormatting.BLUE);

        // 1-based tooltip line index where the skill section starts; those lines
        // follow a blank line and carry a "◆" prefix.
        private static final Map<String, Integer> SKILL_FROM = Map.of(
                "fallen_skull", 2, "abyssal_talon", 3, "dreadflame", 2, "final_canto", 6,
                "day_clamor", 3, "night_hush", 3);

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag advanced) {
            // Overrides without calling super, so the bound-id and missing-definition lines from
            // BosCurioItem never appear on charms.
            String key = this.definitionId().m_135815_();
            ChatFormatting color = THEMES.getOrDefault(key, ChatFormatting.GRAY);
            // The base style sets only the color. TooltipParser layers §-marked spans on top of
            // it.
            Style base = Style.f_131099_.m_131140_(color);
            // The fallback 99 is above the 8-line cap, so a charm without an entry never gets a
            // skill section.
            int skillFrom = SKILL_FROM.getOrDefault(key, 99);
            boolean inSkillPart = false;
            // At most 8 lines are read, and line keys 9 and up are ignored. Lines must be numbered
            // without gaps: if ".3" is untranslated, ".4" is never read.
            for (int i = 1; i <= 8; i++) {
                String lk = "item.book_of_sins." + key + "." + i;
                String text = Component.m_237115_(lk).getString();
                // An untranslated key means there are no more lines.
                if (text.equals(lk)) break;
                if (i >= skillFrom) {
                    // A single blank line goes before the first skill line only. For final_canto
                    // (skillFrom 6), lines 1–5 are plain, then a blank line, then lines 6–8 with
                    // the "◆ " prefix.
                    if (!inSkillPart) { tooltip.add(Component.m_237119_()); inSkillPart = true; }
                    tooltip.add(TooltipParser.parse("◆ " + text, base, true));
                } else {
                    tooltip.add(TooltipParser.parse(text, base, true));
                }
            }
        }
    }

    /**
     * Each modifier has its own fixed UUID, so it is the same modifier on every load. +10 is added
     * flat to the attribute.
     */
    public static final RegistryObject<Item> FALLEN_SKULL = ITEMS.register("fallen_skull",
            () -> new BosCharmItem(
                    props(Rarity.UNCOMMON),
                    "fallen_skull",
                    null,
                    () -> entry(mods(), Attributes.f_22281_, UUID.fromString("5b3f1e20-1111-4c1a-9b7d-0d0101010001"), "fallen_skull", 10, Operation.ADDITION)
            ));

    /**
     * The .get() on ARMOR_PIERCE runs when the modifiers are first asked for, after registration.
     */
    public static final RegistryObject<Item> ABYSSAL_TALON = ITEMS.register("abyssal_talon",
            () -> new BosCharmItem(
                    props(Rarity.UNCOMMON),
                    "abyssal_talon",
                    null,
                    () -> entry(entry(mods(), Attributes.f_22283_, UUID.fromString("5b3f1e20-1111-4c1a-9b7d-0d0101010002"), "abyssal_talon_attack_speed", 0.10, Operation.MULTIPLY_BASE),
                            AcCoreAttributes.ARMOR_PIERCE.get(), UUID.fromString("5b3f1e20-1111-4c1a-9b7d-0d0101010003"), "abyssal_talon_armor_pierce", 5, Operation.ADDITION)
            ));

    /**
     * Has no modifiers, so getAttributeModifiers returns an empty multimap.
     */
    public static final RegistryObject<Item> DREADFLAME = ITEMS.register("dreadflame",
            () -> new BosCharmItem(
                    props(Rarity.RARE),
                    "dreadflame",
                    null,
                    null
            ));

    /**
     * MULTIPLY_BASE 0.33 on a base of 0.1 adds 0.033. The two ADDITION entries each add a flat
     * 3.0.
     */
    public static final RegistryObject<Item> FINAL_CANTO = ITEMS.register("final_canto",
            () -> new BosCharmItem(
                    props(Rarity.EPIC),
                    "final_canto",
                    null,
                    () -> entry(entry(entry(mods(), Attributes.f_22279_, UUID.fromString("5b3f1e20-1111-4c1a-9b7d-0d0101010004"), "final_canto_move_speed", 0.33, Operation.MULTIPLY_BASE),
                            Attributes.f_22284_, UUID.fromString("5b3f1e20-1111-4c1a-9b7d-0d0101010005"), "final_canto_armor", 3.0, Operation.ADDITION),
                            Attributes.f_22285_, UUID.fromString("5b3f1e20-1111-4c1a-9b7d-0d0101010006"), "final_canto_armor_toughness", 3.0, Operation.ADDITION)
            ));

    // The counterpart ids make {@link BosCharmItem#canEquip} reject equipping
    // a charm while its counterpart is worn (see CharmPassives).
    public static final RegistryObject<Item> DAY_CLAMOR = ITEMS.register("day_clamor",
            () -> new BosCharmItem(
                    props(Rarity.EPIC),
                    "day_clamor",
                    new ResourceLocation(BookOfSins.MOD_ID, "night_hush"),
                    () -> entry(mods(), AcCoreAttributes.ARMOR_SHRED.get(), UUID.fromString("5b3f1e20-1111-4c1a-9b7d-0d0101010007"), "day_clamor_armor_shred", 0.5, Operation.ADDITION)
            ));

    /**
     * Mirrors DAY_CLAMOR: same armor-shred amount, its own UUID, counterpart pointing back at
     * day_clamor.
     */
    public static final RegistryObject<Item> NIGHT_HUSH = ITEMS.register("night_hush",
            () -> new BosCharmItem(
                    props(Rarity.EPIC),
                    "night_hush",
                    new ResourceLocation(BookOfSins.MOD_ID, "day_clamor"),
                    () -> entry(mods(), AcCoreAttributes.ARMOR_SHRED.get(), UUID.fromString("5b3f1e20-1111-4c1a-9b7d-0d0101010008"), "night_hush_armor_shred", 0.5, Operation.ADDITION)
            ));

    /** Single-stack item props with the given rarity, shared by every charm. */
    private static Item.Properties props(Rarity rarity) {
        return new Item.Properties().m_41487_(1).m_41497_(rarity);
    }

    /** Empty modifier multimap — start point for every charm's stat list. */
    private static Multimap<Attribute, AttributeModifier> mods() {
        // Mutable and fresh on each call. entry() writes into it, so no two charms share a map.
        return HashMultimap.create();
    }

    /** Append one Attribute entry to a multimap (UUID + name + amount + operation). */
    private static Multimap<Attribute, AttributeModifier> entry(Multimap<Attribute, AttributeModifier> m,
            Attribute a, UUID id, String name, double value, Operation op) {
        // Mutates m in place and returns it, which lets entry() calls nest to build several
        // modifiers in one expression.
        m.put(a, new AttributeModifier(id, name, value, op));
        return m;
    }

    private BosCharms() {}
}
