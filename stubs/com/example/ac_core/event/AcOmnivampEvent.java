// Stand-in for AC Core's AcOmnivampEvent, which no registry serves: the lifesteal multiplier of an attacker's hit.
package com.example.ac_core.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class AcOmnivampEvent extends Event {
    private final Player attacker;
    private double multiplier;
    public AcOmnivampEvent(Player attacker, double multiplier) { this.attacker = attacker; this.multiplier = multiplier; }
    public Player getAttacker() { return attacker; }
    public double getMultiplier() { return multiplier; }
    public void setMultiplier(double multiplier) { this.multiplier = multiplier; }
}
