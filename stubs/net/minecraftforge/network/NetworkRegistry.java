// Stand-in for Forge NetworkRegistry, which no registry serves: makes and keeps the network channels by name.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.*;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new HashMap<>();
    /**
     * Ignores all three version arguments, which Forge uses to check both sides' protocol versions
     * when a connection is made.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name);
        CHANNELS.put(name, channel);
        return channel;
    }
    @Nullable public static SimpleChannel getChannel(ResourceLocation name) { return CHANNELS.get(name); }
}
