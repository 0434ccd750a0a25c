/*
 * Immutable proto3 message for an appointment-style record, plus its Builder and its Wire binary
 * adapter. Callers fill a Builder, whose defaults are zero and the empty string, and build() hands
 * those values and any buffered unknown fields to the constructor. The constructor rejects null
 * strings and freezes the trackings list. The adapter writes only fields that differ from their
 * defaults, in ascending tag order, and re-emits unknown bytes. Decoding feeds each tag into a
 * fresh Builder, so absent fields keep the builder defaults. hashCode is computed once and cached
 * in the inherited hashCode field.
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
import java.util.Objects;

import okio.ByteString;

/**
 * Instances are created through Builder.build() or ADAPTER.decode. Both routes end in the
 * constructor, so the non-null string rules hold for every instance.
 */
public final class AppointmentInfo extends Message<AppointmentInfo, AppointmentInfo.Builder> {
  /**
   * Single shared adapter used for encoding, decoding, sizing and redaction. Each Message also
   * carries it, passed through super in the constructor.
   */
  public static final ProtoAdapter<AppointmentInfo> ADAPTER = new ProtoAdapter_AppointmentInfo();

  private static final long serialVersionUID = 0L;

  /**
   * OMIT_IDENTITY on this and the other scalar fields means the value is left off the wire when it
   * equals its proto3 default. For example, id 0 produces no bytes at all, and a decoder sees it
   * as 0 again.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int type;

  /**
   * String fields are never null once constructed. The empty string is their default and, like
   * zero for numbers, is not encoded.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String title;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String desc;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long beginTime;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long endTime;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int alertAheadTime;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int alertType;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String memo;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String deeplinkUrl;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String targetUrl;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String instantUrl;

  /**
   * Repeated field: each element is written as its own tag-13 entry, and on decode each entry is
   * appended in arrival order.
   */
  @WireField(
      tag = 13,
      adapter = "com.ixtavio.acs.mixapi.proto.Track#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Track> trackings;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long appId;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String btnText;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String materialUrl;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String bookPlatformEventId;

  /**
   * Copies every builder value and throws IllegalArgumentException as soon as the first null
   * string is met, checking in field order. Numeric fields need no check because primitives cannot
   * be null.
   */
  public AppointmentInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.type = builder.type;
    if (builder.title == null) {
      throw new IllegalArgumentException("builder.title == null");
    }
    this.title = builder.title;
    if (builder.desc == null) {
      throw new IllegalArgumentException("builder.desc == null");
    }
    this.desc = builder.desc;
    this.beginTime = builder.beginTime;
    this.endTime = builder.endTime;
    this.alertAheadTime = builder.alertAheadTime;
    this.alertType = builder.alertType;
    if (builder.memo == null) {
      throw new IllegalArgumentException("builder.memo == null");
    }
    this.memo = builder.memo;
    if (builder.deeplinkUrl == null) {
      throw new IllegalArgumentException("builder.deeplinkUrl == null");
    }
    this.deeplinkUrl = builder.deeplinkUrl;
    if (builder.targetUrl == null) {
      throw new IllegalArgumentException("builder.targetUrl == null");
    }
    this.targetUrl = builder.targetUrl;
    if (builder.instantUrl == null) {
      throw new IllegalArgumentException("builder.instantUrl == null");
    }
    this.instantUrl = builder.instantUrl;
    // The list is not null-checked like the strings. It goes through Internal.immutableCopyOf, so
    // the message holds an unmodifiable list rather than the builder's editable one.
    this.trackings = Internal.immutableCopyOf("trackings", builder.trackings);
    this.appId = builder.appId;
    if (builder.btnText == null) {
      throw new IllegalArgumentException("builder.btnText == null");
    }
    this.btnText = builder.btnText;
    if (builder.materialUrl == null) {
      throw new IllegalArgumentException("builder.materialUrl == null");
    }
    this.materialUrl = builder.materialUrl;
    if (builder.bookPlatformEventId == null) {
      throw new IllegalArgumentException("builder.bookPlatformEventId == null");
    }
    this.bookPlatformEventId = builder.bookPlatformEventId;
  }

