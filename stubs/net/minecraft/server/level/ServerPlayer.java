// Stand-in for Minecraft ServerPlayer, which no registry serves: a player on the server, with its server and statistics; changing dimension.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private static final Stat<?> TIME_SINCE_REST = Stats.f_12988_.m_12902_(Stats.f_12992_);
    public final MinecraftServer f_8924_;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    public ServerPlayer(ServerLevel level, String name) { super(level, name); f_8924_ = level.m_7654_(); }
    public ServerStatsCounter m_8951_() { return stats; }
    /** The game counts the ticks since the player last slept (awardStat TIME_SINCE_REST) in each tick. */
    @Override public void tick() { if (!isSleeping()) stats.setValue(TIME_SINCE_REST, stats.m_13015_(TIME_SINCE_REST) + 1); super.tick(); }
    /** Moves the player to another level; Forge then posts PlayerChangedDimensionEvent. */
    public void changeDimension(ServerLevel to) {
        ResourceKey<Level> from = m_9236_().m_46472_();
        m_9236_().removeEntity(this);
        to.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, to.m_46472_()));
    }
}
