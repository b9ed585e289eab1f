/*
 * Opens one network channel for the mod and registers the sin-start packet on it. Register must
 * run once at startup, because ids come from a running counter and a second call would register
 * the same packet again.
 */
package com.example.book_of_sins.network;

import com.example.book_of_sins.BookOfSins;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class BosNetwork {

    private static final String PROTOCOL = "1";

    /**
     * Both the client and the server checks accept only an exact match with PROTOCOL.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("book_of_sins", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(packetId++, C2SSinStart.class,
                C2SSinStart::encode,
                C2SSinStart::decode,
                C2SSinStart::handle
        );
        BookOfSins.LOGGER.info("[Star Legends] Network channel registered");
    }

    private BosNetwork() {}
}
