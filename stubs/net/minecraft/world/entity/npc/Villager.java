// Stand-in for Minecraft Villager, which no registry serves: a villager whose restock sets every offer's uses back to zero.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
    public void m_35510_() {
        for (MerchantOffer o : m_6616_()) o.resetUses();
    }
}
