// Stand-in for Minecraft AbstractArrow, which no registry serves: an arrow (concrete here, so a shot can be made) hitting an entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class AbstractArrow extends Projectile {
    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    /** The arrow hits an entity: ProjectileImpactEvent (cancelled: no hit), then 2 arrow damage and the arrow is gone. */
    public void onHitEntity(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this))) return;
        target.m_6469_(m_269291_().m_269418_(this, m_19749_()), 2.0F);
        discard();
    }
}
