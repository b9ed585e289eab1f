// Stand-in for AC Core's AcLootEnchantLevelEvent, which no registry serves: the looting level of a loot roll, with its player if any.
package com.example.ac_core.event;

import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class AcLootEnchantLevelEvent extends Event {
    private final Player player;
    private int level;
    public AcLootEnchantLevelEvent(@Nullable Player player, int level) { this.player = player; this.level = level; }
    @Nullable public Player getPlayer() { return player; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
