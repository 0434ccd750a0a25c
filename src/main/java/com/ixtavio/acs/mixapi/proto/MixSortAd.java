/*
 * Defines an immutable proto3 message with ten fields, a mutable Builder that gathers values for
 * it, and a Wire adapter that turns messages into protobuf bytes and back. Decoding fills a fresh
 * Builder tag by tag and then calls build(), so every decoded message passes the same constructor
 * checks as one built by hand. Encoding writes a scalar field only when it differs from its proto3
 * default, while the map is always handed to its own adapter. Tags this class does not know are
 * kept as raw bytes and written back on encode, so a decode followed by an encode keeps them.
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

public final class MixSortAd extends Message<MixSortAd, MixSortAd.Builder> {
  /**
   * Every constructor passes this adapter to the superclass, and it handles encoding, decoding and
   * redaction for all instances.
   */
  public static final ProtoAdapter<MixSortAd> ADAPTER = new ProtoAdapter_MixSortAd();

  private static final long serialVersionUID = 0L;

  /**
   * OMIT_IDENTITY here and on the other scalar fields means the adapter skips the field when it
   * holds its default: the empty string, zero, ByteString.EMPTY or false. Those are also the
   * Builder's starting values.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int ecpm;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final ByteString adTransparent;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int detailIndex;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String callbackUrl;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean isAdvertorial;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String styleCode;

  /**
   * Without OMIT_IDENTITY the map is always given to its adapter. On the wire each entry is its
   * own tag-8 record holding a string key and a string value.
   */
  @WireField(
      tag = 8,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long ctrE6;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int adMode;

  /**
   * Builds a message with no preserved unknown fields.
   */
  public MixSortAd(String id, int ecpm, ByteString adTransparent, int detailIndex,
      String callbackUrl, boolean isAdvertorial, String styleCode, Map<String, String> ext,
      long ctrE6, int adMode) {
    this(id, ecpm, adTransparent, detailIndex, callbackUrl, isAdvertorial, styleCode, ext, ctrE6, adMode, ByteString.EMPTY);
  }

  /**
   * The four reference fields that hold scalars are null-checked and throw
   * IllegalArgumentException. ext goes through Internal.immutableCopyOf instead of being stored as
   * given, which is why newBuilder copies it back into a mutable map.
   */
  public MixSortAd(String id, int ecpm, ByteString adTransparent, int detailIndex,
      String callbackUrl, boolean isAdvertorial, String styleCode, Map<String, String> ext,
      long ctrE6, int adMode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (id == null) {
      throw new IllegalArgumentException("id == null");
    }
    this.id = id;
    this.ecpm = ecpm;
    if (adTransparent == null) {
      throw new IllegalArgumentException("adTransparent == null");
    }
    this.adTransparent = adTransparent;
    this.detailIndex = detailIndex;
    if (callbackUrl == null) {
      throw new IllegalArgumentException("callbackUrl == null");
    }
    this.callbackUrl = callbackUrl;
    this.isAdvertorial = isAdvertorial;
    if (styleCode == null) {
      throw new IllegalArgumentException("styleCode == null");
    }
    this.styleCode = styleCode;
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.ctrE6 = ctrE6;
    this.adMode = adMode;
  }

  /**
   * Copies every field and the unknown-field bytes, so changing the Builder and calling build()
   * gives a new message with this one left as it is. ext goes through Internal.copyOf because
   * decode and callers may put entries into builder.ext.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.ecpm = ecpm;
    builder.adTransparent = adTransparent;
    builder.detailIndex = detailIndex;
    builder.callbackUrl = callbackUrl;
    builder.isAdvertorial = isAdvertorial;
    builder.styleCode = styleCode;
    builder.ext = Internal.copyOf(ext);
    builder.ctrE6 = ctrE6;
    builder.adMode = adMode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count toward equality. Two messages with the same ten fields but different
   * preserved bytes are therefore not equal, and ext uses Map.equals, so entry order does not
   * matter.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MixSortAd)) return false;
    MixSortAd o = (MixSortAd) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(ecpm, o.ecpm)
        && Internal.equals(adTransparent, o.adTransparent)
        && Internal.equals(detailIndex, o.detailIndex)
        && Internal.equals(callbackUrl, o.callbackUrl)
        && Internal.equals(isAdvertorial, o.isAdvertorial)
        && Internal.equals(styleCode, o.styleCode)
        && ext.equals(o.ext)
        && Internal.equals(ctrE6, o.ctrE6)
        && Internal.equals(adMode, o.adMode);
  }

  /**
   * Folds each field into the running value with multiplier 37 in declaration order, starting from
   * the unknown-field hash. With a start of 0 and two fields hashing to 1 and 2, the result is
   * (0*37+1)*37+2 = 39.
   */
  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A message
    // whose real hash is 0 therefore recomputes on each call and gets the same answer.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + Integer.hashCode(ecpm);
      result = result * 37 + (adTransparent != null ? adTransparent.hashCode() : 0);
      result = result * 37 + Integer.hashCode(detailIndex);
      result = result * 37 + (callbackUrl != null ? callbackUrl.hashCode() : 0);
      result = result * 37 + Boolean.hashCode(isAdvertorial);
      result = result * 37 + (styleCode != null ? styleCode.hashCode() : 0);
      result = result * 37 + ext.hashCode();
      result = result * 37 + Long.hashCode(ctrE6);
      result = result * 37 + Integer.hashCode(adMode);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each part begins with ", ", and the final replace swaps the first two characters for
   * "MixSortAd{". ecpm is always appended, so the text is never shorter than two characters. For
   * example, id "a" and ecpm 5 give "MixSortAd{id=a, ecpm=5, ...}". Strings pass through
   * Internal.sanitize, and ext appears only when non-empty.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(Internal.sanitize(id));
    builder.append(", ecpm=").append(ecpm);
    if (adTransparent != null) builder.append(", adTransparent=").append(adTransparent);
    builder.append(", detailIndex=").append(detailIndex);
    if (callbackUrl != null) builder.append(", callbackUrl=").append(Internal.sanitize(callbackUrl));
    builder.append(", isAdvertorial=").append(isAdvertorial);
    if (styleCode != null) builder.append(", styleCode=").append(Internal.sanitize(styleCode));
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    builder.append(", ctrE6=").append(ctrE6);
    builder.append(", adMode=").append(adMode);
    return builder.replace(0, 2, "MixSortAd{").append('}').toString();
  }

  /**
   * The public fields can be set directly or through the chained setters. Only ext validates its
   * input at set time, while a null string or ByteString fails later in build() through the
   * constructor's checks.
   */
  public static final class Builder extends Message.Builder<MixSortAd, Builder> {
    public String id;

    public int ecpm;

    public ByteString adTransparent;

    public int detailIndex;

    public String callbackUrl;

    public boolean isAdvertorial;

    public String styleCode;

    public Map<String, String> ext;

    public long ctrE6;

    public int adMode;

    /**
     * These defaults match the values the adapter omits, so a fresh Builder builds without error
     * and encodes to no known-field bytes.
     */
    public Builder() {
      id = "";
      ecpm = 0;
      adTransparent = ByteString.EMPTY;
      detailIndex = 0;
      callbackUrl = "";
      isAdvertorial = false;
      styleCode = "";
      ext = Internal.newMutableMap();
      ctrE6 = 0L;
      adMode = 0;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder ecpm(int ecpm) {
      this.ecpm = ecpm;
      return this;
    }

    public Builder adTransparent(ByteString adTransparent) {
      this.adTransparent = adTransparent;
      return this;
    }

    public Builder detailIndex(int detailIndex) {
      this.detailIndex = detailIndex;
      return this;
    }

    public Builder callbackUrl(String callbackUrl) {
      this.callbackUrl = callbackUrl;
      return this;
    }

    public Builder isAdvertorial(boolean isAdvertorial) {
      this.isAdvertorial = isAdvertorial;
      return this;
    }

    public Builder styleCode(String styleCode) {
      this.styleCode = styleCode;
      return this;
    }

    /**
     * Rejects null entries up front, then keeps the caller's map object itself. The copy into the
     * message is made only in build().
     */
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder ctrE6(long ctrE6) {
      this.ctrE6 = ctrE6;
      return this;
    }

    public Builder adMode(int adMode) {
      this.adMode = adMode;
      return this;
    }

    /**
     * Unknown-field bytes added through addUnknownFields or newBuilder are passed in here.
     */
    @Override
    public MixSortAd build() {
      return new MixSortAd(id, ecpm, adTransparent, detailIndex, callbackUrl, isAdvertorial, styleCode, ext, ctrE6, adMode, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED is the wire type used when this message is embedded in another. The proto
   * file name and PROTO_3 syntax are metadata for the adapter.
   */
  private static final class ProtoAdapter_MixSortAd extends ProtoAdapter<MixSortAd> {
    /**
     * Null until the first extAdapter() call, which stores the map adapter here for later calls.
     */
    private ProtoAdapter<Map<String, String>> ext;

    public ProtoAdapter_MixSortAd() {
      super(FieldEncoding.LENGTH_DELIMITED, MixSortAd.class, "type.googleapis.com/proto.MixSortAd", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    private ProtoAdapter<Map<String, String>> extAdapter() {
      if (ext == null) {
        ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      }
      return ext;
    }

    /**
     * Must agree byte for byte with both encode methods, since a field left out of the size must
     * also be left out of the output. For example, id "ab" adds 4 bytes (one key byte, one length
     * byte, two characters), and ecpm 0 adds nothing. An empty ext map contributes no entries.
     */
    @Override
    public int encodedSize(MixSortAd value) {
      return (Objects.equals(value.id, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.id))
          + (Objects.equals(value.ecpm, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(2, value.ecpm))
          + (Objects.equals(value.adTransparent, ByteString.EMPTY) ? 0 : ProtoAdapter.BYTES.encodedSizeWithTag(3, value.adTransparent))
          + (Objects.equals(value.detailIndex, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(4, value.detailIndex))
          + (Objects.equals(value.callbackUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(5, value.callbackUrl))
          + (Objects.equals(value.isAdvertorial, false) ? 0 : ProtoAdapter.BOOL.encodedSizeWithTag(6, value.isAdvertorial))
          + (Objects.equals(value.styleCode, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(7, value.styleCode))
          + extAdapter().encodedSizeWithTag(8, value.ext)
          + (Objects.equals(value.ctrE6, 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(9, value.ctrE6))
          + (Objects.equals(value.adMode, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(10, value.adMode))
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order, then appends the preserved unknown bytes unchanged.
     */
    @Override
    public void encode(ProtoWriter writer, MixSortAd value) throws IOException {
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (!Objects.equals(value.ecpm, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ecpm);
      if (!Objects.equals(value.adTransparent, ByteString.EMPTY)) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.adTransparent);
      if (!Objects.equals(value.detailIndex, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.detailIndex);
      if (!Objects.equals(value.callbackUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.callbackUrl);
      if (!Objects.equals(value.isAdvertorial, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.isAdvertorial);
      if (!Objects.equals(value.styleCode, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.styleCode);
      extAdapter().encodeWithTag(writer, 8, value.ext);
      if (!Objects.equals(value.ctrE6, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.ctrE6);
      if (!Objects.equals(value.adMode, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.adMode);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * A ReverseProtoWriter fills its output from the end backwards. Calls therefore run in the
     * opposite order (unknown bytes first, then tag 10 down to 1) to produce the same layout as
     * the forward encode.
     */
    @Override
    public void encode(ReverseProtoWriter writer, MixSortAd value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.adMode, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.adMode);
      if (!Objects.equals(value.ctrE6, 0L)) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.ctrE6);
      extAdapter().encodeWithTag(writer, 8, value.ext);
      if (!Objects.equals(value.styleCode, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.styleCode);
      if (!Objects.equals(value.isAdvertorial, false)) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.isAdvertorial);
      if (!Objects.equals(value.callbackUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.callbackUrl);
      if (!Objects.equals(value.detailIndex, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.detailIndex);
      if (!Objects.equals(value.adTransparent, ByteString.EMPTY)) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.adTransparent);
      if (!Objects.equals(value.ecpm, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ecpm);
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
    }

    /**
     * Fields absent from the input keep the Builder's proto3 defaults. A repeated scalar tag
     * overwrites the earlier value, so the last one read wins.
     */
    @Override
    public MixSortAd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when the message started by beginMessage has been fully read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ecpm(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.adTransparent(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: builder.detailIndex(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.callbackUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.isAdvertorial(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.styleCode(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-8 record decodes to its own map, which is merged into builder.ext. A key seen
          // again replaces its earlier value.
          case 8: builder.ext.putAll(extAdapter().decode(reader)); break;
          case 9: builder.ctrE6(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.adMode(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The reader records skipped fields under the current message token for collection
            // after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop and use the token from beginMessage, because it closes this
      // message and returns the unknown fields gathered inside it.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * No field is marked for redaction, so only the unknown fields are dropped and all ten known
     * values are kept.
     */
    @Override
    public MixSortAd redact(MixSortAd value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
