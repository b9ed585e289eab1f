// Stand-in for Minecraft LootContextParamSets, which no registry serves: the kinds of loot rolls the mod and the host use.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
    public static final LootContextParamSet f_81411_ = new LootContextParamSet(Set.of(LootContextParams.f_81460_), Set.of(LootContextParams.f_81455_));
    public static final LootContextParamSet f_271368_ = new LootContextParamSet(Set.of(LootContextParams.f_81460_), Set.of(LootContextParams.f_81455_, LootContextParams.f_81463_));
    public static final LootContextParamSet ENTITY = new LootContextParamSet(Set.of(LootContextParams.f_81455_, LootContextParams.f_81460_), Set.of());
    public static final LootContextParamSet PIGLIN_BARTER = new LootContextParamSet(Set.of(LootContextParams.f_81455_), Set.of());
}
