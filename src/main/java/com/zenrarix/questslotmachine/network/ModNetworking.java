/*
 * Registers three server-to-client payloads and one client-to-server payload, each with its codec,
 * and every handler defers its work through enqueueWork onto the game thread instead of running it
 * on the network thread. Client-bound payloads are passed to ClientHooks. The spin request goes to
 * SpinService only when the sender is a ServerPlayer.
 */
package com.zenrarix.questslotmachine.network;

import com.zenrarix.questslotmachine.client.ClientHooks;
import com.zenrarix.questslotmachine.spin.SpinService;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The whole network contract of this mod, registered under protocol version "2".
 */
public final class ModNetworking {
    private ModNetworking() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both ends of a connection must register the same version string, so any change to a
        // payload's wire layout goes with a new value here.
        PayloadRegistrar registrar = event.registrar("2");
        registrar.playToClient(OpenSlotMachinePayload.TYPE, OpenSlotMachinePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientHooks.open(payload)));
        registrar.playToClient(SpinResultPayload.TYPE, SpinResultPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientHooks.result(payload)));
        registrar.playToClient(PaytablePayload.TYPE, PaytablePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientHooks.paytable(payload)));
        registrar.playToServer(SpinRequestPayload.TYPE, SpinRequestPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // The request carries no data of its own, so the sender taken from the context
                    // is all the server uses; a sender that is not a ServerPlayer is dropped
                    // without a reply.
                    if (ctx.player() instanceof ServerPlayer player) {
                        SpinService.handleSpinRequest(player);
                    }
                }));
    }
}
