// Stand-in for Forge's FMLJavaModLoadingContext, which no registry serves: hands the mod its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private final IEventBus modBus;
    public FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }
    public IEventBus getModEventBus() { return modBus; }
}
