/*
 * Immutable protocol-buffer message with three optional text fields and one optional 64-bit id,
 * plus a builder to assemble it and a Wire adapter that reads and writes it in proto2 binary form.
 * Decoding runs through the adapter, which fills a Builder tag by tag and then calls build().
 * newBuilder() goes the other way, copying a message back into an editable builder. Tags this type
 * does not know are kept as raw bytes in unknownFields, written back after the known fields, and
 * counted in equals and hashCode.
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

public final class Topic extends Message<Topic, Topic.Builder> {
  /**
   * Shared stateless adapter, passed to every instance through the superclass constructor; all
   * encoding and decoding of Topic goes through it.
   */
  public static final ProtoAdapter<Topic> ADAPTER = new ProtoAdapter_Topic();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_ADID = 0L;

  public static final String DEFAULT_FOCUSIMGURL = "";

  public static final String DEFAULT_MOREBTNTEXT = "";

  public static final String DEFAULT_MOREBTNURL = "";

  /**
   * 轮点图
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String focusImgUrl;

  /**
   * "更多"的文案
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moreBtnText;

  /**
   * "更多"的跳转链接
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moreBtnUrl;

  /**
   * 广告id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long adId;

  public Topic(String focusImgUrl, String moreBtnText, String moreBtnUrl, Long adId) {
    this(focusImgUrl, moreBtnText, moreBtnUrl, adId, ByteString.EMPTY);
  }

  public Topic(String focusImgUrl, String moreBtnText, String moreBtnUrl, Long adId,
      ByteString unknownFields) {
    // The unknown bytes are held by the superclass, so two messages with equal fields but
    // different leftover tags compare unequal.
    super(ADAPTER, unknownFields);
    this.focusImgUrl = focusImgUrl;
    this.moreBtnText = moreBtnText;
    this.moreBtnUrl = moreBtnUrl;
    this.adId = adId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.focusImgUrl = focusImgUrl;
    builder.moreBtnText = moreBtnText;
    builder.moreBtnUrl = moreBtnUrl;
    builder.adId = adId;
    // Carries the unknown bytes over, so a message rebuilt from this builder re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Topic)) return false;
    Topic o = (Topic) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(focusImgUrl, o.focusImgUrl)
        && Internal.equals(moreBtnText, o.moreBtnText)
        && Internal.equals(moreBtnUrl, o.moreBtnUrl)
        && Internal.equals(adId, o.adId);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field from the superclass, and 0 means not yet computed, so a message
    // whose real hash is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field, so the same value in a different
      // field gives a different hash; a null field adds 0.
      result = result * 37 + (focusImgUrl != null ? focusImgUrl.hashCode() : 0);
      result = result * 37 + (moreBtnText != null ? moreBtnText.hashCode() : 0);
      result = result * 37 + (moreBtnUrl != null ? moreBtnUrl.hashCode() : 0);
      result = result * 37 + (adId != null ? adId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (focusImgUrl != null) builder.append(", focusImgUrl=").append(Internal.sanitize(focusImgUrl));
    if (moreBtnText != null) builder.append(", moreBtnText=").append(Internal.sanitize(moreBtnText));
    if (moreBtnUrl != null) builder.append(", moreBtnUrl=").append(Internal.sanitize(moreBtnUrl));
    if (adId != null) builder.append(", adId=").append(adId);
    // Every appended part starts with ", ", and replacing the first two characters turns that
    // leading separator into the prefix; with no field set the buffer is empty, the end index is
    // clamped to 0, and the result is "Topic{}".
    return builder.replace(0, 2, "Topic{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Topic, Builder> {
    public String focusImgUrl;

    public String moreBtnText;

    public String moreBtnUrl;

    public Long adId;

    public Builder() {
    }

    /**
     * 轮点图
     */
    public Builder focusImgUrl(String focusImgUrl) {
      this.focusImgUrl = focusImgUrl;
      return this;
    }

    /**
     * "更多"的文案
     */
    public Builder moreBtnText(String moreBtnText) {
      this.moreBtnText = moreBtnText;
      return this;
    }

    /**
     * "更多"的跳转链接
     */
    public Builder moreBtnUrl(String moreBtnUrl) {
      this.moreBtnUrl = moreBtnUrl;
      return this;
    }

    /**
     * 广告id
     */
    public Builder adId(Long adId) {
      this.adId = adId;
      return this;
    }

    @Override
    public Topic build() {
      // Unset fields stay null in the built message; no default value is filled in here.
      return new Topic(focusImgUrl, moreBtnText, moreBtnUrl, adId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Topic extends ProtoAdapter<Topic> {
    public ProtoAdapter_Topic() {
      super(FieldEncoding.LENGTH_DELIMITED, Topic.class, "type.googleapis.com/Topic", Syntax.PROTO_2, null, "response.proto");
    }

    @Override
    public int encodedSize(Topic value) {
      // Wire counts a null field as zero bytes, so unset fields add nothing to the size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.focusImgUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.moreBtnText)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.moreBtnUrl)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.adId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Topic value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.focusImgUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.moreBtnText);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.moreBtnUrl);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.adId);
      // Unknown bytes go last, after tags 1 to 4 in ascending order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Topic value) throws IOException {
      // The reverse writer fills its output from the end backwards, so unknown bytes first and
      // then tags 4 down to 1 gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.adId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.moreBtnUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.moreBtnText);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.focusImgUrl);
    }

    @Override
    public Topic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag that appears twice overwrites the
      // earlier value, so tag-4 entries of 5 then 9 leave adId as 9.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.focusImgUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.moreBtnText(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.moreBtnUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.adId(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Skipped tags are buffered by the reader and collected once the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Topic redact(Topic value) {
      // No field is marked for redaction, so all four fields are kept and only the unknown bytes
      // are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
