/*
 * Immutable protobuf message, built on the Wire library, that holds one ad position's data: its
 * ads, a template id, a position type, experiment ids, mix-sorted ads and a string map of extras.
 * Instances come from Builder.build or from ADAPTER.decode, which fills a Builder tag by tag and
 * then builds it. ADAPTER follows proto3 rules: string fields equal to "" and a posType of 0 are
 * never written, and decoding restores them from the Builder's defaults. Unrecognised tags are
 * kept as unknown fields and written back out on encode.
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
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public final class AdPosData extends Message<AdPosData, AdPosData.Builder> {
  /**
   * Shared adapter for all encoding, decoding and sizing of this type; the constructors pass it to
   * Message so instances can serialise themselves.
   */
  public static final ProtoAdapter<AdPosData> ADAPTER = new ProtoAdapter_AdPosData();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.ixtavio.acs.mixapi.proto.Ad#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Ad> ads;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String templateId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int posType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String expIds;

  @WireField(
      tag = 5,
      adapter = "com.ixtavio.acs.mixapi.proto.MixSortAd#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MixSortAd> mixSortAds;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public AdPosData(List<Ad> ads, String templateId, int posType, String expIds,
      List<MixSortAd> mixSortAds, Map<String, String> ext) {
    this(ads, templateId, posType, expIds, mixSortAds, ext, ByteString.EMPTY);
  }

  public AdPosData(List<Ad> ads, String templateId, int posType, String expIds,
      List<MixSortAd> mixSortAds, Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Lists and map are stored as immutable copies, so later changes to a Builder's collections do
    // not reach a built message.
    this.ads = Internal.immutableCopyOf("ads", ads);
    // The two strings reject null rather than defaulting it; a Builder starts them at "", so only
    // an explicit null setter call reaches these throws.
    if (templateId == null) {
      throw new IllegalArgumentException("templateId == null");
    }
    this.templateId = templateId;
    this.posType = posType;
    if (expIds == null) {
      throw new IllegalArgumentException("expIds == null");
    }
    this.expIds = expIds;
    this.mixSortAds = Internal.immutableCopyOf("mixSortAds", mixSortAds);
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  /**
   * Gives a Builder with fresh mutable copies of the collections, so editing it leaves this
   * message unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ads = Internal.copyOf(this.ads);
    builder.templateId = this.templateId;
    builder.posType = this.posType;
    builder.expIds = this.expIds;
    builder.mixSortAds = Internal.copyOf(this.mixSortAds);
    builder.ext = Internal.copyOf(this.ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdPosData)) return false;
    AdPosData o = (AdPosData) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && ads.equals(o.ads)
        && Internal.equals(templateId, o.templateId)
        && Internal.equals(posType, o.posType)
        && Internal.equals(expIds, o.expIds)
        && mixSortAds.equals(o.mixSortAds)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    // The computed value is cached in Message's hashCode field, where 0 means not yet computed;
    // each field is folded in by multiplying the running result by 37 and adding that field's
    // hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ads.hashCode();
      result = result * 37 + (templateId != null ? templateId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(posType);
      result = result * 37 + (expIds != null ? expIds.hashCode() : 0);
      result = result * 37 + mixSortAds.hashCode();
      result = result * 37 + ext.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present part is appended with a leading ", ", and posType is always appended, so at
    // least two characters exist when replace swaps the first two for "AdPosData{" and the closing
    // brace is added.
    StringBuilder builder = new StringBuilder();
    if (!ads.isEmpty()) builder.append(", ads=").append(ads);
    if (templateId != null) builder.append(", templateId=").append(Internal.sanitize(templateId));
    builder.append(", posType=").append(posType);
    if (expIds != null) builder.append(", expIds=").append(Internal.sanitize(expIds));
    if (!mixSortAds.isEmpty()) builder.append(", mixSortAds=").append(mixSortAds);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    return builder.replace(0, 2, "AdPosData{").append('}').toString();
  }

  /**
   * Mutable staging object; every field starts at its proto3 default, so build succeeds even when
   * nothing is set.
   */
  public static final class Builder extends Message.Builder<AdPosData, Builder> {
    public List<Ad> ads;

    public String templateId;

    public int posType;

    public String expIds;

    public List<MixSortAd> mixSortAds;

    public Map<String, String> ext;

    public Builder() {
      ads = Internal.newMutableList();
      templateId = "";
      posType =0;
      expIds = "";
      mixSortAds = Internal.newMutableList();
      ext = Internal.newMutableMap();
    }

    /**
     * Rejects null elements, then keeps the given list itself; build makes the immutable copy.
     */
    public Builder ads(List<Ad> ads) {
      Internal.checkElementsNotNull(ads);
      this.ads = ads;
      return this;
    }

    /**
     * Accepts null, but build then throws IllegalArgumentException.
     */
    public Builder templateId(String templateId) {
      this.templateId = templateId;
      return this;
    }

    public Builder posType(int posType) {
      this.posType = posType;
      return this;
    }

    public Builder expIds(String expIds) {
      this.expIds = expIds;
      return this;
    }

    public Builder mixSortAds(List<MixSortAd> mixSortAds) {
      Internal.checkElementsNotNull(mixSortAds);
      this.mixSortAds = mixSortAds;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public AdPosData build() {
      return new AdPosData(ads, templateId, posType, expIds, mixSortAds, ext, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AdPosData extends ProtoAdapter<AdPosData> {
    /**
     * Map adapter for ext, created on first use by extAdapter and reused afterwards.
     */
    private ProtoAdapter<Map<String, String>> ext;

    public ProtoAdapter_AdPosData() {
      super(FieldEncoding.LENGTH_DELIMITED, AdPosData.class, "type.googleapis.com/proto.AdPosData", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    private ProtoAdapter<Map<String, String>> extAdapter() {
      ProtoAdapter<Map<String, String>> result = ext;
      if (result == null) {
        ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
        result = ext = ProtoAdapter.newMapAdapter(stringAdapter, stringAdapter);
      }
      return result;
    }

    @Override
    public int encodedSize(AdPosData value) {
      // Must agree byte for byte with encode: identity-valued scalars add 0 here exactly where
      // encode skips them, and unknown fields add their raw size. posType is boxed so
      // Objects.equals can compare it with 0.
      return Ad.ADAPTER.asRepeated().encodedSizeWithTag(1, value.ads)
          + (Objects.equals(value.templateId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.templateId))
          + (Objects.equals((Integer)value.posType, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(3, value.posType))
          + (Objects.equals(value.expIds, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(4, value.expIds))
          + MixSortAd.ADAPTER.asRepeated().encodedSizeWithTag(5, value.mixSortAds)
          + extAdapter().encodedSizeWithTag(6, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdPosData value) throws IOException {
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.ads);
      if (!Objects.equals(value.templateId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.templateId);
      if (!Objects.equals((Integer)value.posType, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.posType);
      if (!Objects.equals(value.expIds, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.expIds);
      MixSortAd.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.mixSortAds);
      extAdapter().encodeWithTag(writer, 6, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Writes back to front, so fields go in the reverse of the forward encode, unknown fields
     * first and tag 1 last, which leaves them in forward order in the finished bytes.
     */
    @Override
    public void encode(ReverseProtoWriter writer, AdPosData value) throws IOException {
      writer.writeBytes(value.unknownFields());
      extAdapter().encodeWithTag(writer, 6, value.ext);
      MixSortAd.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.mixSortAds);
      if (!Objects.equals(value.expIds, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.expIds);
      if (!Objects.equals((Integer)value.posType, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.posType);
      if (!Objects.equals(value.templateId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.templateId);
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.ads);
    }

    @Override
    public AdPosData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Repeated tags append and map entries are
      // merged with putAll, so a repeated ext key keeps its last value; a repeated scalar tag
      // likewise overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ads.add(Ad.ADAPTER.decode(reader)); break;
          case 2: builder.templateId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.posType(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.expIds(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.mixSortAds.add(MixSortAd.ADAPTER.decode(reader)); break;
          case 6: builder.ext.putAll(extAdapter().decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Bytes of the skipped tags collected since beginMessage are attached, so a later encode
      // writes them back.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AdPosData redact(AdPosData value) {
      // Nested ads and mixSortAds are redacted through their own adapters and unknown fields are
      // dropped; the scalar fields and ext are copied unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.ads, Ad.ADAPTER);
      Internal.redactElements(builder.mixSortAds, MixSortAd.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
