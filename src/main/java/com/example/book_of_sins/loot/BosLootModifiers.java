package com.example.book_of_sins.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Deferred registry for the Book of Sins Global Loot Modifier serializers.
 */
public final class BosLootModifiers {

    /** Deferred register for the Book of Sins loot modifier serializers. */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "book_of_sins");

    static {
        // These names are the serializer ids that the loot modifier JSON files refer to, so
        // renaming one breaks every file that uses it. The registrations run when this class first
        // loads.
        SERIALIZERS.register("greed_chest", () -> GreedChestLootModifier.CODEC);
        SERIALIZERS.register("greed_chest_plus", () -> ReversalChestBarterLootModifiers.GreedChestPlus.CODEC);
        SERIALIZERS.register("lust_barter", () -> ReversalChestBarterLootModifiers.LustBarter.CODEC);
    }

    private BosLootModifiers() {
    }
}
