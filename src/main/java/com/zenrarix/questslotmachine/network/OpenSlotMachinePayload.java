/*
 * Tells the client to open the slot machine screen, with the player's free-spin count and whether
 * it was opened at the machine. The two values are sent as a VAR_INT and a BOOL, in that order.
 */
package com.zenrarix.questslotmachine.network;

import com.zenrarix.questslotmachine.QuestSlotMachine;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server to client: open the slot machine screen.
 */
public record OpenSlotMachinePayload(int freeSpins, boolean atMachine) implements CustomPacketPayload {
    public static final Type<OpenSlotMachinePayload> TYPE = new Type<>(QuestSlotMachine.id("open"));

    /**
     * The composite codec's argument order is the wire order, so reordering these pairs changes
     * the byte layout on both sides.
     */
    public static final StreamCodec<ByteBuf, OpenSlotMachinePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, OpenSlotMachinePayload::freeSpins,
            ByteBufCodecs.BOOL, OpenSlotMachinePayload::atMachine,
            OpenSlotMachinePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
