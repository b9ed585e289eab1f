// Stand-in for Minecraft Animal, which no registry serves: an ageable mob that can fall in love.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    private int inLove;
    public Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
    public boolean m_27593_() { return inLove > 0; }
    public void m_27595_(@Nullable Player player) { inLove = 600; }
}