  /**
   * Reverse of the constructor: every field and the unknown fields are copied back, so build() on
   * an untouched result yields an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.type = type;
    builder.title = title;
    builder.desc = desc;
    builder.beginTime = beginTime;
    builder.endTime = endTime;
    builder.alertAheadTime = alertAheadTime;
    builder.alertType = alertType;
    builder.memo = memo;
    builder.deeplinkUrl = deeplinkUrl;
    builder.targetUrl = targetUrl;
    builder.instantUrl = instantUrl;
    // The message's list is unmodifiable, so the builder gets its own mutable copy that later add
    // calls can change.
    builder.trackings = Internal.copyOf(trackings);
    builder.appId = appId;
    builder.btnText = btnText;
    builder.materialUrl = materialUrl;
    builder.bookPlatformEventId = bookPlatformEventId;
    // Keeps unrecognised tags, so a decode, newBuilder, build, encode round trip does not drop
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality. Two messages whose known fields match but whose
   * unrecognised bytes differ are therefore not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppointmentInfo)) return false;
    AppointmentInfo o = (AppointmentInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(type, o.type)
        && Internal.equals(title, o.title)
        && Internal.equals(desc, o.desc)
        && Internal.equals(beginTime, o.beginTime)
        && Internal.equals(endTime, o.endTime)
        && Internal.equals(alertAheadTime, o.alertAheadTime)
        && Internal.equals(alertType, o.alertType)
        && Internal.equals(memo, o.memo)
        && Internal.equals(deeplinkUrl, o.deeplinkUrl)
        && Internal.equals(targetUrl, o.targetUrl)
        && Internal.equals(instantUrl, o.instantUrl)
        && trackings.equals(o.trackings)
        && Internal.equals(appId, o.appId)
        && Internal.equals(btnText, o.btnText)
        && Internal.equals(materialUrl, o.materialUrl)
        && Internal.equals(bookPlatformEventId, o.bookPlatformEventId);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means "not yet computed". A message whose hash really comes out as 0
    // recomputes it on every call, which is still correct.
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown-field hash and folds each field in with a factor of 37. Field
      // order therefore changes the result, and it must stay aligned with equals.
      result = unknownFields().hashCode();
      result = result * 37 + Long.hashCode(id);
      result = result * 37 + Integer.hashCode(type);
      // The null checks cannot fire after the constructor's checks, but they keep the formula
      // uniform with the library's other generated messages.
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + Long.hashCode(beginTime);
      result = result * 37 + Long.hashCode(endTime);
      result = result * 37 + Integer.hashCode(alertAheadTime);
      result = result * 37 + Integer.hashCode(alertType);
      result = result * 37 + (memo != null ? memo.hashCode() : 0);
      result = result * 37 + (deeplinkUrl != null ? deeplinkUrl.hashCode() : 0);
      result = result * 37 + (targetUrl != null ? targetUrl.hashCode() : 0);
      result = result * 37 + (instantUrl != null ? instantUrl.hashCode() : 0);
      result = result * 37 + trackings.hashCode();
      result = result * 37 + Long.hashCode(appId);
      result = result * 37 + (btnText != null ? btnText.hashCode() : 0);
      result = result * 37 + (materialUrl != null ? materialUrl.hashCode() : 0);
      result = result * 37 + (bookPlatformEventId != null ? bookPlatformEventId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every part is appended with a leading ", ".
    StringBuilder builder = new StringBuilder();
    builder.append(", id=").append(id);
    builder.append(", type=").append(type);
    // Strings are passed through Internal.sanitize before printing. Empty strings still print,
    // since only null is skipped.
    if (title != null) builder.append(", title=").append(Internal.sanitize(title));
    if (desc != null) builder.append(", desc=").append(Internal.sanitize(desc));
    builder.append(", beginTime=").append(beginTime);
    builder.append(", endTime=").append(endTime);
    builder.append(", alertAheadTime=").append(alertAheadTime);
    builder.append(", alertType=").append(alertType);
    if (memo != null) builder.append(", memo=").append(Internal.sanitize(memo));
    if (deeplinkUrl != null) builder.append(", deeplinkUrl=").append(Internal.sanitize(deeplinkUrl));
    if (targetUrl != null) builder.append(", targetUrl=").append(Internal.sanitize(targetUrl));
    if (instantUrl != null) builder.append(", instantUrl=").append(Internal.sanitize(instantUrl));
    // Trackings are printed only when the list has at least one element.
    if (!trackings.isEmpty()) builder.append(", trackings=").append(trackings);
    builder.append(", appId=").append(appId);
    if (btnText != null) builder.append(", btnText=").append(Internal.sanitize(btnText));
    if (materialUrl != null) builder.append(", materialUrl=").append(Internal.sanitize(materialUrl));
    if (bookPlatformEventId != null) builder.append(", bookPlatformEventId=").append(Internal.sanitize(bookPlatformEventId));
    // The id entry is always appended, so the buffer always starts with ", ". Replacing those two
    // characters gives, for id 5 and type 0, "AppointmentInfo{id=5, type=0, ...}".
    return builder.replace(0, 2, "AppointmentInfo{").append('}').toString();
  }

  /**
   * Mutable, not thread-confined by any check. Setters return this for chaining, and none of them
   * validates strings, so a null only fails later, in build().
   */
  public static final class Builder extends Message.Builder<AppointmentInfo, Builder> {
    public long id = 0L;

