// Stand-in for Forge NetworkEvent, which no registry serves: the context a packet handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        @Nullable private final ServerPlayer sender;
        private boolean packetHandled;
        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }
        /**
         * Runs the task at once, unlike Forge, which queues it onto the game's main thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
        @Nullable public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean handled) { packetHandled = handled; }
        public boolean getPacketHandled() { return packetHandled; }
    }
}
