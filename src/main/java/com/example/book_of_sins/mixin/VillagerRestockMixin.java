package com.example.book_of_sins.mixin;

import net.minecraft.world.entity.npc.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * <b>Greed curse: villager stock never restocks.</b>
 *
 * <p>Cancels {@code restock()} on the server for villagers carrying the persistent
 * {@code book_of_sins_greed} marker, leaving ordinary villagers' restock logic intact.
 */
@Mixin(Villager.class)
public abstract class VillagerRestockMixin {

    @Inject(method = "restock()V", at = @At("HEAD"), cancellable = true)
    private void sl$blockRestock(CallbackInfo ci) {
        Villager self = (Villager) (Object) this;
        // A missing key reads as false, so unmarked villagers restock normally. The client side
        // always returns here.
        if (self.m_9236_().f_46443_ || !self.getPersistentData().m_128471_("book_of_sins_greed")) return;
        // The cancel happens at HEAD, so none of the restock logic runs.
        ci.cancel();
    }
}
