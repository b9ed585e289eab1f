// Stand-in for Minecraft AgeableMob, which no registry serves: a mob with an age (negative while a baby).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends Mob {
    private int age;
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public int m_146764_() { return age; }
    public void setAge(int age) { this.age = age; }
}
