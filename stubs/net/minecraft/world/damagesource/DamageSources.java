// Stand-in for Minecraft DamageSources, which no registry serves: factories of the common damage sources.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    /**
     * Builds a new source on each call, where Minecraft's DamageSources is made from registry
     * access and keeps one shared instance for each plain damage type.
     */
    private static DamageSource of(ResourceKey<DamageType> key) { return new DamageSource(key, null, null); }
    public DamageSource m_269264_() { return of(DamageTypes.GENERIC); }
    public DamageSource m_269341_() { return of(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource fall() { return of(DamageTypes.f_268671_); }
    public DamageSource inFire() { return of(DamageTypes.IN_FIRE); }
    public DamageSource onFire() { return of(DamageTypes.ON_FIRE); }
    public DamageSource lava() { return of(DamageTypes.LAVA); }
    public DamageSource m_269075_(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource m_269418_(AbstractArrow arrow, @Nullable Entity owner) { return new DamageSource(DamageTypes.ARROW, arrow, owner); }
}
