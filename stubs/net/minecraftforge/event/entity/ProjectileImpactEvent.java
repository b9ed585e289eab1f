// Stand-in for Forge ProjectileImpactEvent, which no registry serves: a projectile hits something.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ProjectileImpactEvent extends EntityEvent {
    private final Projectile projectile;
    public ProjectileImpactEvent(Projectile projectile) { super(projectile); this.projectile = projectile; }
    public Projectile getProjectile() { return projectile; }
}
