package com.example.book_of_sins;

import com.example.ac_core.event.AcHookContext;
import com.example.book_of_sins.charm.BosCharms;
import com.example.book_of_sins.curios.BosCurios;
import com.example.book_of_sins.curios.BosCuriosSlots;
import com.example.book_of_sins.effect.BosMobEffects;
import com.example.book_of_sins.loot.BosLootModifiers;
import com.example.book_of_sins.network.BosNetwork;
import com.example.book_of_sins.recipe.ModRecipeSerializers;
import com.example.book_of_sins.registry.BosCreativeTabs;
import com.example.book_of_sins.sins.ReversalTomes;
import com.example.book_of_sins.sins.RootOfSinItem;
import com.example.book_of_sins.sins.RootSeals;
import com.example.book_of_sins.sins.SinStartTierRewards;
import com.example.book_of_sins.sins.SinTome;
import com.example.book_of_sins.sins.SinTomes;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Book of Sins entrypoint, built on <b>AC Core</b>.
 *
 * <p>Registers the local content registries (mob effects, charms, sin tomes,
 * root seals, reversal tomes, recipe serializers, creative tabs, loot
 * modifiers), the Curios provider and slots, wires the Gluttony tome
 * predicates into AC Core's hook context and sets up networking.
 */
@Mod(BookOfSins.MOD_ID)
public class BookOfSins {

    public static final String MOD_ID = "book_of_sins";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Every DeferredRegister must be attached to the mod bus here, in the constructor; entries not
     * attached before registration runs are never created.
     */
    public BookOfSins(FMLJavaModLoadingContext context) {
        var modBus = context.getModEventBus();

        BosMobEffects.EFFECTS.register(modBus);

        // Register all BoS items (charms) to the mod event bus.
        BosCharms.ITEMS.register(modBus);
        ModRecipeSerializers.SERIALIZERS.register(modBus);
        SinTomes.ITEMS.register(modBus);
        RootSeals.ITEMS.register(modBus);
        ReversalTomes.ITEMS.register(modBus);
        BosCreativeTabs.TABS.register(modBus);

        // Curios provider registration only when Curios is present.
        if (BosCurios.isLoaded()) BosCurios.registerProvider();
        // Added even when Curios is absent; only the provider registration above is gated on
        // Curios.
        modBus.addListener(BosCuriosSlots::onEnqueueIMC);

        BosLootModifiers.SERIALIZERS.register(modBus);

        SinStartTierRewards.register();

        // Wire BoS's Gluttony tome predicates into AC Core's hook context so
        // AC Core's food handling can query them without depending on BoS content.
        AcHookContext.NUTRITION_HALF = p -> SinTomes.equipped(p).contains(SinTome.GLUTTONY);
        // The two hooks read different state. NUTRITION_HALF checks for Gluttony among equipped
        // sin tomes, and FORCE_EAT checks for the Gluttony reversal tome. Both assignments replace
        // any value already held by these static fields.
        AcHookContext.FORCE_EAT = p -> ReversalTomes.isEquipped(p, SinTome.GLUTTONY);

        LOGGER.info("[Book of Sins] Initialized (requires AC Core)");

        BosNetwork.register();
        // Player login is a game event, so this listener goes on the Forge bus, not modBus.
        MinecraftForge.EVENT_BUS.addListener(RootOfSinItem::onPlayerLoggedIn);
    }
}
