package com.zenrarix.questslotmachine.network;

import com.zenrarix.questslotmachine.QuestSlotMachine;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

/**
 * Server to client: a pool's odds per tier, the current Lucky pity progress and the tokens the player could spin with.
 */
public record PaytablePayload(String pool, List<Row> rows, int pityLeft, List<ItemStack> tokens) implements CustomPacketPayload {

    /**
     * One tier of the paytable.
     *
     * @param items the items this tier can pay out
     * @param minCounts the minimum count of each of those items
     * @param pricetagBudget the tier's Pricetag budget
     */
    public record Row(int tier, int permille, List<ItemStack> items, List<Integer> minCounts, long pricetagBudget) {

        /**
         * Items and their minimum counts travel as two separate lists, matched by index. They must
         * stay the same length. The optional stack codec lets an empty stack through.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Row> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Row::tier,
                ByteBufCodecs.VAR_INT, Row::permille,
                ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()), Row::items,
                ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), Row::minCounts,
                ByteBufCodecs.VAR_LONG, Row::pricetagBudget,
                Row::new);
    }

    public static final Type<PaytablePayload> TYPE = new Type<>(QuestSlotMachine.id("paytable"));

    /**
     * The codec needs a registry-aware buffer because item stacks are encoded through registries.
     * Row order and token order reach the client as built on the server.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PaytablePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, PaytablePayload::pool,
            Row.STREAM_CODEC.apply(ByteBufCodecs.list()), PaytablePayload::rows,
            ByteBufCodecs.VAR_INT, PaytablePayload::pityLeft,
            ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()), PaytablePayload::tokens,
            PaytablePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
