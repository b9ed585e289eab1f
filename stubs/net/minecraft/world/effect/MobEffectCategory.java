// Stand-in for Minecraft MobEffectCategory, which no registry serves: whether an effect helps or harms.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
