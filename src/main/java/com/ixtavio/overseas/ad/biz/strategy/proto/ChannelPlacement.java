/*
 * Defines an immutable proto2 message, built with the Wire library, that describes one ad
 * placement for one channel: its type, its style, the placement ID, the channel, a floor price, a
 * third-party eCPM value and a list of ad areas that are not clickable. Instances are made through
 * Builder or decoded by ADAPTER. Decoding fills a Builder field by field, and any enum number it
 * cannot map is kept as an unknown field so it is written back when the message is encoded again.
 * newBuilder copies a message back into a Builder for editing. equals and hashCode both take the
 * preserved unknown fields into account.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * 针对某一个渠道的广告位信息
 */
public final class ChannelPlacement extends Message<ChannelPlacement, ChannelPlacement.Builder> {
    /**
     * A single shared codec that encodes, decodes and sizes this message. The constructor passes
     * it to the base class, so every instance is tied to it.
     */
    public static final ProtoAdapter<ChannelPlacement> ADAPTER = new ProtoAdapter_ChannelPlacement();

    private static final long serialVersionUID = 0L;

    /**
     * A default offered to callers. The constructor and decode leave an absent posType as null
     * rather than filling in this value; the same holds for the other DEFAULT_ constants below.
     */
    public static final PosType DEFAULT_POSTYPE = PosType.UNKNOWN_TYPE;

    public static final PosStyle DEFAULT_POSSTYLE = PosStyle.UNKNOWN_STYLE;

    public static final String DEFAULT_PLACEMENTID = "";

    public static final Channel DEFAULT_CHANNEL = Channel.UNKNOWN;

    /**
     * Boxed zero. A caller comparing floorPrice against it must use equals, not ==.
     */
    public static final Integer DEFAULT_FLOORPRICE = 0;

    public static final Integer DEFAULT_THIRDPOSECPM = 0;

    /**
     * 广告位类型: native/插屏/横幅等
     */
    @WireField(
            tag = 1,
            adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement$PosType#ADAPTER"
    )
    public final PosType posType;

    /**
     * 广告位尺寸(样式)
     */
    @WireField(
            tag = 2,
            adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement$PosStyle#ADAPTER"
    )
    public final PosStyle posStyle;

    /**
     * 该渠道的广告位ID
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String placementId;

    /**
     * 渠道
     */
    @WireField(
            tag = 4,
            adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.Channel#ADAPTER"
    )
    public final Channel channel;

