// Stand-in for Minecraft ServerPlayer, which no registry serves: a player on the server, with its server and statistics.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    public ServerPlayer(ServerLevel level, String name) { super(level, name); f_8924_ = level.m_7654_(); }
    public ServerStatsCounter m_8951_() { return stats; }
}
