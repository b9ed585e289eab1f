package com.example.book_of_sins.mixin;

import com.example.book_of_sins.sins.SinTome;
import com.example.book_of_sins.sins.SinTomes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * <b>Gluttony curse applied to eating.</b> When a player with Gluttony equipped eats a food item
 * on the server, {@code LivingEntity.eat} is cancelled with the stack returned unchanged, and the
 * player receives half the nutrition (at least one) and half the saturation modifier instead.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityEatMixin {

    @Inject(
            method = "eat(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("HEAD"),
            cancellable = true)
    private ItemStack sl$halfFood(Level level, ItemStack stack, CallbackInfoReturnable<ItemStack> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Server side only.
        if (level.f_46443_ || !(self instanceof Player player)) return stack;
        if (!SinTomes.equipped(player).contains(SinTome.GLUTTONY)) return stack;
        // Items that are not food get a null here and fall through to the normal eat.
        FoodProperties food = stack.m_41720_().getFoodProperties(stack, player);
        if (food == null) return stack;

        // Setting the return value cancels eat, so vanilla nutrition is never granted and the
        // stack comes back as it was passed in.
        cir.setReturnValue(stack);
        // Nutrition 5 gives 2, and nutrition 1 still gives 1 because of the floor. A saturation
        // modifier of 0.6 becomes 0.3.
        player.m_36324_().m_38707_(Math.max(1, food.m_38744_() / 2), food.m_38745_() / 2.0F);
        return stack;
    }
}
