// Stand-in for AC Core's AcHookContext, which no registry serves: per-player food hooks other mods set.
package com.example.ac_core.event;

import java.util.function.Predicate;
import net.minecraft.world.entity.player.Player;

public final class AcHookContext {
    public static Predicate<Player> NUTRITION_HALF = p -> false;
    public static Predicate<Player> FORCE_EAT = p -> false;
    private AcHookContext() {}
}
