// Stand-in for Minecraft NeutralMob, which no registry serves: marks mobs that only attack when angered.
package net.minecraft.world.entity;

public interface NeutralMob {}
