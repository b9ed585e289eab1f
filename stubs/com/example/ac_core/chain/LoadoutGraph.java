// Stand-in for AC Core's LoadoutGraph, which no registry serves: the providers that list a player's equipped accessory definitions.
package com.example.ac_core.chain;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class LoadoutGraph {
    public record Equipped(AccessoryDefinition def, ResourceLocation anchor) {}
    private static final List<BiConsumer<Player, Consumer<Equipped>>> PROVIDERS = new ArrayList<>();
    private LoadoutGraph() {}
    public static void register(BiConsumer<Player, Consumer<Equipped>> provider) { PROVIDERS.add(provider); }
    public static List<Equipped> equipped(Player player) {
        List<Equipped> out = new ArrayList<>();
        for (BiConsumer<Player, Consumer<Equipped>> p : PROVIDERS) p.accept(player, out::add);
        return out;
    }
}
