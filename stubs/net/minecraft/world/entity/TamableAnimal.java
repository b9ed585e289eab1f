// Stand-in for Minecraft TamableAnimal, which no registry serves: an animal with a tame flag and an owner, tamed by a right-click.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.AnimalTameEvent;

public class TamableAnimal extends Animal {
    private boolean tame;
    @Nullable private UUID owner;
    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    public boolean m_21824_() { return tame; }
    public void setTame(boolean b) { tame = b; }
    @Nullable public UUID m_21805_() { return owner; }
    public void setOwnerUUID(@Nullable UUID id) { owner = id; }
    /** Taming on a right-click (no bone or chance here): a cancelled AnimalTameEvent leaves it wild. */
    @Override public InteractionResult interact(Player player, InteractionHand hand) {
        if (tame || MinecraftForge.EVENT_BUS.post(new AnimalTameEvent(this, player))) return InteractionResult.PASS;
        tame = true; owner = player.m_20148_();
        return InteractionResult.SUCCESS;
    }
}
