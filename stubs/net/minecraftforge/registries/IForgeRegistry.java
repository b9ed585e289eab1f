// Stand-in for Forge's IForgeRegistry, which no registry serves: a registry of values by id, both ways.
package net.minecraftforge.registries;

import java.util.Collection;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    @Nullable ResourceLocation getKey(V value);
    @Nullable V getValue(ResourceLocation id);
    void register(ResourceLocation id, V value);
    Collection<V> getValues();
    boolean containsKey(ResourceLocation id);
}
