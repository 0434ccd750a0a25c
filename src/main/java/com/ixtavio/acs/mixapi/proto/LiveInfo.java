/*
 * Holds a live-stream record of four strings and two 32-bit ints as an immutable proto3 Wire
 * message, with a mutable Builder to assemble values and a nested ProtoAdapter to convert to and
 * from bytes. Decoding starts from a Builder preset to the defaults, sets each field as its tag
 * arrives, keeps unrecognised tags as unknown-field bytes, and then calls build(), whose
 * constructor rejects null strings. Encoding skips every field that still equals its default, so a
 * message built from defaults alone writes only its unknown fields.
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

public final class LiveInfo extends Message<LiveInfo, LiveInfo.Builder> {
  /**
   * The one codec instance, passed to the superclass by every constructor; WireField annotations
   * name adapters in the form "Class#ADAPTER", so this field's name and static visibility matter.
   */
  public static final ProtoAdapter<LiveInfo> ADAPTER = new ProtoAdapter_LiveInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are also the identity values that OMIT_IDENTITY fields leave off the wire; the
   * adapter compares against them with Objects.equals before writing, so changing one changes what
   * gets encoded.
   */
  private static final String DEFAULT_LIVESTREAMURL = "";

  private static final String DEFAULT_LIVESDKTRANSPARENT = "";

  private static final String DEFAULT_OPENROOMID = "";

  private static final String DEFAULT_REQUESTID = "";

  /**
   * Boxed so Objects.equals can compare it with the autoboxed primitive field.
   */
  private static final Integer DEFAULT_POSITION = 0;

  private static final Integer DEFAULT_LIVETYPE = 0;

  /**
   * The tag numbers 1 to 6 must agree with the switch in decode and with both encoders, or values
   * land in the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String liveStreamUrl;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String liveSdkTransparent;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String openRoomId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String requestId;

  /**
   * Encoded as int32: 0 is omitted, and a negative value takes a ten-byte varint.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int position;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int liveType;

  public LiveInfo(String liveStreamUrl, String liveSdkTransparent, String openRoomId,
      String requestId, int position, int liveType) {
    this(liveStreamUrl, liveSdkTransparent, openRoomId, requestId, position, liveType, ByteString.EMPTY);
  }

  /**
   * A null string from a Builder setter fails only here, at build(), with an
   * IllegalArgumentException naming the field; the int fields need no check. The unknown bytes are
   * kept and written again on encode.
   */
  public LiveInfo(String liveStreamUrl, String liveSdkTransparent, String openRoomId,
      String requestId, int position, int liveType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (liveStreamUrl == null) {
      throw new IllegalArgumentException("liveStreamUrl == null");
    }
    this.liveStreamUrl = liveStreamUrl;
    if (liveSdkTransparent == null) {
      throw new IllegalArgumentException("liveSdkTransparent == null");
    }
    this.liveSdkTransparent = liveSdkTransparent;
    if (openRoomId == null) {
      throw new IllegalArgumentException("openRoomId == null");
    }
    this.openRoomId = openRoomId;
    if (requestId == null) {
      throw new IllegalArgumentException("requestId == null");
    }
    this.requestId = requestId;
    this.position = position;
    this.liveType = liveType;
  }

  /**
   * Copies every field and the unknown bytes, so newBuilder().build() gives an equal message;
   * redact relies on this and then clears the unknown bytes.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.liveStreamUrl = liveStreamUrl;
    builder.liveSdkTransparent = liveSdkTransparent;
    builder.openRoomId = openRoomId;
    builder.requestId = requestId;
    builder.position = position;
    builder.liveType = liveType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes take part in equality, so two messages with the same named fields but different
   * unrecognised bytes compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveInfo)) return false;
    LiveInfo o = (LiveInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(liveStreamUrl, o.liveStreamUrl)
        && Internal.equals(liveSdkTransparent, o.liveSdkTransparent)
        && Internal.equals(openRoomId, o.openRoomId)
        && Internal.equals(requestId, o.requestId)
        && Internal.equals(position, o.position)
        && Internal.equals(liveType, o.liveType);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash that
    // really is 0 is recomputed on each call. Each step multiplies by 37 and adds the next field's
    // hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (liveStreamUrl != null ? liveStreamUrl.hashCode() : 0);
      result = result * 37 + (liveSdkTransparent != null ? liveSdkTransparent.hashCode() : 0);
      result = result * 37 + (openRoomId != null ? openRoomId.hashCode() : 0);
      result = result * 37 + (requestId != null ? requestId.hashCode() : 0);
      result = result * 37 + Integer.hashCode(position);
      result = result * 37 + Integer.hashCode(liveType);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each part starts with ", ", and replace(0, 2, ...) turns the first one into the prefix.
    // Strings are never null after construction, so all six fields appear; with only requestId set
    // to "r" this gives "LiveInfo{liveStreamUrl=, liveSdkTransparent=, openRoomId=, requestId=r,
    // position=0, liveType=0}".
    StringBuilder builder = new StringBuilder();
    if (liveStreamUrl != null) builder.append(", liveStreamUrl=").append(Internal.sanitize(liveStreamUrl));
    if (liveSdkTransparent != null) builder.append(", liveSdkTransparent=").append(Internal.sanitize(liveSdkTransparent));
    if (openRoomId != null) builder.append(", openRoomId=").append(Internal.sanitize(openRoomId));
    if (requestId != null) builder.append(", requestId=").append(Internal.sanitize(requestId));
    builder.append(", position=").append(position);
    builder.append(", liveType=").append(liveType);
    return builder.replace(0, 2, "LiveInfo{").append('}').toString();
  }

  /**
   * The public fields and setters take any value, including null; only build() checks the strings.
   */
  public static final class Builder extends Message.Builder<LiveInfo, Builder> {
    public String liveStreamUrl;

    public String liveSdkTransparent;

    public String openRoomId;

    public String requestId;

    public int position;

    public int liveType;

    /**
     * Presets every field to its default, so a field left unset equals its identity value and is
     * omitted on encode.
     */
    public Builder() {
      liveStreamUrl = DEFAULT_LIVESTREAMURL;
      liveSdkTransparent = DEFAULT_LIVESDKTRANSPARENT;
      openRoomId = DEFAULT_OPENROOMID;
      requestId = DEFAULT_REQUESTID;
      position = DEFAULT_POSITION;
      liveType = DEFAULT_LIVETYPE;
    }

    public Builder liveStreamUrl(String liveStreamUrl) {
      this.liveStreamUrl = liveStreamUrl;
      return this;
    }

    public Builder liveSdkTransparent(String liveSdkTransparent) {
      this.liveSdkTransparent = liveSdkTransparent;
      return this;
    }

    public Builder openRoomId(String openRoomId) {
      this.openRoomId = openRoomId;
      return this;
    }

    public Builder requestId(String requestId) {
      this.requestId = requestId;
      return this;
    }

    public Builder position(int position) {
      this.position = position;
      return this;
    }

    public Builder liveType(int liveType) {
      this.liveType = liveType;
      return this;
    }

    /**
     * super.buildUnknownFields() supplies the bytes gathered through addUnknownFields, whether
     * from newBuilder or from decode.
     */
    @Override
    public LiveInfo build() {
      return new LiveInfo(liveStreamUrl, liveSdkTransparent, openRoomId, requestId, position, liveType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveInfo extends ProtoAdapter<LiveInfo> {
    public ProtoAdapter_LiveInfo() {
      // LENGTH_DELIMITED means that when this message is embedded in another, it is written as a
      // length prefix followed by encodedSize bytes.
      super(FieldEncoding.LENGTH_DELIMITED, LiveInfo.class, "type.googleapis.com/proto.LiveInfo", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(LiveInfo value) {
      // Must count exactly the bytes encode writes, since the length prefix comes from it. For
      // example, liveStreamUrl "abc" adds a 1-byte key (tag 1, wire type 2, giving 10), a 1-byte
      // length and 3 bytes, which is 5; position 3 adds key byte 40 and one value byte, which is
      // 2.
      int size = 0;
      if (!Objects.equals(value.liveStreamUrl, DEFAULT_LIVESTREAMURL)) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.liveStreamUrl);
      if (!Objects.equals(value.liveSdkTransparent, DEFAULT_LIVESDKTRANSPARENT)) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.liveSdkTransparent);
      if (!Objects.equals(value.openRoomId, DEFAULT_OPENROOMID)) size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.openRoomId);
      if (!Objects.equals(value.requestId, DEFAULT_REQUESTID)) size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.requestId);
      if (!Objects.equals(value.position, DEFAULT_POSITION)) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.position);
      if (!Objects.equals(value.liveType, DEFAULT_LIVETYPE)) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.liveType);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, LiveInfo value) throws IOException {
      // Writes the fields in ascending tag order and then the unknown bytes.
      if (!Objects.equals(value.liveStreamUrl, DEFAULT_LIVESTREAMURL)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveStreamUrl);
      if (!Objects.equals(value.liveSdkTransparent, DEFAULT_LIVESDKTRANSPARENT)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.liveSdkTransparent);
      if (!Objects.equals(value.openRoomId, DEFAULT_OPENROOMID)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.openRoomId);
      if (!Objects.equals(value.requestId, DEFAULT_REQUESTID)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.requestId);
      if (!Objects.equals(value.position, DEFAULT_POSITION)) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.position);
      if (!Objects.equals(value.liveType, DEFAULT_LIVETYPE)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.liveType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, LiveInfo value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards: unknown
      // bytes first and tag 1 last give the same byte order as the forward encoder.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.liveType, DEFAULT_LIVETYPE)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.liveType);
      if (!Objects.equals(value.position, DEFAULT_POSITION)) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.position);
      if (!Objects.equals(value.requestId, DEFAULT_REQUESTID)) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.requestId);
      if (!Objects.equals(value.openRoomId, DEFAULT_OPENROOMID)) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.openRoomId);
      if (!Objects.equals(value.liveSdkTransparent, DEFAULT_LIVESDKTRANSPARENT)) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.liveSdkTransparent);
      if (!Objects.equals(value.liveStreamUrl, DEFAULT_LIVESTREAMURL)) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveStreamUrl);
    }

    @Override
    public LiveInfo decode(ProtoReader reader) throws IOException {
      // Starting from defaults means an absent tag decodes to "" or 0, the same value encode would
      // have left out.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a tag seen twice keeps its last
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.liveStreamUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.liveSdkTransparent(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.openRoomId(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.requestId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.position(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.liveType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The reader skips and buffers tags it does not recognise;
            // endMessageAndGetUnknownFields returns them, and encode writes them again, so a round
            // trip keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LiveInfo redact(LiveInfo value) {
      // No field is marked redacted, so redaction only drops the unknown bytes and leaves every
      // named value unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
