// Stand-in for NeoForge's PacketDistributor: sends a payload to a player's client (the console's client shows the current player).
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (Minecraft.getInstance().player == player) {
            PayloadRegistrar.deliver(true, payload, player);
        }
    }
}
