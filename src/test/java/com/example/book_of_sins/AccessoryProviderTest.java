/*
 * Checks that LoadoutGraph.equipped reports, for a player wearing three charms, only the worn item
 * whose AccessoryDefinition is registered and marked available, paired with the curios charm slot
 * it sits in. Both definitions go into the shared static REGISTRY before the call. They come out
 * in the finally block, so no other test sees them even when the assertion fails.
 */
package com.example.book_of_sins;

import static org.junit.jupiter.api.Assertions.*;

import com.example.ac_core.chain.AccessoryDefinition;
import com.example.ac_core.chain.LoadoutGraph;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** AC Core's LoadoutGraph learns from the mod's Curios provider which defined, available accessories a player wears. */
class AccessoryProviderTest {
    @Test
    void reportsOnlyWornItemsWithAnAvailableDefinition() {
        ServerPlayer p = CharmsTest.wearing("Loadout", "dreadflame", "fallen_skull", "abyssal_talon");
        ResourceLocation skull = new ResourceLocation(BookOfSins.MOD_ID, "fallen_skull"), talon = new ResourceLocation(BookOfSins.MOD_ID, "abyssal_talon");
        AccessoryDefinition def = new AccessoryDefinition(skull, true);
        AccessoryDefinition.REGISTRY.put(skull, def);
        AccessoryDefinition.REGISTRY.put(talon, new AccessoryDefinition(talon, false));
        try {
            assertEquals(List.of(new LoadoutGraph.Equipped(def, new ResourceLocation("curios", "charm"))), LoadoutGraph.equipped(p),
                    "dreadflame has no definition, the talon's is unavailable");
        } finally {
            AccessoryDefinition.REGISTRY.remove(skull);
            AccessoryDefinition.REGISTRY.remove(talon);
        }
    }
}
