/*
 * Carries one spin outcome to the client as eight fields: the ok flag, the tier, three symbol
 * ints, the reward stack, the remaining free spins and a message key. The refused factory builds
 * the form that is sent when a spin is turned down. The client receives it through
 * ClientHooks.result.
 */
package com.zenrarix.questslotmachine.network;

import com.zenrarix.questslotmachine.QuestSlotMachine;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

/**
 * Server to client: the roll. Also what arrives when a spin was refused, with {@code ok} false and a reason key, so the screen
 * can say why.
 */
public record SpinResultPayload(boolean ok, int tier, int symbol0, int symbol1, int symbol2,
        ItemStack reward, int freeSpinsLeft, String messageKey) implements CustomPacketPayload {

    public static final Type<SpinResultPayload> TYPE = new Type<>(QuestSlotMachine.id("result"));

    /**
     * The reward uses the optional ItemStack codec so that ItemStack.EMPTY can be sent, which
     * refusals need. The ItemStack codec is also why this payload needs a RegistryFriendlyByteBuf
     * rather than a plain ByteBuf.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpinResultPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SpinResultPayload::ok,
            ByteBufCodecs.VAR_INT, SpinResultPayload::tier,
            ByteBufCodecs.VAR_INT, SpinResultPayload::symbol0,
            ByteBufCodecs.VAR_INT, SpinResultPayload::symbol1,
            ByteBufCodecs.VAR_INT, SpinResultPayload::symbol2,
            ItemStack.OPTIONAL_STREAM_CODEC, SpinResultPayload::reward,
            ByteBufCodecs.VAR_INT, SpinResultPayload::freeSpinsLeft,
            ByteBufCodecs.STRING_UTF8, SpinResultPayload::messageKey,
            SpinResultPayload::new);

    /**
     * Zeroes the tier and all three symbols and sends an empty reward, keeping only the spin count
     * and the reason key. For example, refused(3, key) gives (false, 0, 0, 0, 0, EMPTY, 3, key).
     */
    public static SpinResultPayload refused(int freeSpinsLeft, String messageKey) {
        return new SpinResultPayload(false, 0, 0, 0, 0, ItemStack.EMPTY, freeSpinsLeft, messageKey);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
