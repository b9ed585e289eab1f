// Stand-in for Minecraft Wolf, which no registry serves: a tamable animal that is a neutral mob.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal implements NeutralMob {
    public Wolf(EntityType<Wolf> type, Level level) { super(type, level); }
}