    public int type = 0;

    public String title = "";

    public String desc = "";

    public long beginTime = 0L;

    public long endTime = 0L;

    public int alertAheadTime = 0;

    public int alertType = 0;

    public String memo = "";

    public String deeplinkUrl = "";

    public String targetUrl = "";

    public String instantUrl = "";

    /**
     * Created in the constructor rather than inline, so decode can append to it directly with
     * trackings.add.
     */
    public List<Track> trackings;

    public long appId = 0L;

    public String btnText = "";

    public String materialUrl = "";

    public String bookPlatformEventId = "";

    public Builder() {
      trackings = Internal.newMutableList();
    }

    public Builder id(long id) {
      this.id = id;
      return this;
    }

    public Builder type(int type) {
      this.type = type;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder beginTime(long beginTime) {
      this.beginTime = beginTime;
      return this;
    }

    public Builder endTime(long endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder alertAheadTime(int alertAheadTime) {
      this.alertAheadTime = alertAheadTime;
      return this;
    }

    public Builder alertType(int alertType) {
      this.alertType = alertType;
      return this;
    }

    public Builder memo(String memo) {
      this.memo = memo;
      return this;
    }

    public Builder deeplinkUrl(String deeplinkUrl) {
      this.deeplinkUrl = deeplinkUrl;
      return this;
    }

    public Builder targetUrl(String targetUrl) {
      this.targetUrl = targetUrl;
      return this;
    }

    public Builder instantUrl(String instantUrl) {
      this.instantUrl = instantUrl;
      return this;
    }

    /**
     * Rejects lists that contain null elements. The given list is stored as is, so changes the
     * caller makes to it before build() show up in the built message.
     */
    public Builder trackings(List<Track> trackings) {
      Internal.checkElementsNotNull(trackings);
      this.trackings = trackings;
      return this;
    }

    public Builder appId(long appId) {
      this.appId = appId;
      return this;
    }

    public Builder btnText(String btnText) {
      this.btnText = btnText;
      return this;
    }

    public Builder materialUrl(String materialUrl) {
      this.materialUrl = materialUrl;
      return this;
    }

    public Builder bookPlatformEventId(String bookPlatformEventId) {
      this.bookPlatformEventId = bookPlatformEventId;
      return this;
    }

    /**
     * Unknown fields gathered through addUnknownFields become part of the message. Throws
     * IllegalArgumentException if any string field was set to null.
     */
    @Override
    public AppointmentInfo build() {
      return new AppointmentInfo(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppointmentInfo extends ProtoAdapter<AppointmentInfo> {
    public ProtoAdapter_AppointmentInfo() {
      // Registers length-delimited wire encoding, the type URL used for Any packing, proto3 syntax
      // and the source .proto file name. The null argument is the identity value passed to
      // ProtoAdapter.
      super(FieldEncoding.LENGTH_DELIMITED, AppointmentInfo.class, "type.googleapis.com/proto.AppointmentInfo", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    @Override
    public int encodedSize(AppointmentInfo value) {
      // Must use the same skip conditions as both encode methods. For a message with only id 1 and
      // title "a", the sum is 2 bytes for tag 1 plus 3 bytes for tag 3 plus the unknown-field
      // length.
      return (value.id == 0L ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(1, value.id))
          + (value.type == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(2, value.type))
          + (Objects.equals(value.title, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(3, value.title))
          + (Objects.equals(value.desc, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(4, value.desc))
          + (value.beginTime == 0L ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(5, value.beginTime))
          + (value.endTime == 0L ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(6, value.endTime))
          + (value.alertAheadTime == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(7, value.alertAheadTime))
          + (value.alertType == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(8, value.alertType))
          + (Objects.equals(value.memo, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(9, value.memo))
          + (Objects.equals(value.deeplinkUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(10, value.deeplinkUrl))
          + (Objects.equals(value.targetUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(11, value.targetUrl))
          + (Objects.equals(value.instantUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(12, value.instantUrl))
          + Track.ADAPTER.asRepeated().encodedSizeWithTag(13, value.trackings)
          + (value.appId == 0L ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(14, value.appId))
          + (Objects.equals(value.btnText, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(15, value.btnText))
          + (Objects.equals(value.materialUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(16, value.materialUrl))
          + (Objects.equals(value.bookPlatformEventId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(17, value.bookPlatformEventId))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppointmentInfo value) throws IOException {
      if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
      if (!Objects.equals(value.title, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      if (!Objects.equals(value.desc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.desc);
      if (value.beginTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.beginTime);
      if (value.endTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endTime);
      if (value.alertAheadTime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.alertAheadTime);
      if (value.alertType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.alertType);
      if (!Objects.equals(value.memo, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.memo);
      if (!Objects.equals(value.deeplinkUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.deeplinkUrl);
      if (!Objects.equals(value.targetUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.targetUrl);
      if (!Objects.equals(value.instantUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.instantUrl);
      Track.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.trackings);
      if (value.appId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.appId);
      if (!Objects.equals(value.btnText, "")) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.btnText);
      if (!Objects.equals(value.materialUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.materialUrl);
      if (!Objects.equals(value.bookPlatformEventId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.bookPlatformEventId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AppointmentInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.bookPlatformEventId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.bookPlatformEventId);
      if (!Objects.equals(value.materialUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.materialUrl);
      if (!Objects.equals(value.btnText, "")) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.btnText);
      if (value.appId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.appId);
      Track.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.trackings);
      if (!Objects.equals(value.instantUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.instantUrl);
      if (!Objects.equals(value.targetUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.targetUrl);
      if (!Objects.equals(value.deeplinkUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.deeplinkUrl);
      if (!Objects.equals(value.memo, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.memo);
      if (value.alertType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.alertType);
      if (value.alertAheadTime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.alertAheadTime);
      if (value.endTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endTime);
      if (value.beginTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.beginTime);
      if (!Objects.equals(value.desc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.desc);
      if (!Objects.equals(value.title, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
      if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
    }

    @Override
    public AppointmentInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields, so both
      // calls stay paired around the loop.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated scalar tag overwrites
      // the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.beginTime(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.endTime(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.alertAheadTime(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.alertType(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.memo(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.deeplinkUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.targetUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.instantUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Appends one element per tag-13 entry instead of replacing the list, which keeps every
          // entry that arrives.
          case 13: builder.trackings.add(Track.ADAPTER.decode(reader)); break;
          case 14: builder.appId(ProtoAdapter.INT64.decode(reader)); break;
          case 15: builder.btnText(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.materialUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.bookPlatformEventId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags this schema does not know are buffered by the reader rather than failing the
            // decode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Decoded strings are never null, so the build here passes the constructor's checks. Fields
      // missing from the input keep the builder defaults of zero and "".
      return builder.build();
    }

    @Override
    public AppointmentInfo redact(AppointmentInfo value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.trackings, Track.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
