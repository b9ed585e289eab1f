// Stand-in for Forge's DeferredRegister, which no registry serves: entries created and registered when the mod bus
// fires RegisterEvent for its registry, each filling its RegistryObject.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<?>, Supplier<?>> entries = new LinkedHashMap<>();
    private boolean seenRegister;

    private DeferredRegister(ForgeRegistry<T> registry, String modId) { this.registry = registry; this.modId = modId; }
    @SuppressWarnings("unchecked")
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) { return new DeferredRegister<>((ForgeRegistry<B>) registry, modId); }
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modId) { return new DeferredRegister<>(ForgeRegistries.byKey(key), modId); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegister) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modId, name));
        // A repeated name is not caught here, unlike Forge, which throws IllegalArgumentException
        // at once; here it fails only later, in ForgeRegistry.register, when the event fires.
        entries.put(ro, sup);
        return ro;
    }
    public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, this::onRegister); }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (event.getRegistry() != registry) return;
        seenRegister = true;
        entries.forEach((ro, sup) -> {
            T value = (T) sup.get();
            registry.register(ro.getId(), value);
            ((RegistryObject<T>) ro).value = value;
        });
    }
}
