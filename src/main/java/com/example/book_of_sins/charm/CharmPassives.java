package com.example.book_of_sins.charm;

import com.example.book_of_sins.effect.BosMobEffects;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Charm passives: server-side combat and tick hooks, driven by Curios worn-state.
 *
 * <p>State that needs to persist or run on ticks lives in persistent NBT under {@code sl_*} keys:
 * apply once, remove by key on expiry.
 */
@Mod.EventBusSubscriber(modid = "book_of_sins")
public final class CharmPassives {

    private CharmPassives() {}

    // ---- worn-state helpers (Curios) -------------------------------------------------------

    /** True iff the entity has any item equal to {@code charm} in its Curios inventory. */
    public static boolean isWearing(LivingEntity entity, Item charm) {
        // Any slot group counts; returns on the first match and false when the entity has no
        // Curios inventory.
        return CuriosApi.getCuriosInventory(entity).map(h -> {
            for (ICurioStacksHandler handler : h.getCurios().values()) {
                IDynamicStackHandler stacks = handler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    if (stacks.getStackInSlot(i).m_150930_(charm)) return true;
                }
            }
            return false;
        }).orElse(false);
    }

    /** True iff any equipped Curios item's registry id equals {@code itemId}. */
    public static boolean isWearingId(LivingEntity entity, ResourceLocation itemId) {
        // Empty stacks are skipped before the registry lookup.
        return CuriosApi.getCuriosInventory(entity).map(h -> {
            for (ICurioStacksHandler handler : h.getCurios().values()) {
                IDynamicStackHandler stacks = handler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack s = stacks.getStackInSlot(i);
                    if (!s.m_41619_()
                            && ForgeRegistries.ITEMS.getKey(s.m_41720_()).equals(itemId)) return true;
                }
            }
            return false;
        }).orElse(false);
    }

    // Persistent-NBT keys.
    private static final String KEY_GW_UNTIL = "sl_gw_until";
    /**
     * A value of 0 means no shred is active; the tick hook resets it to 0 after removal.
     */
    private static final String KEY_SHRED_UNTIL = "sl_talon_shred_until";

    /** Stacks burn onto the victim; removed by {@link #onLivingTick} after the window. */
    private static final String KEY_DF_STACKS = "sl_df_stacks";
    /**
     * Stacks fizzle once now passes this tick; each hit refreshes it.
     */
    private static final String KEY_DF_UNTIL = "sl_df_until";
    /**
     * Next tick a burn pulse is due.
     */
    private static final String KEY_DF_NEXT = "sl_df_next";

    /** Day Clamor hard-CC: freeze AI briefly then restore. */
    private static final String KEY_DC_UNTIL = "sl_dc_until";
    /**
     * Saved flag to restore when the freeze ends.
     */
    private static final String KEY_DC_PREV = "sl_dc_prev";
    /**
     * Stored on the attacker, not the victim.
     */
    private static final String KEY_DC_CD = "sl_dc_cd";

    /** Night Hush shred cooldown, keyed on the attacker (one cooldown, not per-target). */
    private static final String KEY_NH_CD = "sl_nh_cd";
    /** Last-combat gametime. */
    private static final String KEY_LAST_COMBAT = "sl_last_combat";

    /** Abyssal Talon armour-shred modifier. */
    private static final UUID SHRED_UUID = UUID.fromString("5b3f1e20-1111-4c1a-9b7d-0d0101010009");
    /**
     * The fixed SHRED_UUID lets each hit and the expiry cleanup address the same single modifier.
     */
    private static final String SHRED_NAME = "book_of_sins:abyssal_talon_armor_shred";

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // Everything below writes persistent NBT, attributes or AI flags, so it runs only when
        // this f_46443_ check lets it through.
        if (victim.m_9236_().f_46443_) return;
        long now = victim.m_9236_().m_46467_();

        // Charms that can fully cancel the hit.
        // Dreadflame → negates fire damage.
        if (isWearing(victim, BosCharms.DREADFLAME.get())
                && event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            // Cancelling returns before any other branch, so a cancelled fire hit records no
            // combat time and applies no attacker charm.
            event.setCanceled(true);
            return;
        }

        // Multipliers stack multiplicatively, e.g. 10 × 0.67 (Final Canto victim) × 1.5
        // (Dreadflame) × 1.1 (Day Clamor) = 11.055.
        float amount = event.getAmount();
        // The event amount is written back only when some multiplier touched it.
        boolean dirty = false;

        // Final Canto defensive line: flat ×0.67 damage reduction (always on while worn).
        if (isWearing(victim, BosCharms.FINAL_CANTO.get())) {
            amount *= 0.67F;
            dirty = true;
        }

        // Any hit on a player records its combat time.
        if (victim instanceof Player) {
            // This is recorded even when the hit has no living attacker.
            victim.getPersistentData().m_128356_(KEY_LAST_COMBAT, now);
        }

        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // Fallen Skull: +50% outgoing vs Undead; otherwise healing −50% on the victim for 10s.
            if (isWearing(attacker, BosCharms.FALLEN_SKULL.get())) {
                if (victim.m_6336_() == MobType.f_21641_) {
                    amount *= 1.5F;
                    dirty = true;
                } else {
                    // Each hit overwrites the expiry to 200 ticks after the latest hit; onHeal
                    // compares against it and nothing clears it.
                    victim.getPersistentData().m_128356_(KEY_GW_UNTIL, now + 10L * 20);
                }
            }
            // Abyssal Talon: armour-shred on every hit + 10% bonus vs targets with no armour.
            if (isWearing(attacker, BosCharms.ABYSSAL_TALON.get())) {
                AttributeInstance armor = victim.m_21051_(Attributes.f_22284_);
                if (armor != null) {
                    // Removing first keeps exactly one modifier under SHRED_UUID, so repeated hits
                    // refresh the shred instead of compounding it.
                    armor.m_22120_(SHRED_UUID);
                    armor.m_22118_(new AttributeModifier(
                            SHRED_UUID, SHRED_NAME, -0.5,
                            AttributeModifier.Operation.MULTIPLY_TOTAL));
                    // Refreshed to 100 ticks after the latest hit; onLivingTick drops the modifier
                    // after that.
                    victim.getPersistentData().m_128356_(KEY_SHRED_UNTIL, now + 5L * 20);
                }
                if (victim.m_21230_() <= 0f) {
                    amount *= 1.1F; // armour value gone
                    dirty = true;
                }
            }
            // Dreadflame: +50% dmg vs the target (stacks ramp below for the burn).
            if (isWearing(attacker, BosCharms.DREADFLAME.get())) {
                amount *= 1.5F;
                dirty = true;
                CompoundTag vt = victim.getPersistentData();
                // Each hit adds one stack with no upper bound here; the burn scales linearly with
                // the count.
                vt.m_128405_(KEY_DF_STACKS, vt.m_128451_(KEY_DF_STACKS) + 1);
                vt.m_128356_(KEY_DF_UNTIL, now + 3L * 20); // burn refresh window
                // Only a due or unset timer is rescheduled, so rapid hits cannot keep pushing the
                // next burn back; the first burn lands 20 ticks after the opening hit.
                if (now >= vt.m_128454_(KEY_DF_NEXT)) vt.m_128356_(KEY_DF_NEXT, now + 20); // start burning
            }

            // Final Canto offensive line: flat 3% outgoing damage increase (always on while worn).
            if (isWearing(attacker, BosCharms.FINAL_CANTO.get())) {
                amount *= 1.03F;
                dirty = true;
                if (attacker instanceof Player p) {
                    // Full star kit after 10s out of combat (>=10s since last hit, or never).
                    long last = p.getPersistentData().m_128454_(KEY_LAST_COMBAT);
                    // A stored 0 means never in combat; otherwise at least 200 ticks must separate
                    // this hit from the last recorded one.
                    if (last == 0L || (now - last) >= 10L * 20) { // never / >=10s of no combat
                        p.m_7292_(new MobEffectInstance(BosMobEffects.STAR_BLESSING.get(), 600, 0));
                        p.m_7292_(new MobEffectInstance(BosMobEffects.STAR_SAGE.get(), 600, 0));
                        p.m_7292_(new MobEffectInstance(BosMobEffects.STAR_REDEMPTION.get(), 600, 0));
                    }
                    // The bump must follow the check, or the check would always see a gap of 0.
                    p.getPersistentData().m_128356_(KEY_LAST_COMBAT, now); // bump after the check
                }
            }

            // Day Clamor: +10% dmg; freeze AI ~3s (one hard-CC). Cooldown keyed on the attacker.
            if (isWearing(attacker, BosCharms.DAY_CLAMOR.get())) {
                amount *= 1.1F;
                dirty = true;
                CompoundTag at = attacker.getPersistentData();
                // The cooldown is spent only when a freeze happens; a mob whose m_21525_() is
                // already true is skipped and costs nothing.
                if (now >= at.m_128454_(KEY_DC_CD) && victim instanceof Mob mob
                        && !mob.m_21525_()) {
                    // 30 × 20 = 600 ticks before this attacker can freeze any target again.
                    at.m_128356_(KEY_DC_CD, now + 30L * 20); // one hard-CC per 30s
                    // Because of the guard above, the value saved here is always false.
                    victim.getPersistentData().m_128379_(KEY_DC_PREV, mob.m_21525_());
                    mob.m_21557_(true);
                    // onLivingTick restores the saved flag once now passes this tick.
                    victim.getPersistentData().m_128356_(KEY_DC_UNTIL, now + 3L * 20);
                }
            }

            // Night Hush: +10% dmg; shred 0.1% MAX hp on hit (1 hit per 0.5s).
            if (isWearing(attacker, BosCharms.NIGHT_HUSH.get())) {
                amount *= 1.1F;
                dirty = true;
                CompoundTag at = attacker.getPersistentData();
                if (now >= at.m_128454_(KEY_NH_CD)) {
                    // The cooldown sits on the attacker, so hitting several targets still allows
                    // only one extra hit per 10 ticks in total.
                    at.m_128356_(KEY_NH_CD, now + 10L); // 1 hit per 10gt
                    // Extra hit worth 0.1% of the victim's max HP.
                    float shred = victim.m_21233_() * 0.001F;
                    // The extra hit is dealt on its own and is not scaled by the multipliers
                    // collected in amount. It lands inside the victim's hurt cooldown, which this
                    // hit has just started, so the cooldown is cleared for it first.
                    victim.f_19802_ = 0;
                    victim.m_6469_(victim.m_269291_().m_269341_(), shred);
                }
            }
            // Outgoing pass done — record attacker combat time.
            if (attacker instanceof Player) {
                attacker.getPersistentData().m_128356_(KEY_LAST_COMBAT, now);
            }
        }
        if (dirty) event.setAmount(amount);
    }

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        // The comparison is strict, so healing is normal again on the expiry tick itself.
        if (entity.getPersistentData().m_128454_(KEY_GW_UNTIL) > entity.m_9236_().m_46467_()) {
            // Halves each heal, e.g. 4 becomes 2.
            event.setAmount(event.getAmount() * 0.5F); // Fallen Skull: healing −50% 10s
        }
    }

    // ---- tick hook: Abyssal Talon cleanup + Dreadflame burn ticks + Day Clamor release -----

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        long now = entity.m_9236_().m_46467_();
        CompoundTag tag = entity.getPersistentData();

        // Abyssal Talon armour-shred expiry: drop the multiplier.
        if (tag.m_128454_(KEY_SHRED_UNTIL) > 0 && now > tag.m_128454_(KEY_SHRED_UNTIL)) {
            AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
            if (armor != null) armor.m_22120_(SHRED_UUID);
            // Zeroing the key makes the cleanup run once.
            tag.m_128356_(KEY_SHRED_UNTIL, 0L);
        }

        // Dreadflame: every 20t, burn for stacks×5. Stacks decay when no hit refreshes them.
        int stacks = tag.m_128451_(KEY_DF_STACKS);
        if (stacks > 0) {
            // The burn check runs before the fizzle check, so a last pulse can land on the tick
            // the stacks expire.
            if (now >= tag.m_128454_(KEY_DF_NEXT)) {
                // 5 per stack per pulse, e.g. 3 stacks deal 15.
                entity.m_6469_(entity.m_269291_().m_269341_(), 5f * stacks);
                tag.m_128356_(KEY_DF_NEXT, now + 20);
            }
            // All stacks drop to 0 at once rather than one at a time.
            if (now > tag.m_128454_(KEY_DF_UNTIL)) { // no refresh — fizzle
                tag.m_128405_(KEY_DF_STACKS, 0);
                tag.m_128356_(KEY_DF_UNTIL, 0L);
            }
        }

        // Day Clamor: restore the frozen mob's AI once the 3s lockdown elapses.
        if (tag.m_128454_(KEY_DC_UNTIL) > 0 && now > tag.m_128454_(KEY_DC_UNTIL)
                && entity instanceof Mob mob) {
            // Only Mobs ever get KEY_DC_UNTIL set, so the instanceof check does not strand the
            // key.
            mob.m_21557_(tag.m_128471_(KEY_DC_PREV));
            tag.m_128356_(KEY_DC_UNTIL, 0L);
        }
    }
}
