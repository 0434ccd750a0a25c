/*
 * Carries four optional strings, country, language, region and brand in tags 1 to 4 of a proto2
 * message from request.proto, as an immutable value with a Builder and a nested wire adapter.
 * Decoding goes through the Builder: each recognised tag sets one field, and any other tag is kept
 * as raw bytes. Encoding writes the present fields in tag order followed by those bytes, so
 * unrecognised data survives a decode and re-encode. Equality, hashing and the cached hash all
 * include the unknown bytes as well as the four fields.
 */
package com.ixtavio.acs.proto;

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

import okio.ByteString;

public final class SystemInfo extends Message<SystemInfo, SystemInfo.Builder> {
  public static final ProtoAdapter<SystemInfo> ADAPTER = new ProtoAdapter_SystemInfo();

  private static final long serialVersionUID = 0L;

  /**
   * None of these empty-string constants is used by decode or build. An absent tag leaves its
   * field null, so null and an explicit empty string stay distinct on the wire and in equals.
   */
  public static final String DEFAULT_COUNTRY = "";

  public static final String DEFAULT_LANGUAGE = "";

  public static final String DEFAULT_REGION = "";

  public static final String DEFAULT_BRAND = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String country;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String language;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String region;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String brand;

  public SystemInfo(String country, String language, String region, String brand) {
    this(country, language, region, brand, ByteString.EMPTY);
  }

  /**
   * Every instance ends up here. The four-argument constructor passes ByteString.EMPTY, while
   * build and decode pass gathered unknown-field bytes.
   */
  public SystemInfo(String country, String language, String region, String brand, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.country = country;
    this.language = language;
    this.region = region;
    this.brand = brand;
  }

  @Override
  public Builder newBuilder() {
    // Copies all four fields and the unknown bytes, so an unmodified builder rebuilds an equal
    // message.
    Builder builder = new Builder();
    builder.country = country;
    builder.language = language;
    builder.region = region;
    builder.brand = brand;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SystemInfo)) return false;
    SystemInfo o = (SystemInfo) other;
    // Comparison starts with the unknown bytes: identical strings with different unrecognised tags
    // are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(country, o.country)
        && Internal.equals(language, o.language)
        && Internal.equals(region, o.region)
        && Internal.equals(brand, o.brand);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, with 0 meaning not yet computed. Each
    // string hash is folded in with multiplier 37, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (language != null ? language.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (brand != null ? brand.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each string goes through Internal.sanitize before it is appended. The leading ", " of the
    // first present field is then replaced by "SystemInfo{". With every field null the builder is
    // empty, replace clamps its end to 0, and the output is "SystemInfo{}".
    StringBuilder builder = new StringBuilder();
    if (country != null) builder.append(", country=").append(Internal.sanitize(country));
    if (language != null) builder.append(", language=").append(Internal.sanitize(language));
    if (region != null) builder.append(", region=").append(Internal.sanitize(region));
    if (brand != null) builder.append(", brand=").append(Internal.sanitize(brand));
    return builder.replace(0, 2, "SystemInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SystemInfo, Builder> {
    /**
     * Public, mutable and unchecked. A null field is left out of the encoded bytes.
     */
    public String country;

    public String language;

    public String region;

    public String brand;

    public Builder() {
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder language(String language) {
      this.language = language;
      return this;
    }

    public Builder region(String region) {
      this.region = region;
      return this;
    }

    public Builder brand(String brand) {
      this.brand = brand;
      return this;
    }

    @Override
    public SystemInfo build() {
      return new SystemInfo(country, language, region, brand, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SystemInfo extends ProtoAdapter<SystemInfo> {
    public ProtoAdapter_SystemInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, SystemInfo.class, "type.googleapis.com/SystemInfo", Syntax.PROTO_2, null, "request.proto");
    }

    @Override
    public int encodedSize(SystemInfo value) {
      // A null field adds 0. For country "US" the cost is key 8 (one byte), a one-byte length and
      // two UTF-8 bytes, so 4 bytes in all. A string of 128 UTF-8 bytes or more needs a two-byte
      // length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.country)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.language)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.region)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.brand)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SystemInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.country);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.language);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.brand);
      // Unknown bytes follow all known fields, matching the reverse encode below.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SystemInfo value) throws IOException {
      // The reverse writer builds from the end backwards, so the unknown bytes are written first
      // and tags are written from 4 down to 1. The result is the same byte order as the forward
      // encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.brand);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.language);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.country);
    }

    @Override
    public SystemInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token brackets this message. nextTag returns -1 once it is exhausted, and the token
      // then yields the bytes collected by readUnknownField.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated tags simply overwrite the builder field, so the last occurrence wins.
          case 1: builder.country(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.language(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.region(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.brand(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SystemInfo redact(SystemInfo value) {
      Builder builder = value.newBuilder();
      // Redaction removes only the unknown bytes and keeps all four strings, because none is
      // marked as redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
