/*
 * Defines an immutable proto3 tracking message holding an int32 event, a repeated list of URL
 * strings, a packed list of int32 values and an int64 time interval, together with its Builder and
 * Wire adapter. The message holds immutable copies of both lists while the Builder holds mutable
 * ones, and build and newBuilder copy between the two. Encoding skips a zero event or interval and
 * writes nothing for an empty list. Decoding appends each list element to the Builder's list in
 * the order read and keeps unrecognized tags as unknown fields.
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

import okio.ByteString;

/**
 * 数据埋点
 */
public final class Track extends Message<Track, Track.Builder> {
  public static final ProtoAdapter<Track> ADAPTER = new ProtoAdapter_Track();

  private static final long serialVersionUID = 0L;

  /**
   * A zero event is omitted on the wire and reads back as 0, the same as an absent field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int event;

  /**
   * 埋点链接
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  /**
   * PACKED writes all elements under a single tag 3 with one length prefix, instead of one key per
   * element.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.PACKED
  )
  public final List<Integer> urlsReportSdk;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long timeInterval;

  public Track(int event, List<String> urls, List<Integer> urlsReportSdk, long timeInterval) {
    this(event, urls, urlsReportSdk, timeInterval, ByteString.EMPTY);
  }

  public Track(int event, List<String> urls, List<Integer> urlsReportSdk, long timeInterval,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event = event;
    // immutableCopyOf detaches the message from the list passed in, so later changes to a
    // Builder's list do not alter a built Track.
    this.urls = Internal.immutableCopyOf("urls", urls);
    this.urlsReportSdk = Internal.immutableCopyOf("urlsReportSdk", urlsReportSdk);
    this.timeInterval = timeInterval;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event = event;
    // copyOf gives the Builder mutable lists of its own, so adding to them after newBuilder leaves
    // this message unchanged.
    builder.urls = Internal.copyOf(urls);
    builder.urlsReportSdk = Internal.copyOf(urlsReportSdk);
    builder.timeInterval = timeInterval;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Track)) return false;
    Track o = (Track) other;
    // Unknown bytes count toward equality, and the lists are compared element by element in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(event, o.event)
        && urls.equals(o.urls)
        && urlsReportSdk.equals(o.urlsReportSdk)
        && Internal.equals(timeInterval, o.timeInterval);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(event);
      result = result * 37 + urls.hashCode();
      result = result * 37 + urlsReportSdk.hashCode();
      result = result * 37 + Long.hashCode(timeInterval);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", event=").append(event);
    // Empty lists are left out of the text, while zero scalars are still printed.
    if (!urls.isEmpty()) builder.append(", urls=").append(Internal.sanitize(urls));
    if (!urlsReportSdk.isEmpty()) builder.append(", urlsReportSdk=").append(urlsReportSdk);
    builder.append(", timeInterval=").append(timeInterval);
    return builder.replace(0, 2, "Track{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Track, Builder> {
    public int event;

    public List<String> urls;

    public List<Integer> urlsReportSdk;

    public long timeInterval;

    public Builder() {
      event = 0;
      // Starts with empty mutable lists, which decode appends to directly.
      urls = Internal.newMutableList();
      urlsReportSdk = Internal.newMutableList();
      timeInterval = 0L;
    }

    public Builder event(int event) {
      this.event = event;
      return this;
    }

    /**
     * 埋点链接
     */
    public Builder urls(List<String> urls) {
      // Null elements are rejected here, but the list itself is stored without copying, so changes
      // the caller makes afterwards are seen until build copies it.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    public Builder urlsReportSdk(List<Integer> urlsReportSdk) {
      Internal.checkElementsNotNull(urlsReportSdk);
      this.urlsReportSdk = urlsReportSdk;
      return this;
    }

    public Builder timeInterval(long timeInterval) {
      this.timeInterval = timeInterval;
      return this;
    }

    @Override
    public Track build() {
      return new Track(event, urls, urlsReportSdk, timeInterval, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Track extends ProtoAdapter<Track> {
    public ProtoAdapter_Track() {
      super(FieldEncoding.LENGTH_DELIMITED, Track.class, "type.googleapis.com/proto.Track", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(Track value) {
      // The repeated and packed adapters return 0 for an empty list, so no presence test is
      // needed. Example: urlsReportSdk [1, 300] costs 5 bytes: one key byte, one length byte, then
      // varints of 1 and 2 bytes.
      return (value.event == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(1, value.event))
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + ProtoAdapter.INT32.asPacked().encodedSizeWithTag(3, value.urlsReportSdk)
          + (value.timeInterval == 0L ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(4, value.timeInterval))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Track value) throws IOException {
      if (value.event != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.event);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, value.urlsReportSdk);
      if (value.timeInterval != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timeInterval);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Track value) throws IOException {
      // Reverse order of the forward encode, because ReverseProtoWriter fills its buffer from the
      // end backwards.
      writer.writeBytes(value.unknownFields());
      if (value.timeInterval != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timeInterval);
      ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, value.urlsReportSdk);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      if (value.event != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.event);
    }

    @Override
    public Track decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event(ProtoAdapter.INT32.decode(reader)); break;
          // Each occurrence of tag 2 appends one string, so repeated values accumulate in wire
          // order instead of overwriting one another.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          // ProtoReader reports tag 3 once per element, whether the values arrived packed or under
          // separate keys, so each pass appends one integer.
          case 3: builder.urlsReportSdk.add(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.timeInterval(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message with the token from beginMessage and attaches the skipped tags as
      // unknown fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Track redact(Track value) {
      // No field is marked redacted, so redaction only clears the unknown fields and keeps both
      // lists and the scalars.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
