/*
 * Maps each ad channel to the number its wire messages carry and back. The Wire adapter decodes
 * numbers through fromValue and falls back to UNKNOWN when proto3 decoding meets an unlisted
 * number. fromValue itself returns null for such numbers, so direct callers must handle null.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/** The ad channel of a placement, as the strategy names it. */
public enum Channel implements WireEnum {
    UNKNOWN(0),
    GOOGLE(1),
    PANGLE(3),
    VUNGLE(4),
    ADSERVER(5),
    APPLOVIN(6),
    MYTARGET(7);

    public static final ProtoAdapter<Channel> ADAPTER = new EnumAdapter<Channel>(Channel.class, Syntax.PROTO_3, UNKNOWN) {
        @Override
        protected Channel fromValue(int value) {
            return Channel.fromValue(value);
        }
    };

    private final int value;

    Channel(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Scans all constants, so an unlisted number such as 2 falls through to null rather than
     * UNKNOWN.
     */
    public static Channel fromValue(int value) {
        for (Channel channel : values()) {
            if (channel.value == value) return channel;
        }
        return null;
    }
}
