// Stand-in for AC Core's AcItemDurabilityEvent, which no registry serves: durability damage about to hit a player's item.
package com.example.ac_core.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class AcItemDurabilityEvent extends Event {
    private final Player player;
    private int amount;
    public AcItemDurabilityEvent(Player player, int amount) { this.player = player; this.amount = amount; }
    public Player getPlayer() { return player; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
}
