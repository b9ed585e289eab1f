// Stand-in for AC Core's AcCoreAttributes, which no registry serves: AC Core's combat attributes, registered through a
// DeferredRegister when the attribute registry's turn comes (after items, as in Forge 47).
package com.example.ac_core.attr;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class AcCoreAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "attribute")), "ac_core");
    public static final RegistryObject<Attribute> ARMOR_PIERCE = of("armor_pierce", 0.0);
    public static final RegistryObject<Attribute> ARMOR_SHRED = of("armor_shred", 0.0);
    public static final RegistryObject<Attribute> CRIT_DAMAGE = of("crit_damage", 0.5);
    public static final RegistryObject<Attribute> CRIT_CHANCE = of("crit_chance", 0.0);
    public static final RegistryObject<Attribute> DRAW_SPEED = of("draw_speed", 1.0);
    private AcCoreAttributes() {}
    public static Attribute resolve(Attribute attribute) { return attribute; }
    private static RegistryObject<Attribute> of(String path, double defaultValue) {
        return ATTRIBUTES.register(path, () -> new Attribute("attribute.name.ac_core." + path, defaultValue));
    }
}
