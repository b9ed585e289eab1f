/*
 * Carries a player's chosen sin count from client to server, where it is passed to
 * RootOfSinItem.applyChoice.
 */
package com.example.book_of_sins.network;

import com.example.book_of_sins.sins.RootOfSinItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SSinStart(int count) {

    public static void encode(C2SSinStart msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.count);
    }

    public static C2SSinStart decode(FriendlyByteBuf buf) {
        return new C2SSinStart(buf.m_130242_());
    }

    public static void handle(C2SSinStart msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the server thread because it changes the player's inventory. A
        // null sender means no player is attached, so the choice is dropped.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;
            RootOfSinItem.applyChoice(sender, msg.count());
        });
        ctx.get().setPacketHandled(true);
    }
}
