/*
 * Defines an immutable proto3 message with seven int32 fields, a string pageId and a boolean,
 * together with its Builder and the Wire adapter that converts it to and from bytes. Decoding
 * fills a Builder tag by tag and then calls build, which runs the checking constructor; newBuilder
 * copies a message back into a Builder for edits. Encoding writes a field only when it differs
 * from its default (0, empty string, false), and encodedSize applies the same tests, so the
 * computed size matches the bytes written. Tags the adapter does not recognize are kept as raw
 * unknown fields and written back after the known ones.
 */
package com.ixtavio.acs.mixapi.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Objects;

import okio.ByteString;

public final class StoreBiz extends Message<StoreBiz, StoreBiz.Builder> {
  /**
   * Shared codec passed to the superclass by every constructor; callers use ADAPTER.encode and
   * ADAPTER.decode to convert between messages and bytes.
   */
  public static final ProtoAdapter<StoreBiz> ADAPTER = new ProtoAdapter_StoreBiz();

  private static final long serialVersionUID = 0L;

  /**
   * OMIT_IDENTITY marks a proto3 scalar without presence: the value 0 is never written, so a
   * reader cannot tell an explicit 0 from an absent field. Each tag number here must agree with
   * the switch in decode and with the tests in encode and encodedSize.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int adType;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int ocpdType;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int deepOcpdType;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int chargeState;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int appType;

  /**
   * Never null in a built message because the constructor rejects null; the empty string is the
   * default and is left out of the encoding.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String pageId;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean ownerForceRuleAd;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int iconId;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int pageType;

  /**
   * For messages built in code, this constructor starts with no unknown fields.
   */
  public StoreBiz(int adType, int ocpdType, int deepOcpdType, int chargeState,
      int appType, String pageId, boolean ownerForceRuleAd, int iconId, int pageType) {
    this(adType, ocpdType, deepOcpdType, chargeState, appType, pageId, ownerForceRuleAd, iconId, pageType, ByteString.EMPTY);
  }

  public StoreBiz(int adType, int ocpdType, int deepOcpdType, int chargeState,
      int appType, String pageId, boolean ownerForceRuleAd, int iconId, int pageType,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.adType = adType;
    this.ocpdType = ocpdType;
    this.deepOcpdType = deepOcpdType;
    this.chargeState = chargeState;
    this.appType = appType;
    // Because of this check, a Builder whose pageId was set to null fails in build with
    // IllegalArgumentException, not later during encoding.
    if (pageId == null) {
      throw new IllegalArgumentException("pageId == null");
    }
    this.pageId = pageId;
    this.ownerForceRuleAd = ownerForceRuleAd;
    this.iconId = iconId;
    this.pageType = pageType;
  }

  /**
   * Copies every field and the unknown bytes, so calling build on the returned Builder without
   * changes yields a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.adType = adType;
    builder.ocpdType = ocpdType;
    builder.deepOcpdType = deepOcpdType;
    builder.chargeState = chargeState;
    builder.appType = appType;
    builder.pageId = pageId;
    builder.ownerForceRuleAd = ownerForceRuleAd;
    builder.iconId = iconId;
    builder.pageType = pageType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StoreBiz)) return false;
    StoreBiz o = (StoreBiz) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different preserved unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(adType, o.adType)
        && Internal.equals(ocpdType, o.ocpdType)
        && Internal.equals(deepOcpdType, o.deepOcpdType)
        && Internal.equals(chargeState, o.chargeState)
        && Internal.equals(appType, o.appType)
        && Internal.equals(pageId, o.pageId)
        && Internal.equals(ownerForceRuleAd, o.ownerForceRuleAd)
        && Internal.equals(iconId, o.iconId)
        && Internal.equals(pageType, o.pageType);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed; a message
    // whose hash really is 0 recomputes it on every call and gets the same value.
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, so the result depends on field
      // order; the fields used must stay in step with equals.
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(adType);
      result = result * 37 + Integer.hashCode(ocpdType);
      result = result * 37 + Integer.hashCode(deepOcpdType);
      result = result * 37 + Integer.hashCode(chargeState);
      result = result * 37 + Integer.hashCode(appType);
      result = result * 37 + (pageId != null ? pageId.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(ownerForceRuleAd);
      result = result * 37 + Integer.hashCode(iconId);
      result = result * 37 + Integer.hashCode(pageType);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part begins with ", " and the replace below turns those first two characters into the
    // prefix; for example adType=3 with other fields at their defaults prints "StoreBiz{adType=3,
    // ocpdType=0, ... pageType=0}".
    builder.append(", adType=").append(adType);
    builder.append(", ocpdType=").append(ocpdType);
    builder.append(", deepOcpdType=").append(deepOcpdType);
    builder.append(", chargeState=").append(chargeState);
    builder.append(", appType=").append(appType);
    if (pageId != null) builder.append(", pageId=").append(Internal.sanitize(pageId));
    builder.append(", ownerForceRuleAd=").append(ownerForceRuleAd);
    builder.append(", iconId=").append(iconId);
    builder.append(", pageType=").append(pageType);
    return builder.replace(0, 2, "StoreBiz{").append('}').toString();
  }

  /**
   * Mutable holder for field values; fields can be assigned directly or through the chained
   * setters, and build turns them into an immutable StoreBiz.
   */
  public static final class Builder extends Message.Builder<StoreBiz, Builder> {
    public int adType;

