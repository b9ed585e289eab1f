/*
 * An item each player gets once, on first login, used to choose how many sins to start with. Its
 * creation time is stored in the stack's tag in wall-clock milliseconds, either at create() or on
 * its first server tick in a player's inventory, and once 600000 ms have passed the tick empties
 * it. Right-clicking on the client opens the selection screen with the expiry time. The choice
 * returns through C2SSinStart to applyChoice, which fills tome slots, gives seals, applies start
 * bonuses and uses up one root.
 */
package com.example.book_of_sins.sins;

import com.example.book_of_sins.BookOfSins;
import com.example.book_of_sins.curios.BosCurios;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.DistExecutor;

/**
 * root of sin. lasts 600 seconds then expires.
 */
public final class RootOfSinItem extends Item {

    /**
     * 600000 ms is 600 seconds, which is ten minutes.
     */
    public static final long DURATION_MS = 600_000L;

    private static final String TAG_CREATED_AT = "sl_created_at";
    private static final String TAG_GIVEN = "sl_root_of_sin_given";

    public RootOfSinItem(Item.Properties properties) {
        super(properties);
    }
    
    public static ItemStack create() {
        ItemStack stack = new ItemStack(SinTomes.ROOT_OF_SIN.get());
        stack.m_41784_().m_128356_(TAG_CREATED_AT, System.currentTimeMillis());
        return stack;
    }

    
    public static long createdAt(@Nonnull ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Zero stands for no stamp: a stack without a tag, or a tag without the key.
        return tag == null ? 0L : tag.m_128454_(TAG_CREATED_AT);
    }

    
    public static boolean isExpired(@Nonnull ItemStack stack) {
        long at = createdAt(stack);
        // An unstamped stack never counts as expired. Stamped at 1000 and checked at 601001, the
        // age is 600001, which is above 600000, so it has expired. At an age of exactly 600000 it
        // has not.
        return at > 0L && System.currentTimeMillis() - at > DURATION_MS;
    }

    
    public static long remainingMs(@Nonnull ItemStack stack) {
        long at = createdAt(stack);
        if (at <= 0L) return DURATION_MS; // never touched yet, full time
        // Clamped at zero, so an expired stack reports no time left rather than a negative value.
        return Math.max(0L, DURATION_MS - (System.currentTimeMillis() - at));
    }

    // ── right-click → open selection screen ─────────────────────────────────
    @Nonnull
    public InteractionResultHolder<ItemStack> m_7203_(@Nonnull Level level, @Nonnull Player player, @Nonnull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (level.f_46443_) {
            // With no stamp yet, createdAt is 0 and the expiry passed to the screen is just
            // 600000.
            long expireAt = createdAt(stack) + DURATION_MS;
            // The screen is only referenced when running on the client, so a dedicated server
            // never loads it.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> RootOfSinScreen.open(expireAt));
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    // ── stamp creation time on first tick ────────────────────────────────────
    public void m_6883_(@Nonnull ItemStack stack, @Nonnull Level level, @Nonnull Entity entity, int slot, boolean selected) {
        // Stamping and expiry happen only on the server, and only while a player holds the stack.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        if (createdAt(stack) == 0L) {
            // first tick in inventory
            stack.m_41784_().m_128356_(TAG_CREATED_AT, System.currentTimeMillis());
            return;
        }
        if (isExpired(stack)) {
            // Setting the count to zero empties the stack, so the player loses the root.
            stack.m_41764_(0);
        }
    }

    // ── give root of sin on first login ──────────────────────────────────────
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent evt) {
        Player player = evt.getEntity();

        CompoundTag forgeData  = player.getPersistentData();
        CompoundTag persisted  = forgeData.m_128469_("PlayerPersisted");
        // The flag is set and stored before the item is made, so each player is given at most one
        // root.
        if (persisted.m_128471_(TAG_GIVEN)) return; // already given

        persisted.m_128379_(TAG_GIVEN, true);
        forgeData.m_128365_("PlayerPersisted", persisted);

        ItemStack rootOfSin = RootOfSinItem.create();
        if (!player.m_150109_().m_36054_(rootOfSin)) {
            player.m_36176_(rootOfSin, false);
        }

        BookOfSins.LOGGER.debug("[Star Legends] Root of Sin given to {}", player.m_7755_().getString());
    }

    // ── apply the player's choice server-side ────────────────────────────────
    public static void applyChoice(ServerPlayer player, int count) {
        // Counts outside 0 to the number of sins are ignored. A count of 0 still uses up a root
        // and gives bonuses, but fills no slots.
        if (count < 0 || count > SinTome.values().length) return;

        // consume root of sin
        ItemStack rootOfSin = null;
        // Only the first unexpired root in the main inventory is used. If there is none, nothing
        // happens.
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (!s.m_41619_() && s.m_41720_() instanceof RootOfSinItem && !RootOfSinItem.isExpired(s)) {
                rootOfSin = s;
                break;
            }
        }
        if (rootOfSin == null) return;

        BosCurios.tomeStacks(player).ifPresent(stacks -> {
            SinTome[] sins = SinTome.values();
            // n is capped by both the slot count and the sin count. For example, count 7 with 5
            // tome slots fills slots 0 to 4 with the first five sins.
            int maxTomes = Math.min(stacks.getSlots(), sins.length);
            int n = Math.min(count, maxTomes);

            // clear + fill first n tomes
            for (int i = 0; i < n; i++) {
                ItemStack existing = stacks.getStackInSlot(i);
                // A stack already in the slot is passed to the player before the slot is
                // overwritten.
                if (!existing.m_41619_()) player.m_36176_(existing, false);
                // Sins are taken in declaration order, so the slots always get the first n sins.
                stacks.setStackInSlot(i, new ItemStack(SinTomes.BOOKS.get(sins[i]).get()));
            }

            // grant seals for the chosen sins
            for (int i = 0; i < n; i++) {
                // Each filled slot also gives the seal for that slot's sin.
                ItemStack seal = new ItemStack(RootSeals.SEALS.get(sins[i]).get());
                if (!player.m_150109_().m_36054_(seal)) {
                    player.m_36176_(seal, false);
                }
            }
        });

        // flat bonus
        SinStartBonuses.apply(player, count);

        // The root is used up last, after tomes, seals and bonuses, whether or not tome slots were
        // found.
        rootOfSin.m_41774_(1);
    }

}
