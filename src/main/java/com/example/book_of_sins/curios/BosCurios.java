package com.example.book_of_sins.curios;

import com.example.ac_core.chain.AccessoryDefinition;
import com.example.ac_core.chain.LoadoutGraph;
import com.example.book_of_sins.BookOfSins;
import com.example.book_of_sins.accessory.IAccessory;
import com.example.book_of_sins.registry.BosItemBindings;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Glue between Book of Sins and the Curios slot system.
 *
 * <p>Slot ids: {@code tome} — the Tome's stash; {@code god_seal} — seal slots.
 */
public final class BosCurios {

    private BosCurios() {}

    public static boolean isLoaded() {
        // Checks for the Curios mod id.
        return ModList.get().isLoaded("curios");
    }

    /** Registers the Curios accessory provider with {@link LoadoutGraph}. */
    public static void registerProvider() {
        // collect is called per player to list equipped definitions.
        LoadoutGraph.register(BosCurios::collect);
        BookOfSins.LOGGER.info("[Star Legends] Curios accessory provider registered");
    }

    /** The Tome slot's stacks, or empty when there is no Curios inventory or no Tome slot. */
    public static Optional<IItemHandlerModifiable> tomeStacks(Player player) {
        // A missing "tome" key maps to null, which Optional turns into empty.
        return CuriosApi.getCuriosInventory(player)
                .map(inv -> inv.getCurios().get("tome"))
                .map(ICurioStacksHandler::getStacks);
    }

    /** Every Curios slot group's stack handler (empty when there is no Curios inventory). */
    public static Iterable<ICurioStacksHandler> slotHandlers(Player player) {
        // A fresh list of the slot groups; empty when the player has no Curios inventory.
        ArrayList<ICurioStacksHandler> out = new ArrayList<>();
        CuriosApi.getCuriosInventory(player)
                .ifPresent(inv -> out.addAll(inv.getCurios().values()));
        return out;
    }

    private static void collect(Player player, Consumer<LoadoutGraph.Equipped> out) {
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            Map<String, ICurioStacksHandler> curios = inv.getCurios();
            for (Map.Entry<String, ICurioStacksHandler> e : curios.entrySet()) {
                IDynamicStackHandler stacks = e.getValue().getStacks();
                // Anchor names the Curios slot group the item sits in.
                ResourceLocation anchor = new ResourceLocation("curios", e.getKey());
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack s = stacks.getStackInSlot(i);
                    // Stacks for which m_41619_() is true yield nothing.
                    if (s.m_41619_()) continue;
                    AccessoryDefinition def = null;
                    Item item = s.m_41720_();
                    // IAccessory takes precedence; the binding registry is consulted only for
                    // other items.
                    if (item instanceof IAccessory acc) {
                        def = acc.definition();
                    } else {
                        // Other items resolve through the item binding registry.
                        def = BosItemBindings.definitionOf(s);
                    }
                    // Items with no definition, or one that is not available, are skipped.
                    if (def == null || !def.isAvailable()) continue;
                    // One entry per stack, so the same definition in two slots is emitted twice.
                    out.accept(new LoadoutGraph.Equipped(def, anchor));
                }
            }
        });
    }
}
