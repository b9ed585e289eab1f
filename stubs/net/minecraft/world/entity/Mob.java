// Stand-in for Minecraft Mob, which no registry serves: a living entity whose AI can be switched off.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean noAi;
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public boolean m_21525_() { return noAi; }
    public void m_21557_(boolean b) { noAi = b; }
}
