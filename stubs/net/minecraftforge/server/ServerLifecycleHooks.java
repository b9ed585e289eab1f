// Stand-in for Forge ServerLifecycleHooks, which no registry serves: the running server.
package net.minecraftforge.server;

import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;
    @Nullable public static MinecraftServer getCurrentServer() { return currentServer; }
    public static void setCurrentServer(@Nullable MinecraftServer server) { currentServer = server; }
}
