// Stand-in for Minecraft Piglin, which no registry serves: a piglin that picks item entities up into its main hand.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
    public Piglin(EntityType<? extends AbstractPiglin> type, Level level) { super(type, level); }
    public void pickUpItem(ItemEntity item) {
        setItemInHand(InteractionHand.MAIN_HAND, item.m_32055_());
        item.discard();
    }
}
