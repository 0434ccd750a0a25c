/*
 * Holds a latitude and longitude pair as text in an immutable proto2 message, with any
 * unrecognized field bytes kept beside them. Values go from the Builder into the message through
 * build(), and newBuilder() copies them back out. The private adapter converts the message to and
 * from wire bytes, with lat as tag 1 and lon as tag 2.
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

/**
 * 世界坐标地理信息
 */
public final class Location extends Message<Location, Location.Builder> {
  public static final ProtoAdapter<Location> ADAPTER = new ProtoAdapter_Location();

  public static final String DEFAULT_LAT = "";

  public static final String DEFAULT_LON = "";

  private static final long serialVersionUID = 0L;

  /**
   * 世界坐标地理位置-纬度
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lat;

  /**
   * 世界坐标地理位置- 经度
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lon;

  public Location(String lat, String lon) {
    this(lat, lon, ByteString.EMPTY);
  }

  public Location(String lat, String lon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lat = lat;
    this.lon = lon;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lat = lat;
    builder.lon = lon;
    // Copying the unknown bytes keeps fields this type cannot read when a changed copy is built
    // and re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Location)) return false;
    Location o = (Location) other;
    // Equality includes the unknown bytes, so two points with the same lat and lon differ if one
    // carries extra unrecognized fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(lat, o.lat)
        && Internal.equals(lon, o.lon);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (lon != null ? lon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (lat != null) builder.append(", lat=").append(Internal.sanitize(lat));
    if (lon != null) builder.append(", lon=").append(Internal.sanitize(lon));
    return builder.replace(0, 2, "Location{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Location, Builder> {
    public String lat;

    public String lon;

    public Builder() {
    }

    /**
     * 世界坐标地理位置-纬度
     */
    public Builder lat(String lat) {
      this.lat = lat;
      return this;
    }

    /**
     * 世界坐标地理位置- 经度
     */
    public Builder lon(String lon) {
      this.lon = lon;
      return this;
    }

    @Override
    public Location build() {
      // No field is checked or defaulted: a null lat or lon stays null in the message, and
      // toString leaves it out.
      return new Location(lat, lon, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Location extends ProtoAdapter<Location> {
    public ProtoAdapter_Location() {
      super(FieldEncoding.LENGTH_DELIMITED, Location.class, "type.googleapis.com/Location", Syntax.PROTO_2, null, "request.proto");
    }

    @Override
    public int encodedSize(Location value) {
      // Example: lat "39.9" costs one key byte, one length byte and four UTF-8 bytes, 6 bytes in
      // all. Lon "116.4" costs 7, so with no unknown fields the total is 13.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.lat)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.lon)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Location value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lat);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.lon);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Location value) throws IOException {
      // Reverse writing fills from the end, so the unknown bytes go first and lon goes before lat.
      // This matches the forward order of lat, lon, then unknown fields.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.lon);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lat);
    }

    @Override
    public Location decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.lat(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.lon(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Location redact(Location value) {
      // No field is marked redacted, so lat and lon are kept as they are and only the unknown
      // bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