    public int ocpdType;

    public int deepOcpdType;

    public int chargeState;

    public int appType;

    public String pageId;

    public boolean ownerForceRuleAd;

    public int iconId;

    public int pageType;

    /**
     * Starts from the proto3 defaults, the same values encode omits, so fields absent from decoded
     * bytes end up with these values.
     */
    public Builder() {
      adType = 0;
      ocpdType = 0;
      deepOcpdType = 0;
      chargeState = 0;
      appType = 0;
      pageId = "";
      ownerForceRuleAd = false;
      iconId = 0;
      pageType = 0;
    }

    public Builder adType(int adType) {
      this.adType = adType;
      return this;
    }

    public Builder ocpdType(int ocpdType) {
      this.ocpdType = ocpdType;
      return this;
    }

    public Builder deepOcpdType(int deepOcpdType) {
      this.deepOcpdType = deepOcpdType;
      return this;
    }

    public Builder chargeState(int chargeState) {
      this.chargeState = chargeState;
      return this;
    }

    public Builder appType(int appType) {
      this.appType = appType;
      return this;
    }

    /**
     * Takes null without checking; build then throws because the constructor rejects a null
     * pageId.
     */
    public Builder pageId(String pageId) {
      this.pageId = pageId;
      return this;
    }

    public Builder ownerForceRuleAd(boolean ownerForceRuleAd) {
      this.ownerForceRuleAd = ownerForceRuleAd;
      return this;
    }

    public Builder iconId(int iconId) {
      this.iconId = iconId;
      return this;
    }

    public Builder pageType(int pageType) {
      this.pageType = pageType;
      return this;
    }

    @Override
    public StoreBiz build() {
      // buildUnknownFields returns the raw bytes added through addUnknownFields, for example by
      // decode or newBuilder.
      return new StoreBiz(adType, ocpdType, deepOcpdType, chargeState, appType, pageId, ownerForceRuleAd, iconId, pageType, super.buildUnknownFields());
    }
  }

  /**
   * Codec registered under the message's type URL with proto3 syntax; LENGTH_DELIMITED is how the
   * message is framed when it is nested inside another message.
   */
  private static final class ProtoAdapter_StoreBiz extends ProtoAdapter<StoreBiz> {
    public ProtoAdapter_StoreBiz() {
      super(FieldEncoding.LENGTH_DELIMITED, StoreBiz.class, "type.googleapis.com/proto.cpd.StoreBiz", Syntax.PROTO_3, null, "cpd/StoreBiz.proto");
    }

    @Override
    public int encodedSize(StoreBiz value) {
      // Sums key plus value size for each non-default field, mirroring the skips in encode.
      // Example: adType=3 costs 2 bytes (one key byte, one varint byte), pageId "ab" costs 4 (key,
      // length, two bytes), and a negative int32 such as -1 costs 11 because it is sign-extended
      // to a ten-byte varint.
      return (value.adType == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(2, value.adType))
          + (value.ocpdType == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(6, value.ocpdType))
          + (value.deepOcpdType == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(7, value.deepOcpdType))
          + (value.chargeState == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(8, value.chargeState))
          + (value.appType == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(9, value.appType))
          + (Objects.equals(value.pageId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(10, value.pageId))
          + (!value.ownerForceRuleAd ? 0 : ProtoAdapter.BOOL.encodedSizeWithTag(11, value.ownerForceRuleAd))
          + (value.iconId == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(12, value.iconId))
          + (value.pageType == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(13, value.pageType))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StoreBiz value) throws IOException {
      // Fields go out in ascending tag order, followed by the unknown bytes preserved from
      // decoding.
      if (value.adType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.adType);
      if (value.ocpdType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.ocpdType);
      if (value.deepOcpdType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.deepOcpdType);
      if (value.chargeState != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.chargeState);
      if (value.appType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.appType);
      if (!Objects.equals(value.pageId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pageId);
      if (value.ownerForceRuleAd) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.ownerForceRuleAd);
      if (value.iconId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.iconId);
      if (value.pageType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.pageType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, StoreBiz value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end backwards, so writing the unknown bytes
      // first and then tags 13 down to 2 produces the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      if (value.pageType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.pageType);
      if (value.iconId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.iconId);
      if (value.ownerForceRuleAd) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.ownerForceRuleAd);
      if (!Objects.equals(value.pageId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pageId);
      if (value.appType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.appType);
      if (value.chargeState != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.chargeState);
      if (value.deepOcpdType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.deepOcpdType);
      if (value.ocpdType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.ocpdType);
      if (value.adType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.adType);
    }

    @Override
    public StoreBiz decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is needed by endMessageAndGetUnknownFields to close this
      // message and collect its unknown fields.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; if a tag appears more than once, each case
      // calls a setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.adType(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.ocpdType(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.deepOcpdType(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.chargeState(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.appType(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.pageId(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.ownerForceRuleAd(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.iconId(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.pageType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognized tags are buffered instead of dropped, so re-encoding the message keeps
            // them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StoreBiz redact(StoreBiz value) {
      // No field is marked redacted, so redaction only drops the unknown fields and keeps every
      // declared value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
