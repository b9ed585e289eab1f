// Stand-in for Minecraft Piglin, which no registry serves: a piglin that picks item entities up into its main hand and takes gold handed to it.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
    public Piglin(EntityType<? extends AbstractPiglin> type, Level level) { super(type, level); }
    /** Handed gold, it takes one ingot to admire (PiglinAi.mobInteract). */
    @Override public InteractionResult interact(Player player, InteractionHand hand) {
        if (!player.m_21120_(hand).m_150930_(Items.f_42417_)) return InteractionResult.PASS;
        player.m_21120_(hand).m_41774_(1);
        setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42417_));
        return InteractionResult.CONSUME;
    }
    public void m_7581_(ItemEntity item) {
        setItemInHand(InteractionHand.MAIN_HAND, item.m_32055_());
        item.discard();
    }
}