    /**
     * 请求系统底价
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer floorPrice;

    /**
     * Optional int32 at tag 6. It is null whenever the field was not set or did not appear on the
     * wire.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer thirdPosEcpm;

    /**
     * 广告不可点击区域
     */
    @WireField(
            tag = 7,
            adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement$AdNotClickableArea#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<AdNotClickableArea> adNotClickableAreaList;

    /**
     * Builds a message with no unknown fields, for callers constructing one directly rather than
     * decoding it.
     */
    public ChannelPlacement(PosType posType, PosStyle posStyle, String placementId, Channel channel,
            Integer floorPrice, Integer thirdPosEcpm, List<AdNotClickableArea> adNotClickableAreaList) {
        this(posType, posStyle, placementId, channel, floorPrice, thirdPosEcpm, adNotClickableAreaList, ByteString.EMPTY);
    }

    public ChannelPlacement(PosType posType, PosStyle posStyle, String placementId, Channel channel,
            Integer floorPrice, Integer thirdPosEcpm, List<AdNotClickableArea> adNotClickableAreaList,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.posType = posType;
        this.posStyle = posStyle;
        this.placementId = placementId;
        this.channel = channel;
        this.floorPrice = floorPrice;
        this.thirdPosEcpm = thirdPosEcpm;
        // Stores an unmodifiable copy of the list, so later changes to a builder's or caller's
        // list do not reach this message. This also keeps the field non-null, which equals,
        // hashCode and toString rely on.
        this.adNotClickableAreaList = Internal.immutableCopyOf("adNotClickableAreaList", adNotClickableAreaList);
    }

    /**
     * Copies each field into a fresh Builder. The list is copied into a new mutable list so that
     * edits on the builder cannot alter this message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.posType = posType;
        builder.posStyle = posStyle;
        builder.placementId = placementId;
        builder.channel = channel;
        builder.floorPrice = floorPrice;
        builder.thirdPosEcpm = thirdPosEcpm;
        // Needed because the message's own list is unmodifiable; the builder's list must accept
        // add calls.
        builder.adNotClickableAreaList = Internal.copyOf(adNotClickableAreaList);
        // Carries the preserved unknown fields forward, so a rebuilt message re-encodes them
        // unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChannelPlacement)) return false;
        ChannelPlacement o = (ChannelPlacement) other;
        // Unknown fields are compared first, so two messages with identical known fields but
        // different preserved bytes are not equal. The list is compared with plain equals because
        // the constructor guarantees it is never null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(posType, o.posType)
                && Internal.equals(posStyle, o.posStyle)
                && Internal.equals(placementId, o.placementId)
                && Internal.equals(channel, o.channel)
                && Internal.equals(floorPrice, o.floorPrice)
                && Internal.equals(thirdPosEcpm, o.thirdPosEcpm)
                && adNotClickableAreaList.equals(o.adNotClickableAreaList);
    }

    @Override
    public int hashCode() {
        // Uses the hash cached in the inherited hashCode field, where 0 means not yet computed. If
        // the computed hash is itself 0, it is recomputed on every call, which gives the same
        // value each time.
        int result = hashCode;
        if (result == 0) {
            // Folds in each field in tag order as result * 37 + fieldHash, with a null field
            // adding 0. This must stay in step with equals: any field compared there has to be
            // hashed here.
            result = unknownFields().hashCode();
            result = result * 37 + (posType != null ? posType.hashCode() : 0);
            result = result * 37 + (posStyle != null ? posStyle.hashCode() : 0);
            result = result * 37 + (placementId != null ? placementId.hashCode() : 0);
            result = result * 37 + (channel != null ? channel.hashCode() : 0);
            result = result * 37 + (floorPrice != null ? floorPrice.hashCode() : 0);
            result = result * 37 + (thirdPosEcpm != null ? thirdPosEcpm.hashCode() : 0);
            result = result * 37 + adNotClickableAreaList.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ". The first two characters are then
        // replaced by the opening, so ", posType=NATIVE" becomes
        // "ChannelPlacement{posType=NATIVE}".
        StringBuilder builder = new StringBuilder();
        if (posType != null) builder.append(", posType=").append(posType);
        if (posStyle != null) builder.append(", posStyle=").append(posStyle);
        // Passes the string through Internal.sanitize before printing.
        if (placementId != null) builder.append(", placementId=").append(Internal.sanitize(placementId));
        if (channel != null) builder.append(", channel=").append(channel);
        if (floorPrice != null) builder.append(", floorPrice=").append(floorPrice);
        if (thirdPosEcpm != null) builder.append(", thirdPosEcpm=").append(thirdPosEcpm);
        if (!adNotClickableAreaList.isEmpty()) builder.append(", adNotClickableAreaList=").append(adNotClickableAreaList);
        // If nothing was appended, replace on the empty builder clamps the end to length 0, and
        // the result is "ChannelPlacement{}".
        return builder.replace(0, 2, "ChannelPlacement{").append('}').toString();
    }

    /**
     * Wire numbers run from 1 to 9, and no constant uses 0, so the adapter below is given no
     * zero-valued constant.
     */
    public enum AdNotClickableArea implements WireEnum {
        TITLE(1),

        PIC(2),

        BUTTON(3),

        LOGO(4),

        ADVERTISER(5),

        OTHER(6),

        ICON_ADS(7),

        DESC(8),

        MORE_BUTTON(9);

        public static final ProtoAdapter<AdNotClickableArea> ADAPTER = new ProtoAdapter_AdNotClickableArea();

        private final int value;

        AdNotClickableArea(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Maps a wire number to its constant, and returns null for any other number such as 0 or
         * 10. The enum adapter turns that null into EnumConstantNotFoundException, which decode
         * catches.
         */
        public static AdNotClickableArea fromValue(int value) {
            switch (value) {
                case 1: return TITLE;
                case 2: return PIC;
                case 3: return BUTTON;
                case 4: return LOGO;
                case 5: return ADVERTISER;
                case 6: return OTHER;
                case 7: return ICON_ADS;
                case 8: return DESC;
                case 9: return MORE_BUTTON;
                default: return null;
            }
        }

        private static final class ProtoAdapter_AdNotClickableArea extends EnumAdapter<AdNotClickableArea> {
            ProtoAdapter_AdNotClickableArea() {
                // Takes no identity constant, because this enum defines nothing for the number 0.
                super(AdNotClickableArea.class, Syntax.PROTO_2, null);
            }

            @Override
            protected AdNotClickableArea fromValue(int value) {
                return AdNotClickableArea.fromValue(value);
            }
        }
    }

    /**
     * Wire numbers run from 0 to 9, and 0 is UNKNOWN_STYLE.
     */
    public enum PosStyle implements WireEnum {
        UNKNOWN_STYLE(0),

        HORIZONTAL_SMALL(1),

        HORIZONTAL_MIDDLE(2),

        HORIZONTAL_LARGE(3),

        HORIZONTAL_NATIVE_SMALL(4),

        HORIZONTAL_NATIVE_LARGE(5),

        ICON(6),

        VERTICAL_LARGE_1(7),

        VERTICAL_LARGE_2(8),

        FULL(9);

        public static final ProtoAdapter<PosStyle> ADAPTER = new ProtoAdapter_PosStyle();

        private final int value;

        PosStyle(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * For example, 9 gives FULL, while 10 or a negative number gives null and so is treated as
         * unknown during decoding.
         */
        public static PosStyle fromValue(int value) {
            switch (value) {
                case 0: return UNKNOWN_STYLE;
                case 1: return HORIZONTAL_SMALL;
                case 2: return HORIZONTAL_MIDDLE;
                case 3: return HORIZONTAL_LARGE;
                case 4: return HORIZONTAL_NATIVE_SMALL;
                case 5: return HORIZONTAL_NATIVE_LARGE;
                case 6: return ICON;
                case 7: return VERTICAL_LARGE_1;
                case 8: return VERTICAL_LARGE_2;
                case 9: return FULL;
                default: return null;
            }
        }

        private static final class ProtoAdapter_PosStyle extends EnumAdapter<PosStyle> {
            ProtoAdapter_PosStyle() {
                // UNKNOWN_STYLE, whose number is 0, is given as the adapter's identity constant.
                super(PosStyle.class, Syntax.PROTO_2, PosStyle.UNKNOWN_STYLE);
            }

            @Override
            protected PosStyle fromValue(int value) {
                return PosStyle.fromValue(value);
            }
        }
    }

    /**
     * Wire numbers run from 0 to 6, and 0 is UNKNOWN_TYPE.
     */
    public enum PosType implements WireEnum {
        /**
         * 未知类型
         */
        UNKNOWN_TYPE(0),

        /**
         * 原生广告位
         */
        NATIVE(1),

        /**
         * 横幅广告位
         */
        BANNER(2),

        /**
         * 插屏广告位
         */
        INTERSTITIAL(3),

        /**
         * 激励视频广告位
         */
        REWARDED(4),

        /**
         * 启动页广告位
         */
        APP_OPEN(5),

        /**
         * 悬浮层广告位
         */
        FLOATER(6);

        public static final ProtoAdapter<PosType> ADAPTER = new ProtoAdapter_PosType();

        private final int value;

        PosType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * For example, 6 gives FLOATER and 7 gives null.
         */
        public static PosType fromValue(int value) {
            switch (value) {
                case 0: return UNKNOWN_TYPE;
                case 1: return NATIVE;
                case 2: return BANNER;
                case 3: return INTERSTITIAL;
                case 4: return REWARDED;
                case 5: return APP_OPEN;
                case 6: return FLOATER;
                default: return null;
            }
        }

        private static final class ProtoAdapter_PosType extends EnumAdapter<PosType> {
            ProtoAdapter_PosType() {
                super(PosType.class, Syntax.PROTO_2, PosType.UNKNOWN_TYPE);
            }

            @Override
            protected PosType fromValue(int value) {
                return PosType.fromValue(value);
            }
        }
    }

    /**
     * Mutable staging object for ChannelPlacement. Its fields are public and may be set directly
     * or through the chained setters. Because build copies the list, the same builder can be built
     * more than once.
     */
    public static final class Builder extends Message.Builder<ChannelPlacement, Builder> {
        public PosType posType;

        public PosStyle posStyle;

        public String placementId;

        public Channel channel;

        public Integer floorPrice;

        public Integer thirdPosEcpm;

        public List<AdNotClickableArea> adNotClickableAreaList;

        public Builder() {
            // Starts with an empty mutable list, so decode can append to it without first checking
            // for null.
            adNotClickableAreaList = Internal.newMutableList();
        }

        /**
         * 广告位类型: native/插屏/横幅等
         */
        public Builder posType(PosType posType) {
            this.posType = posType;
            return this;
        }

        /**
         * 广告位尺寸(样式)
         */
        public Builder posStyle(PosStyle posStyle) {
            this.posStyle = posStyle;
            return this;
        }

        /**
         * 该渠道的广告位ID
         */
        public Builder placementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * 渠道
         */
        public Builder channel(Channel channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 请求系统底价
         */
        public Builder floorPrice(Integer floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder thirdPosEcpm(Integer thirdPosEcpm) {
            this.thirdPosEcpm = thirdPosEcpm;
            return this;
        }

        /**
         * 广告不可点击区域
         */
        public Builder adNotClickableAreaList(List<AdNotClickableArea> adNotClickableAreaList) {
            // Rejects a null list or a null element. The list is stored without copying, so later
            // changes to the caller's list still show up here until build takes its copy.
            Internal.checkElementsNotNull(adNotClickableAreaList);
            this.adNotClickableAreaList = adNotClickableAreaList;
            return this;
        }

        @Override
        public ChannelPlacement build() {
            // buildUnknownFields gathers whatever was added through addUnknownField or
            // addUnknownFields, including enum numbers that decode could not map.
            return new ChannelPlacement(posType, posStyle, placementId, channel, floorPrice, thirdPosEcpm, adNotClickableAreaList, super.buildUnknownFields());
        }
    }

    /**
     * Length-delimited message codec. It is given the type URL, proto2 syntax and the source file
     * name adstrategy.proto.
     */
    private static final class ProtoAdapter_ChannelPlacement extends ProtoAdapter<ChannelPlacement> {
        ProtoAdapter_ChannelPlacement() {
            super(FieldEncoding.LENGTH_DELIMITED, ChannelPlacement.class, "type.googleapis.com/ChannelPlacement", Syntax.PROTO_2, null, "adstrategy.proto");
        }

        @Override
        public int encodedSize(ChannelPlacement value) {
            // Must count exactly the fields that encode writes. A null field adds 0 bytes, and the
            // preserved unknown bytes are counted as they stand.
            return PosType.ADAPTER.encodedSizeWithTag(1, value.posType)
                    + PosStyle.ADAPTER.encodedSizeWithTag(2, value.posStyle)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.placementId)
                    + Channel.ADAPTER.encodedSizeWithTag(4, value.channel)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.floorPrice)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.thirdPosEcpm)
                    + AdNotClickableArea.ADAPTER.asRepeated().encodedSizeWithTag(7, value.adNotClickableAreaList)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChannelPlacement value) throws IOException {
            // Writes the fields in ascending tag order. A null value is skipped by encodeWithTag,
            // and the preserved unknown bytes are appended last.
            PosType.ADAPTER.encodeWithTag(writer, 1, value.posType);
            PosStyle.ADAPTER.encodeWithTag(writer, 2, value.posStyle);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.placementId);
            Channel.ADAPTER.encodeWithTag(writer, 4, value.channel);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.floorPrice);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.thirdPosEcpm);
            AdNotClickableArea.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.adNotClickableAreaList);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, ChannelPlacement value) throws IOException {
            // The reverse writer fills from the end of the buffer, so the steps run in the
            // opposite order: unknown fields first, then tags 7 down to 1. This gives the same
            // byte layout as the forward encode.
            writer.writeBytes(value.unknownFields());
            AdNotClickableArea.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.adNotClickableAreaList);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.thirdPosEcpm);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.floorPrice);
            Channel.ADAPTER.encodeWithTag(writer, 4, value.channel);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.placementId);
            PosStyle.ADAPTER.encodeWithTag(writer, 2, value.posStyle);
            PosType.ADAPTER.encodeWithTag(writer, 1, value.posType);
        }

        @Override
        public ChannelPlacement decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks the message bounds, and nextTag returns -1 once they are reached.
            // The token must be passed back at the end to collect the skipped fields.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        try {
                            // If the same tag appears twice, the later value overwrites the
                            // earlier one through the setter.
                            builder.posType(PosType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Keeps an unmappable enum number as an unknown varint so it survives
                            // re-encoding. For example, a posType of 9 leaves posType unchanged
                            // and stores field 1 with value 9.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        try {
                            builder.posStyle(PosStyle.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: builder.placementId(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: {
                        try {
                            builder.channel(Channel.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 5: builder.floorPrice(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.thirdPosEcpm(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: {
                        try {
                            // Each occurrence of tag 7 appends one element. Unmappable numbers go
                            // to the unknown fields instead, so on re-encoding they come after the
                            // known elements rather than in their original positions.
                            builder.adNotClickableAreaList.add(AdNotClickableArea.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    default: {
                        // Any other tag is skipped here, and the reader retains its bytes until
                        // the message ends.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Merges the bytes skipped at the default case into the builder before building, so
            // they are kept on the decoded message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public ChannelPlacement redact(ChannelPlacement value) {
            // Copies the message and drops only its unknown fields. None of the known fields is
            // marked for redaction, so all of them are kept unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
