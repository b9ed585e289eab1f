// Stand-in for Minecraft TamableAnimal, which no registry serves: an animal with a tame flag and an owner.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {
    private boolean tame;
    @Nullable private UUID owner;
    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    public boolean m_21824_() { return tame; }
    public void setTame(boolean b) { tame = b; }
    @Nullable public UUID m_21805_() { return owner; }
    public void setOwnerUUID(@Nullable UUID id) { owner = id; }
}
