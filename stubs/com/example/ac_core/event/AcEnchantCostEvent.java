// Stand-in for AC Core's AcEnchantCostEvent, which no registry serves: the level cost of a player's enchanting.
package com.example.ac_core.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class AcEnchantCostEvent extends Event {
    private final Player player;
    private int cost;
    public AcEnchantCostEvent(Player player, int cost) { this.player = player; this.cost = cost; }
    public Player getPlayer() { return player; }
    public int getCost() { return cost; }
    public void setCost(int cost) { this.cost = cost; }
}
