package com.example.book_of_sins;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Boots the mod in the stand-in host (once per JVM), starts a fresh server and lets players join. */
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
}
