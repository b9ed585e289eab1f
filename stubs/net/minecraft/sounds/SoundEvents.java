// Stand-in for Minecraft SoundEvents, which no registry serves: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12018_ = of("entity.item.break");
    public static final SoundEvent f_12513_ = of("item.totem.use");
    public static final SoundEvent f_12275_ = of("entity.player.levelup");
    private static SoundEvent of(String path) { return new SoundEvent(new ResourceLocation("minecraft", path)); }
}
