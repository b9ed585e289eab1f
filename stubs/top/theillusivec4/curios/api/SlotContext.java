// Stand-in for Curios SlotContext, which no registry serves: which slot of which entity an item is in.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

public record SlotContext(String identifier, LivingEntity entity, int index, boolean cosmetic, boolean visible) {
    @Deprecated public LivingEntity getWearer() { return entity; }
}
