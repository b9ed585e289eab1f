// Stand-in for Minecraft TagKey, which no registry serves: a named tag of a registry, holding its member keys here.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<ResourceKey<T>> members = new HashSet<>();
    /**
     * Holds its member keys itself, which Minecraft's TagKey does not; there, membership comes
     * from the registry's tag data.
     */
    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { this.registry = registry; this.location = location; }
    /**
     * Makes a new key on each call, and keys compare by identity, unlike Minecraft, which interns
     * tag keys so that equal ids share one object.
     */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    public ResourceKey<? extends Registry<T>> registry() { return registry; }
    public ResourceLocation location() { return location; }
    TagKey<T> with(List<ResourceKey<T>> keys) { members.addAll(keys); return this; }
    public boolean contains(ResourceKey<T> key) { return members.contains(key); }
    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
