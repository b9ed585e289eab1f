// Stand-in for Minecraft AbstractArrow, which no registry serves: an arrow (concrete here, so a shot can be made).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
}
