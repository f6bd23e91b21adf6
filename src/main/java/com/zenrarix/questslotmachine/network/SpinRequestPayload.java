/*
 * An empty marker payload that the client sends to ask the server for one spin.
 */
package com.zenrarix.questslotmachine.network;

import com.zenrarix.questslotmachine.QuestSlotMachine;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client to server: spin. Carries nothing; the server decides everything.
 */
public record SpinRequestPayload() implements CustomPacketPayload {
    /**
     * One shared instance serves every request, because the record has no fields to tell two
     * requests apart.
     */
    public static final SpinRequestPayload INSTANCE = new SpinRequestPayload();

    public static final Type<SpinRequestPayload> TYPE = new Type<>(QuestSlotMachine.id("spin"));

    /**
     * A unit codec writes no bytes, and decoding always yields INSTANCE.
     */
    public static final StreamCodec<ByteBuf, SpinRequestPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
