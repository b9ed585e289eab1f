// Stand-in for AC Core's mod entry, which no registry serves. When the host loads AC Core (before the mods that
// require it), it registers the Curios slot type "charm" for players, with room for six charms, and its attributes.
package com.example.ac_core;

import com.example.ac_core.attr.AcCoreAttributes;
import net.minecraftforge.eventbus.api.IEventBus;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotTypeMessage;

public final class AcCore {
    private AcCore() {}
    public static void load(IEventBus bus) {
        CuriosApi.registerSlotType(new SlotTypeMessage.Builder("charm").size(6).build());
        AcCoreAttributes.ATTRIBUTES.register(bus);
    }
}
