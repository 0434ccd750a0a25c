/*
 * Carries a record as an immutable Wire proto3 message: two strings, id and imei, an int32
 * expireSeconds, and two string-keyed maps, posMap holding AdPosData messages and ext holding
 * strings. The Builder collects values in mutable maps, and build hands them to the constructor,
 * which rejects null strings and stores unmodifiable copies of both maps. The nested adapter
 * writes scalar fields only when they differ from their defaults and writes each map entry as its
 * own record. Decode merges those entries back into the Builder's maps. Unrecognized tags travel
 * through unknownFields, so re-encoding keeps them.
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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public final class Data extends Message<Data, Data.Builder> {
  public static final ProtoAdapter<Data> ADAPTER = new ProtoAdapter_Data();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_IMEI = "";

  public static final Integer DEFAULT_EXPIRESECONDS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String imei;

  /**
   * 广告位信息
   */
  @WireField(
      tag = 3,
      adapter = "com.ixtavio.acs.mixapi.proto.AdPosData#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, AdPosData> posMap;

  /**
   * 失效时长，单位秒
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int expireSeconds;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public Data(String id, String imei, Map<String, AdPosData> posMap, int expireSeconds,
      Map<String, String> ext) {
    this(id, imei, posMap, expireSeconds, ext, ByteString.EMPTY);
  }

  public Data(String id, String imei, Map<String, AdPosData> posMap, int expireSeconds,
      Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // These checks only fail for an explicit null, since the Builder starts both strings at the
    // empty string and decode always supplies a string.
    if (id == null) {
      throw new IllegalArgumentException("id == null");
    }
    this.id = id;
    if (imei == null) {
      throw new IllegalArgumentException("imei == null");
    }
    this.imei = imei;
    // The message keeps an unmodifiable copy, so later changes to the Builder's map or the
    // caller's map do not reach it.
    this.posMap = Internal.immutableCopyOf("posMap", posMap);
    this.expireSeconds = expireSeconds;
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.imei = imei;
    // The Builder gets mutable copies, so editing its maps leaves this message unchanged.
    builder.posMap = Internal.copyOf(posMap);
    builder.expireSeconds = expireSeconds;
    builder.ext = Internal.copyOf(ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Data)) return false;
    Data o = (Data) other;
    // Maps compare by content, so entry order does not matter; unknown fields must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(imei, o.imei)
        && posMap.equals(o.posMap)
        && Internal.equals(expireSeconds, o.expireSeconds)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + posMap.hashCode();
      result = result * 37 + Integer.hashCode(expireSeconds);
      result = result * 37 + ext.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(Internal.sanitize(id));
    if (imei != null) builder.append(", imei=").append(Internal.sanitize(imei));
    // Empty maps are left out of the text, while expireSeconds is always shown, even at zero. id
    // and imei pass through Internal.sanitize, so characters such as commas and braces do not blur
    // the field list.
    if (!posMap.isEmpty()) builder.append(", posMap=").append(posMap);
    builder.append(", expireSeconds=").append(expireSeconds);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    return builder.replace(0, 2, "Data{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Data, Builder> {
    public String id;

    public String imei;

    public Map<String, AdPosData> posMap;

    public int expireSeconds;

    public Map<String, String> ext;

    /**
     * These defaults match what decode sees for absent fields: empty strings, zero, and empty
     * mutable maps that decode fills in place with putAll.
     */
    public Builder() {
      id = DEFAULT_ID;
      imei = DEFAULT_IMEI;
      posMap = Internal.newMutableMap();
      expireSeconds = DEFAULT_EXPIRESECONDS;
      ext = Internal.newMutableMap();
    }

    /**
     * 失效时长
     */
    public Builder expireSeconds(int expireSeconds) {
      this.expireSeconds = expireSeconds;
      return this;
    }

    /**
     * 额外信息
     */
    public Builder ext(Map<String, String> ext) {
      // Null keys or values are rejected here. The given map object itself is stored, and it is
      // only copied when build reaches the constructor.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    /**
     * 广告位信息
     */
    public Builder posMap(Map<String, AdPosData> posMap) {
      // Checked the same way as ext, and the caller's map is kept as given until build.
      Internal.checkElementsNotNull(posMap);
      this.posMap = posMap;
      return this;
    }

    @Override
    public Data build() {
      // Throws IllegalArgumentException if id or imei was set to null.
      return new Data(id, imei, posMap, expireSeconds, ext, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Data extends ProtoAdapter<Data> {
    /**
     * Map adapters for fields 3 and 5 are built on first use by posMapAdapter and extAdapter and
     * cached here for later calls.
     */
    private ProtoAdapter<Map<String, AdPosData>> posMap;

    private ProtoAdapter<Map<String, String>> ext;

    public ProtoAdapter_Data() {
      super(FieldEncoding.LENGTH_DELIMITED, Data.class, "type.googleapis.com/proto.Data", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    private ProtoAdapter<Map<String, AdPosData>> posMapAdapter() {
      ProtoAdapter<Map<String, AdPosData>> result = this.posMap;
      if (result == null) result = this.posMap = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, AdPosData.ADAPTER);
      return result;
    }

    private ProtoAdapter<Map<String, String>> extAdapter() {
      ProtoAdapter<Map<String, String>> result = this.ext;
      if (result == null) result = this.ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      return result;
    }

    @Override
    public int encodedSize(Data value) {
      // Maps have no default check because the map adapter writes one tagged record per key, so an
      // empty map adds zero bytes; an ext with two entries yields two field-5 records.
      return (!Objects.equals(value.id, DEFAULT_ID) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (!Objects.equals(value.imei, DEFAULT_IMEI) ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.imei) : 0)
          + posMapAdapter().encodedSizeWithTag(3, value.posMap)
          + (!Objects.equals(value.expireSeconds, DEFAULT_EXPIRESECONDS) ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.expireSeconds) : 0)
          + extAdapter().encodedSizeWithTag(5, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Data value) throws IOException {
      if (!Objects.equals(value.id, DEFAULT_ID)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (!Objects.equals(value.imei, DEFAULT_IMEI)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imei);
      posMapAdapter().encodeWithTag(writer, 3, value.posMap);
      if (!Objects.equals(value.expireSeconds, DEFAULT_EXPIRESECONDS)) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.expireSeconds);
      extAdapter().encodeWithTag(writer, 5, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Data value) throws IOException {
      // This is the reverse of the forward encode so the bytes come out identical: unknown fields
      // are written first and land last, and id is written last and lands first.
      writer.writeBytes(value.unknownFields());
      extAdapter().encodeWithTag(writer, 5, value.ext);
      if (!Objects.equals(value.expireSeconds, DEFAULT_EXPIRESECONDS)) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.expireSeconds);
      posMapAdapter().encodeWithTag(writer, 3, value.posMap);
      if (!Objects.equals(value.imei, DEFAULT_IMEI)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imei);
      if (!Objects.equals(value.id, DEFAULT_ID)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
    }

    @Override
    public Data decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
          // Each field-3 record on the wire holds one entry, so putAll adds it to the entries read
          // so far; a key seen twice keeps its later value.
          case 3: builder.posMap.putAll(posMapAdapter().decode(reader)); break;
          case 4: builder.expireSeconds(ProtoAdapter.INT32.decode(reader)); break;
          // Field 5 entries merge the same way, one per record.
          case 5: builder.ext.putAll(extAdapter().decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Data redact(Data value) {
      Builder builder = value.newBuilder();
      // Besides dropping unknown fields, each AdPosData value in the copied map is replaced by
      // AdPosData.ADAPTER's redacted form; the strings, expireSeconds and ext stay as they were.
      Internal.redactElements(builder.posMap, AdPosData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
