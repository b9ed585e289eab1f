package com.example.book_of_sins.mixin;

import com.example.book_of_sins.sins.SinCurseEvents;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * <b>Lust curse: piglins refuse tossed gold.</b> On the server, a piglin never picks up a gold
 * ingot item entity that {@link SinCurseEvents#isLustTossedGold} marks as tossed under the Lust
 * curse.
 */
@Mixin(Piglin.class)
public abstract class PiglinPickupMixin {

    @Inject(method = "pickUpItem(Lnet/minecraft/world/entity/item/ItemEntity;)V",
            at = @At("HEAD"), cancellable = true)
    private void sl$blockGoldPickup(ItemEntity itemEntity, CallbackInfo ci) {
        // Client copies skip the check.
        if (itemEntity.m_9236_().f_46443_) return;
        // The item type is tested first, so the UUID lookup runs only for gold ingots. Any other
        // item is picked up as usual.
        if (itemEntity.m_32055_().m_150930_(Items.f_42417_)
                && SinCurseEvents.isLustTossedGold(itemEntity.m_20148_())) {
            // Cancelling at HEAD skips the whole pickup, so the item entity stays where it lies.
            ci.cancel();
        }
    }
}
