// Stand-in for Minecraft ItemEntity, which no registry serves: an item stack lying in the world, with a pick-up delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickupDelay;
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { super(EntityType.ITEM, level); setPos(x, y, z); item = stack; }
    public ItemStack m_32055_() { return item; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public int getPickUpDelay() { return pickupDelay; }
}
