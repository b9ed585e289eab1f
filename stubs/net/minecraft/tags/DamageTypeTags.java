// Stand-in for Minecraft DamageTypeTags, which no registry serves: the damage-type tags with their members.
package net.minecraft.tags;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268745_ = tag("is_fire").with(List.of(DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA));
    public static final TagKey<DamageType> f_268549_ = tag("is_fall").with(List.of(DamageTypes.f_268671_));
    private static TagKey<DamageType> tag(String name) { return TagKey.create(DamageTypes.REGISTRY, new ResourceLocation("minecraft", name)); }
}
