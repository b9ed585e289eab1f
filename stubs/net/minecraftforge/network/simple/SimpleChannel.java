// Stand-in for Forge SimpleChannel, which no registry serves: encodes a client message, decodes it and handles it on the server at once.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Entry<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
    private final ResourceLocation name;
    private final Map<Class<?>, Entry<?>> messages = new HashMap<>();
    public SimpleChannel(ResourceLocation name) { this.name = name; }
    public ResourceLocation getName() { return name; }
    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.put(messageType, new Entry<>(index, encoder, decoder, messageConsumer));
    }
    @SuppressWarnings("unchecked")
    public <MSG> void sendToServer(MSG message) {
        Entry<MSG> entry = (Entry<MSG>) messages.get(message.getClass());
        if (entry == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        // Nothing goes over a connection, unlike Forge: the message is encoded, decoded and
        // handled within this call, and the sender is the integrated server's player with the
        // client player's UUID.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        entry.encoder().accept(message, buf);
        MSG decoded = entry.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(Minecraft.m_91087_().player.m_20148_()));
        entry.handler().accept(decoded, () -> ctx);
    }
}
