// Stand-in for Minecraft ItemEntity, which no registry serves: an item stack lying in the world, with a pick-up delay, picked up by a player's touch.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickupDelay;
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { super(EntityType.ITEM, level); setPos(x, y, z); item = stack; }
    public ItemStack m_32055_() { return item; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public int getPickUpDelay() { return pickupDelay; }
    @Override public void tick() { super.tick(); if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--; }
    /** A player touches it: once the delay is over, EntityItemPickupEvent (cancelled: left lying), then into the inventory. */
    public void playerTouch(Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0 || MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
        player.m_150109_().m_36054_(item);
        if (item.m_41619_()) discard();
    }
}
