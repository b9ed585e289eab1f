// Stand-in for Minecraft MobEffects, which no registry serves: the vanilla effects, registered under their ids.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    private static final MobEffectCategory GOOD = MobEffectCategory.BENEFICIAL, BAD = MobEffectCategory.HARMFUL;
    public static final MobEffect f_19596_ = reg("speed", GOOD, 0x7CAFC6), f_19597_ = reg("slowness", BAD, 0x5A6C81),
            f_19598_ = reg("haste", GOOD, 0xD9C043), f_19599_ = reg("mining_fatigue", BAD, 0x4A4217),
            f_19600_ = reg("strength", GOOD, 0x932423), f_19603_ = reg("jump_boost", GOOD, 0x22FF4C),
            f_19604_ = reg("nausea", BAD, 0x551D4A), f_19605_ = reg("regeneration", GOOD, 0xCD5CAB),
            f_19606_ = reg("resistance", GOOD, 0x99453A), f_19607_ = reg("fire_resistance", GOOD, 0xE49A3A),
            f_19608_ = reg("water_breathing", GOOD, 0x2E5299), f_19610_ = reg("blindness", BAD, 0x1F1F23),
            f_19611_ = reg("night_vision", GOOD, 0x1F1FA1), f_19612_ = reg("hunger", BAD, 0x587653),
            f_19613_ = reg("weakness", BAD, 0x484D48), f_19614_ = reg("poison", BAD, 0x4E9331),
            f_19617_ = reg("absorption", GOOD, 0x2552A5), f_19621_ = reg("luck", GOOD, 0x339900),
            f_19590_ = reg("unluck", BAD, 0xC0A44D), f_19591_ = reg("slow_falling", GOOD, 0xFFEFD1),
            f_19595_ = reg("hero_of_the_village", GOOD, 0x44FF44);
    private static MobEffect reg(String id, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        // Entries go straight into the Forge registry when the class is first used; in Forge
        // itself a registry takes entries only during its registration events.
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", id), effect);
        return effect;
    }
}
