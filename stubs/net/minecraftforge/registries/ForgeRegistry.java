// Stand-in for Forge's ForgeRegistry, which no registry serves: ids to values in registration order, and back.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();
    public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    public ResourceLocation getKey(V value) { return ids.get(value); }
    /**
     * An unknown id gives null here, while Forge gives the registry's default value, such as air
     * for items.
     */
    public V getValue(ResourceLocation id) { return values.get(id); }
    public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        values.put(id, value);
        ids.put(value, id);
    }
    public Collection<V> getValues() { return Collections.unmodifiableCollection(values.values()); }
    public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }
}
