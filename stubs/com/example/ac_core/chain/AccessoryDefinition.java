// Stand-in for AC Core's AccessoryDefinition, which no registry serves: an accessory definition by id, enabled or not.
package com.example.ac_core.chain;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class AccessoryDefinition {
    public static final Map<ResourceLocation, AccessoryDefinition> REGISTRY = new LinkedHashMap<>();
    private final ResourceLocation id;
    private final boolean available;
    public AccessoryDefinition(ResourceLocation id, boolean available) { this.id = id; this.available = available; }
    public ResourceLocation id() { return id; }
    public boolean isAvailable() { return available; }
    @Override public String toString() { return "AccessoryDefinition[" + id + (available ? "" : ", unavailable") + "]"; }
}
