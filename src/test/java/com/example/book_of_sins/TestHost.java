package com.example.book_of_sins;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Boots the mod in the stand-in host (once per JVM), starts a fresh server and lets players join; the game-action tests' shared helpers. */
final class TestHost {
    private TestHost() {}

    static MinecraftServer startServer() {
        ModLoader.load(BookOfSins.class);
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        return server;
    }

    static ServerPlayer join(MinecraftServer server, String name) {
        ServerPlayer player = new ServerPlayer(server.m_129783_(), name);
        Minecraft.m_91087_().player = player;
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    static Item item(String path) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(BookOfSins.MOD_ID, path)); }

    /** Every roll gives f (every pick the first): below a chance's threshold it always happens, above it never. */
    static RandomSource roll(float f) {
        return new RandomSource() {
            public float m_188501_() { return f; }
            public int m_188503_(int bound) { return 0; }
            public double nextDouble() { return f; }
            public boolean nextBoolean() { return false; }
            public int nextInt() { return 0; }
        };
    }

    static <T extends Entity> T spawn(Level level, EntityType<T> type, double x) {
        T e = type.m_20615_(level);
        e.setPos(x, 0, 0);
        level.m_7967_(e);
        return e;
    }

    static void ticks(Entity e, int n) { for (int i = 0; i < n; i++) e.tick(); }
    static <E extends Event> E post(E e) { MinecraftForge.EVENT_BUS.post(e); return e; }
    static double value(LivingEntity e, Attribute a) { return e.m_21051_(a).m_22135_(); }
    /** A melee hit (player or mob attack) half a second after the last, as far as the target's hurt cooldown goes; gives the health the target lost. */
    static float hit(LivingEntity attacker, LivingEntity target, float amount) {
        float before = target.m_21223_();
        target.f_19802_ = Math.max(0, target.f_19802_ - 10);
        target.m_6469_(attacker instanceof Player p ? target.m_269291_().m_269075_(p) : target.m_269291_().mobAttack(attacker), amount);
        return before - target.m_21223_();
    }
}
