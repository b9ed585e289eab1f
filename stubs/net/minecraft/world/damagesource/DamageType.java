// Stand-in for Minecraft DamageType, which no registry serves: a damage type (type only here).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
