// Stand-in for Forge InterModComms, which no registry serves: queues messages from one mod to another.
package net.minecraftforge.fml;

import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {}
    private static final Map<String, List<IMCMessage>> QUEUES = new HashMap<>();
    private static String activeModId = "minecraft";
    public static void setActiveModId(String modId) { activeModId = modId; }
    /**
     * The sender is whatever setActiveModId last set, "minecraft" until then; Forge takes the
     * namespace of the mod that is currently loading.
     */
    public static boolean sendTo(String modId, String method, Supplier<?> thing) { return sendTo(activeModId, modId, method, thing); }
    public static synchronized boolean sendTo(String senderModId, String modId, String method, Supplier<?> thing) {
        if (!ModList.get().isLoaded(modId)) return false;
        QUEUES.computeIfAbsent(modId, k -> new ArrayList<>()).add(new IMCMessage(senderModId, modId, method, thing));
        return true;
    }
    public static synchronized Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> list = QUEUES.remove(modId);
        return list == null ? Stream.empty() : list.stream();
    }
}
