// Stand-in for AC Core's IPlayerResources, which no registry serves: a player's resource pools.
package com.example.ac_core.resource;

public interface IPlayerResources {
    void add(ResourceType type, double amount);
    boolean tryPay(ResourceType type, double amount);
    double get(ResourceType type);
}
