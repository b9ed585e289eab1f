// Stand-in for AC Core's mod entry, which no registry serves. When the host loads AC Core (before the mods that
// require it), it registers the Curios slot type "charm" for players, with room for six charms.
package com.example.ac_core;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotTypeMessage;

public final class AcCore {
    private AcCore() {}
    public static void load() { CuriosApi.registerSlotType(new SlotTypeMessage.Builder("charm").size(6).build()); }
}
