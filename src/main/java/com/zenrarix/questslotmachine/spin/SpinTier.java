/*
 * Defines the four spin outcome tiers, each with a serialized name, an ARGB display colour and a
 * translation key built from that name. EPIC and JACKPOT count as lucky, which the pity draw
 * relies on, and byId turns a sent ordinal back into a tier.
 */
package com.zenrarix.questslotmachine.spin;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/** Reel outcome buckets, from common to jackpot. */
public enum SpinTier implements StringRepresentable {
    /**
     * Ordinals are sent as tier ids, so reordering these changes what clients read.
     */
    COMMON("common", 0xFFD8D0C0),
    RARE("rare", 0xFF55C8FF),
    EPIC("epic", 0xFFC77DFF),
    JACKPOT("jackpot", 0xFFFFD23F);

    public static final Codec<SpinTier> CODEC = StringRepresentable.fromEnum(SpinTier::values);

    private final String name;
    private final int colour;

    SpinTier(String name, int colour) {
        this.name = name;
        this.colour = colour;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public int colour() {
        return colour;
    }

    public String translationKey() {
        return "questslotmachine.tier." + name;
    }

    public boolean isLucky() {
        return this == EPIC || this == JACKPOT;
    }

    public static SpinTier byId(int id) {
        SpinTier[] values = values();
        // An id outside 0..3, such as 7 or -1, falls back to COMMON.
        return id >= 0 && id < values.length ? values[id] : COMMON;
    }
}
