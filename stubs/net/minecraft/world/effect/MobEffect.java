// Stand-in for Minecraft MobEffect, which no registry serves: an effect kind with its category, colour and tick hooks.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }
    public boolean m_6584_(int duration, int amplifier) { return false; }
    public void m_6742_(LivingEntity entity, int amplifier) {}
    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    @Override public String toString() { return String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(this)); }
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }
}
