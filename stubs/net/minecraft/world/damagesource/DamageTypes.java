// Stand-in for Minecraft DamageTypes, which no registry serves: the damage-type keys.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "damage_type"));
    public static final ResourceKey<DamageType> f_268671_ = key("fall");
    /**
     * The id for FELL_OUT_OF_WORLD here is fell_out_of_world, while Minecraft's key for this
     * damage type is out_of_world.
     */
    public static final ResourceKey<DamageType> GENERIC = key("generic"), FELL_OUT_OF_WORLD = key("fell_out_of_world"), PLAYER_ATTACK = key("player_attack"),
            MOB_ATTACK = key("mob_attack"), ARROW = key("arrow"), IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"), LAVA = key("lava");
    private static ResourceKey<DamageType> key(String name) { return ResourceKey.create(REGISTRY, new ResourceLocation("minecraft", name)); }
}
