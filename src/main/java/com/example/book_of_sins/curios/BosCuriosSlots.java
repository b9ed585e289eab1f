/*
 * Registers this mod's Curios slot types during the inter-mod enqueue phase. onEnqueueIMC walks
 * SLOTS and, for each spec, sends Curios a register_type message carrying the spec's id, its size
 * and an icon path built from the id. It then logs how many types and slots were registered.
 */
package com.example.book_of_sins.curios;

import com.example.book_of_sins.BookOfSins;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;

import top.theillusivec4.curios.api.SlotTypeMessage;

/**
 * Registers Book of Sins' Curios slot types over IMC. Each type uses the empty-slot icon
 * {@code book_of_sins:slot/empty_<id>_slot}.
 */
public final class BosCuriosSlots {

    private BosCuriosSlots() {}

    public static void onEnqueueIMC(InterModEnqueueEvent event) {
        for (SlotSpec spec : SLOTS) {
            // For the id "tome" this yields book_of_sins:slot/empty_tome_slot.
            ResourceLocation icon = new ResourceLocation(
                    "book_of_sins", "slot/empty_" + spec.id + "_slot");
            // The message is passed as a supplier, so the builder runs only when Curios reads it.
            InterModComms.sendTo("curios", "register_type",
                    () -> new SlotTypeMessage.Builder(spec.id)
                            .size(spec.size)
                            .icon(icon)
                            .build());
        }
        // With the two specs in SLOTS, this logs 2 types and 14 slots (7 + 7).
        BookOfSins.LOGGER.info("[Book of Sins] Registered {} Curios slot types ({} slots total)",
                SLOTS.size(), SLOTS.stream().mapToInt(SlotSpec::size).sum());
    }

    private record SlotSpec(String id, int size) {}

    /** Slot types and their sizes. */
    private static final List<SlotSpec> SLOTS = List.of(
            new SlotSpec("tome", 7),
            new SlotSpec("god_seal", 7));
}
