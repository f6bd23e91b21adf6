// Stand-in for NeoForge's PayloadRegistrar: keeps each payload's codec and handler, and carries payloads between the sides.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Keeps codecs and handlers in two static maps that every registrar shares, and ignores the
 * version. deliver round-trips the payload through its codec in-process, and enqueueWork runs the
 * task at once on the calling thread, not on the main thread as in NeoForge.
 */
public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registered<?>> TO_CLIENT = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Registered<?>> TO_SERVER = new HashMap<>();

    private record Registered<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new Registered<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new Registered<>(codec, handler));
        return this;
    }

    /** Host hook: encodes the payload into a buffer, decodes it on the other side and hands it to that side's handler. */
    @SuppressWarnings("unchecked")
    public static <T> void deliver(boolean toClient, CustomPacketPayload payload, Player player) {
        Registered<T> registered = (Registered<T>) (toClient ? TO_CLIENT : TO_SERVER).get(payload.type());
        if (registered == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registered.codec().encode(buffer, (T) payload);
        T received = registered.codec().decode(buffer);
        registered.handler().handle(received, new IPayloadContext() {
            @Override
            public void enqueueWork(Runnable task) {
                task.run();
            }

            @Override
            public Player player() {
                return player;
            }
        });
    }
}
