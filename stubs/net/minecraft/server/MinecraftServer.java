// Stand-in for Minecraft's MinecraftServer, which no registry serves: the integrated server's levels, players and loot tables;
// starting it loads Forge's global loot modifiers from the data on the class path.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.ForgeInternalHandler;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final LootDataManager lootData = new LootDataManager();
    public MinecraftServer() {
        for (ResourceKey<Level> k : java.util.List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) levels.put(k, new ServerLevel(this, k));
        ForgeInternalHandler.lootModifiers().load(); // the server loads its data: Forge's global loot modifiers
    }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Collection<ServerLevel> getAllLevels() { return levels.values(); }
    public LootDataManager m_278653_() { return lootData; }
    public PlayerList m_6846_() { return playerList; }
}
