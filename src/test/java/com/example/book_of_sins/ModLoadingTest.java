/*
 * Starts the host, joins one player and checks what the mod put in place. That covers the counts
 * of its entries in the item, mob effect and loot modifier serializer registries, the day_night
 * serializer, the main creative tab and the curios slot sizes. It also covers the AC Core hooks
 * reading worn tomes and six classes subscribed on the Forge event bus.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import com.example.ac_core.chain.AccessoryDefinition;
import com.example.ac_core.chain.LoadoutGraph;
import com.example.ac_core.event.AcHookContext;
import com.example.book_of_sins.charm.CharmPassives;
import com.example.book_of_sins.curios.BosCurios;
import com.example.book_of_sins.effect.BosMobEffects;
import com.example.book_of_sins.sins.*;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** Everything the mod registers or wires when the host loads it. */
class ModLoadingTest {
    /**
     * Counts the registry values whose key namespace is the mod id; the unchecked cast lets getKey
     * accept a plain Object.
     */
    private static long ours(IForgeRegistry<?> registry) {
        return registry.getValues().stream().map(v -> ((IForgeRegistry<Object>) registry).getKey(v))
                .filter(id -> id.getNamespace().equals(BookOfSins.MOD_ID)).count();
    }

    @Test
    void registersContentSlotsHooksAndSubscribers() {
        ServerPlayer player = TestHost.join(TestHost.startServer(), "Loader");
        // 33 items are the six charms, root_of_sin, seven each of sin tomes, reversal tomes and
        // root seals, and five materials, as CreativeTabTest lists them. The 3 effects match the
        // three stars that CharmsTest checks.
        assertEquals(33, ours(ForgeRegistries.ITEMS));
        assertEquals(3, ours(ForgeRegistries.MOB_EFFECTS));
        assertNotNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("book_of_sins", "day_night")));
        assertEquals(3, ours(ForgeRegistries.byKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)));
        assertNotNull(ForgeRegistries.byKey(Registries.f_279569_).getValue(new ResourceLocation("book_of_sins", "main")));

        Map<String, Integer> slots = CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().getStacks().getSlots()));
        // Seven tome and seven god_seal slots, one per sin, and six charm slots, one per charm.
        assertEquals(Map.of("tome", 7, "god_seal", 7, "charm", 6), slots);

        ResourceLocation pride = SinTomes.definitionId(SinTome.PRIDE);
        AccessoryDefinition def = new AccessoryDefinition(pride, true);
        // The pride definition goes into the shared static REGISTRY and is removed in finally, so
        // it cannot leak into other tests.
        AccessoryDefinition.REGISTRY.put(pride, def);
        try {
            // NUTRITION_HALF is false with nothing worn. After the gluttony tome goes into slot 1
            // it turns true, even though only pride has a definition and so only pride appears in
            // the loadout.
            assertFalse(AcHookContext.NUTRITION_HALF.test(player));
            BosCurios.tomeStacks(player).orElseThrow().setStackInSlot(0, new ItemStack(SinTomes.BOOKS.get(SinTome.PRIDE).get()));
            BosCurios.tomeStacks(player).orElseThrow().setStackInSlot(1, new ItemStack(SinTomes.BOOKS.get(SinTome.GLUTTONY).get()));
            assertEquals(List.of(new LoadoutGraph.Equipped(def, new ResourceLocation("curios", "tome"))), LoadoutGraph.equipped(player));
            assertTrue(AcHookContext.NUTRITION_HALF.test(player));
            assertFalse(AcHookContext.FORCE_EAT.test(player));
        } finally {
            AccessoryDefinition.REGISTRY.remove(pride);
        }

        EventBus bus = (EventBus) MinecraftForge.EVENT_BUS;
        // Each class is checked on its own, with its simple name as the failure message.
        for (Class<?> c : List.of(SinCurseEvents.class, ReversalEvents.class, RootSealEvents.class, SinLootHooks.class,
                CharmPassives.class, BosMobEffects.StarEvents.class))
            assertTrue(bus.isRegistered(c), c.getSimpleName());
    }
}
