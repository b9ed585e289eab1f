/*
 * Subscribes on the Forge event bus to four custom events (item durability, enchant cost, brushing
 * and loot enchant level). Each handler changes its event only when SinTomes.equipped reports the
 * relevant tome for the event's player. ENVY doubles durability amounts and lowers enchant costs,
 * PRIDE can disrupt brushing, and GREED lowers loot enchant levels. The handlers share no state.
 */
package com.example.book_of_sins.sins;

import com.example.ac_core.event.AcBrushingEvent;
import com.example.ac_core.event.AcEnchantCostEvent;
import com.example.ac_core.event.AcItemDurabilityEvent;
import com.example.ac_core.event.AcLootEnchantLevelEvent;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "book_of_sins")
public final class SinLootHooks {

    private SinLootHooks() {}

    @SubscribeEvent
    public static void onDurability(AcItemDurabilityEvent event) {
        Player player = event.getPlayer();
        if (SinTomes.equipped(player).contains(SinTome.ENVY)) {
            // Doubles whatever amount the event carries, so 3 becomes 6.
            event.setAmount(event.getAmount() * 2);
        }
    }

    @SubscribeEvent
    public static void onEnchantCost(AcEnchantCostEvent event) {
        Player player = event.getPlayer();
        if (!SinTomes.equipped(player).contains(SinTome.ENVY)) return;
        PlayerEnderChestContainer ender = player.m_36327_();
        // Each empty ender chest slot lowers the cost by one. For example, 20 empty slots turn a
        // cost of 30 into 10.
        int empty = 0;
        for (int i = 0; i < ender.m_6643_(); i++) {
            if (ender.m_8020_(i).m_41619_()) empty++;
        }
        event.setCost(event.getCost() - empty);
    }

    @SubscribeEvent
    public static void onBrushing(AcBrushingEvent event) {
        Player player = event.getPlayer();
        if (!SinTomes.equipped(player).contains(SinTome.PRIDE)) return;

        // One roll picks the outcome. Below 0.5 (half the time) the brush is canceled, a random
        // monster of four types spawns centered on the block, and ReversalEvents converts the
        // block. From 0.5 to 0.75 it cancels and removes the block. Otherwise brushing proceeds.
        float roll = player.m_217043_().m_188501_();
        if (roll < 0.5f) {
            event.setCanceled(true);
            List<EntityType<? extends Monster>> pool = List.of(
                    EntityType.f_20501_, EntityType.f_20524_,
                    EntityType.f_20479_, EntityType.f_20558_);
            EntityType<? extends Monster> type = pool.get(player.m_217043_().m_188503_(pool.size()));
            // If creation returns null, no mob spawns, but the block is still converted below.
            Monster mob = type.m_20615_(event.getLevel());
            if (mob != null) {
                mob.m_7678_(event.getPos().m_123341_() + 0.5, event.getPos().m_123342_(),
                        event.getPos().m_123343_() + 0.5, 0, 0);
                event.getLevel().m_7967_(mob);
            }
            ReversalEvents.convertBrushable(event.getLevel(), event.getPos());
        } else if (roll < 0.75f) {
            event.setCanceled(true);
            event.getLevel().m_7471_(event.getPos(), false);
        }
    }

    @SubscribeEvent
    public static void onLootEnchant(AcLootEnchantLevelEvent event) {
        Player player = event.getPlayer();
        // A null player is skipped before the equipped check runs on it.
        if (player == null) return;
        if (SinTomes.equipped(player).contains(SinTome.GREED)) {
            // Subtracts five and clamps at zero: 3 becomes 0 and 8 becomes 3.
            event.setLevel(Math.max(0, event.getLevel() - 5));
        }
    }
}
