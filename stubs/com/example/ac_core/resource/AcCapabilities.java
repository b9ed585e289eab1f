// Stand-in for AC Core's AcCapabilities, which no registry serves: the player resources capability, one pool set per player.
package com.example.ac_core.resource;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;

public final class AcCapabilities {
    public static final Capability<IPlayerResources> PLAYER_RESOURCES =
            new Capability<>("ac_core:player_resources", owner -> owner instanceof Player ? new PlayerResources() : null);
    private AcCapabilities() {}
    private static final class PlayerResources implements IPlayerResources {
        private final Map<ResourceType, Double> pools = new EnumMap<>(ResourceType.class);
        @Override public void add(ResourceType type, double amount) { pools.merge(type, amount, Double::sum); }
        @Override public double get(ResourceType type) { return pools.getOrDefault(type, 0.0); }
        @Override public boolean tryPay(ResourceType type, double amount) {
            if (get(type) < amount) return false;
            add(type, -amount);
            return true;
        }
    }
}
