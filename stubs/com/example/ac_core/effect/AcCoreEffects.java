// Stand-in for AC Core's AcCoreEffects, which no registry serves: AC Core's harmful bleeding effect.
package com.example.ac_core.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AcCoreEffects {
    public static final RegistryObject<MobEffect> BLEED = register("bleed", new Bleed());
    private AcCoreEffects() {}
    private static RegistryObject<MobEffect> register(String path, MobEffect effect) {
        ResourceLocation id = new ResourceLocation("ac_core", path);
        ForgeRegistries.MOB_EFFECTS.register(id, effect);
        return RegistryObject.of(id, effect);
    }
    static final class Bleed extends MobEffect {
        Bleed() { super(MobEffectCategory.HARMFUL, 0x8A0303); }
    }
}
