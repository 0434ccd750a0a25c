/*
 * Holds one immutable proto3 record of about twenty scalar and string values plus a repeated list
 * of AppLabel messages, and converts it to and from the protobuf wire format with the Wire
 * runtime. Values are gathered in the mutable Builder, either by hand or by the adapter's decode
 * loop, and build() hands them to the constructor, which rejects null strings and freezes the
 * label list. newBuilder() goes the other way, so a copy can be edited and rebuilt. The nested
 * adapter sizes, writes, reads and redacts instances. It skips every scalar or string that holds
 * its default value, and it keeps tags it does not recognise as raw bytes so they survive a decode
 * and re-encode round trip.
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

public final class AppInfo extends Message<AppInfo, AppInfo.Builder> {
  /**
   * Shared adapter used by Message for encode(), decode and toByteArray, and referenced by any
   * message that embeds an AppInfo; it is built once when the class loads.
   */
  public static final ProtoAdapter<AppInfo> ADAPTER = new ProtoAdapter_AppInfo();

  /**
   * Wire messages are Serializable, so this fixes the serialized form's version number at zero.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Encoded as a fixed 4-byte float under tag 1. OMIT_IDENTITY means a value equal to the proto3
   * default (here 0) is left off the wire, so a reader cannot tell "set to 0" apart from "absent".
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final float grade;

  /**
   * Like every string field here, this is never null on a built instance (the constructor throws),
   * and the empty string is its default, which is left off the wire.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String dlDesc;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int dlCount;

  /**
   * INT64 values go out as base-128 varints, so small positive numbers take few bytes, while
   * negative ones always take ten.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long appUpdateTime;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String icon;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int size;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String sizeDesc;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String desc;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String versionName;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long versionCode;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long versionId;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long downloadCount;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int catLev1;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String dynamicIconUrl;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long appSize;

  /**
   * The only repeated field. It holds the immutable list made in the constructor, is empty rather
   * than null when nothing was set, and each element is written as its own length-delimited record
   * under tag 16.
   */
  @WireField(
      tag = 16,
      adapter = "com.ixtavio.acs.mixapi.proto.AppLabel#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AppLabel> appLabels;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int catLev2;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int catLev3;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String developer;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String privacyJump;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String permissionJump;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String appDescUrl;

  /**
   * Copies every builder value into the final fields. Each string is checked for null before it is
   * assigned, so a half-filled builder fails here with an IllegalArgumentException that names the
   * offending builder field. unknownFields holds raw bytes for tags this class does not know and
   * is kept for re-encoding.
   */
  public AppInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.grade = builder.grade;
    // The checks follow field order, so when several strings are null only the first one, dlDesc
    // here, is reported.
    if (builder.dlDesc == null) {
      throw new IllegalArgumentException("builder.dlDesc == null");
    }
    this.dlDesc = builder.dlDesc;
    this.dlCount = builder.dlCount;
    this.appUpdateTime = builder.appUpdateTime;
    if (builder.icon == null) {
      throw new IllegalArgumentException("builder.icon == null");
    }
    this.icon = builder.icon;
    this.size = builder.size;
    if (builder.sizeDesc == null) {
      throw new IllegalArgumentException("builder.sizeDesc == null");
    }
    this.sizeDesc = builder.sizeDesc;
    if (builder.desc == null) {
      throw new IllegalArgumentException("builder.desc == null");
    }
    this.desc = builder.desc;
    if (builder.versionName == null) {
      throw new IllegalArgumentException("builder.versionName == null");
    }
    this.versionName = builder.versionName;
    this.versionCode = builder.versionCode;
    this.versionId = builder.versionId;
    this.downloadCount = builder.downloadCount;
    this.catLev1 = builder.catLev1;
    if (builder.dynamicIconUrl == null) {
      throw new IllegalArgumentException("builder.dynamicIconUrl == null");
    }
    this.dynamicIconUrl = builder.dynamicIconUrl;
    this.appSize = builder.appSize;
    // Takes a copy, so later changes to the builder's list cannot reach this message. The first
    // argument only names the field in any error the copy raises.
    this.appLabels = Internal.immutableCopyOf("appLabels", builder.appLabels);
    this.catLev2 = builder.catLev2;
    this.catLev3 = builder.catLev3;
    if (builder.developer == null) {
      throw new IllegalArgumentException("builder.developer == null");
    }
    this.developer = builder.developer;
    if (builder.privacyJump == null) {
      throw new IllegalArgumentException("builder.privacyJump == null");
    }
    this.privacyJump = builder.privacyJump;
    if (builder.permissionJump == null) {
      throw new IllegalArgumentException("builder.permissionJump == null");
    }
    this.permissionJump = builder.permissionJump;
    if (builder.appDescUrl == null) {
      throw new IllegalArgumentException("builder.appDescUrl == null");
    }
    this.appDescUrl = builder.appDescUrl;
  }

  /**
   * Returns a builder preloaded with this message's values, for making a changed copy; the message
   * itself is left untouched.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.grade = grade;
    builder.dlDesc = dlDesc;
    builder.dlCount = dlCount;
    builder.appUpdateTime = appUpdateTime;
    builder.icon = icon;
    builder.size = size;
    builder.sizeDesc = sizeDesc;
    builder.desc = desc;
    builder.versionName = versionName;
    builder.versionCode = versionCode;
    builder.versionId = versionId;
    builder.downloadCount = downloadCount;
    builder.catLev1 = catLev1;
    builder.dynamicIconUrl = dynamicIconUrl;
    builder.appSize = appSize;
    // The builder gets its own mutable copy, because decode and callers may add to
    // builder.appLabels in place, and the frozen list stored in the message cannot take additions.
    builder.appLabels = Internal.copyOf(appLabels);
    builder.catLev2 = catLev2;
    builder.catLev3 = catLev3;
    builder.developer = developer;
    builder.privacyJump = privacyJump;
    builder.permissionJump = permissionJump;
    builder.appDescUrl = appDescUrl;
    // Without this, a message built from the returned builder would lose any tags this class does
    // not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when all 22 fields and the raw unknown-field bytes match, so the
   * same data decoded from inputs that carry different unknown tags compares unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppInfo)) return false;
    AppInfo o = (AppInfo) other;
    // Primitives are boxed for Internal.equals. For grade, hashCode uses Float.hashCode, which
    // tells -0.0 apart from 0.0, so those two values also hash differently.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(grade, o.grade)
        && Internal.equals(dlDesc, o.dlDesc)
        && Internal.equals(dlCount, o.dlCount)
        && Internal.equals(appUpdateTime, o.appUpdateTime)
        && Internal.equals(icon, o.icon)
        && Internal.equals(size, o.size)
        && Internal.equals(sizeDesc, o.sizeDesc)
        && Internal.equals(desc, o.desc)
        && Internal.equals(versionName, o.versionName)
        && Internal.equals(versionCode, o.versionCode)
        && Internal.equals(versionId, o.versionId)
        && Internal.equals(downloadCount, o.downloadCount)
        && Internal.equals(catLev1, o.catLev1)
        && Internal.equals(dynamicIconUrl, o.dynamicIconUrl)
        && Internal.equals(appSize, o.appSize)
        && appLabels.equals(o.appLabels)
        && Internal.equals(catLev2, o.catLev2)
        && Internal.equals(catLev3, o.catLev3)
        && Internal.equals(developer, o.developer)
        && Internal.equals(privacyJump, o.privacyJump)
        && Internal.equals(permissionJump, o.permissionJump)
        && Internal.equals(appDescUrl, o.appDescUrl);
  }

  /**
   * Computes the hash once and caches it in the hashCode field inherited from Message. Since every
   * field is final, the cached value stays valid for the object's lifetime.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks "not yet computed". A message whose hash happens to come out as 0 is recomputed
    // on each call, which gives the same result each time, only more slowly.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with int overflow wrapping
      // silently. For example, starting from 0 with grade 0.0 gives 0*37+0 = 0, and then an empty
      // dlDesc adds "".hashCode(), which is also 0.
      result = result * 37 + Float.hashCode(grade);
      result = result * 37 + (dlDesc != null ? dlDesc.hashCode() : 0);
      result = result * 37 + Integer.hashCode(dlCount);
      result = result * 37 + Long.hashCode(appUpdateTime);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + Integer.hashCode(size);
      result = result * 37 + (sizeDesc != null ? sizeDesc.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (versionName != null ? versionName.hashCode() : 0);
      result = result * 37 + Long.hashCode(versionCode);
      result = result * 37 + Long.hashCode(versionId);
      result = result * 37 + Long.hashCode(downloadCount);
      result = result * 37 + Integer.hashCode(catLev1);
      result = result * 37 + (dynamicIconUrl != null ? dynamicIconUrl.hashCode() : 0);
      result = result * 37 + Long.hashCode(appSize);
      result = result * 37 + appLabels.hashCode();
      result = result * 37 + Integer.hashCode(catLev2);
      result = result * 37 + Integer.hashCode(catLev3);
      result = result * 37 + (developer != null ? developer.hashCode() : 0);
      result = result * 37 + (privacyJump != null ? privacyJump.hashCode() : 0);
      result = result * 37 + (permissionJump != null ? permissionJump.hashCode() : 0);
      result = result * 37 + (appDescUrl != null ? appDescUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds a readable dump for logs and debugging, not for parsing. Numbers always appear, strings
   * pass through Internal.sanitize first, and the label list appears only when it is non-empty.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part starts with ", " so that no part has to be handled as the first; the first two
    // characters are replaced at the end.
    builder.append(", grade=").append(grade);
    if (dlDesc != null) builder.append(", dlDesc=").append(Internal.sanitize(dlDesc));
    builder.append(", dlCount=").append(dlCount);
    builder.append(", appUpdateTime=").append(appUpdateTime);
    if (icon != null) builder.append(", icon=").append(Internal.sanitize(icon));
    builder.append(", size=").append(size);
    if (sizeDesc != null) builder.append(", sizeDesc=").append(Internal.sanitize(sizeDesc));
    if (desc != null) builder.append(", desc=").append(Internal.sanitize(desc));
    if (versionName != null) builder.append(", versionName=").append(Internal.sanitize(versionName));
    builder.append(", versionCode=").append(versionCode);
    builder.append(", versionId=").append(versionId);
    builder.append(", downloadCount=").append(downloadCount);
    builder.append(", catLev1=").append(catLev1);
    if (dynamicIconUrl != null) builder.append(", dynamicIconUrl=").append(Internal.sanitize(dynamicIconUrl));
    builder.append(", appSize=").append(appSize);
    // An empty list is left out. A message with no labels therefore prints no appLabels entry at
    // all, rather than appLabels=[].
    if (!appLabels.isEmpty()) builder.append(", appLabels=").append(appLabels);
    builder.append(", catLev2=").append(catLev2);
    builder.append(", catLev3=").append(catLev3);
    if (developer != null) builder.append(", developer=").append(Internal.sanitize(developer));
    if (privacyJump != null) builder.append(", privacyJump=").append(Internal.sanitize(privacyJump));
    if (permissionJump != null) builder.append(", permissionJump=").append(Internal.sanitize(permissionJump));
    if (appDescUrl != null) builder.append(", appDescUrl=").append(Internal.sanitize(appDescUrl));
    // Swaps the leading ", " for the type name and closes the brace, so a default instance begins
    // "AppInfo{grade=0.0, dlDesc=, dlCount=0".
    return builder.replace(0, 2, "AppInfo{").append('}').toString();
  }

  /**
   * Mutable, not thread-safe holder for the values of one AppInfo. Its fields are public and may
   * be set directly or through the chained setters, and only build() checks them.
   */
  public static final class Builder extends Message.Builder<AppInfo, Builder> {
    public float grade;

    public String dlDesc;

    public int dlCount;

    public long appUpdateTime;

    public String icon;

    public int size;

    public String sizeDesc;

    public String desc;

    public String versionName;

    public long versionCode;

    public long versionId;

    public long downloadCount;

    public int catLev1;

    public String dynamicIconUrl;

    public long appSize;

    public List<AppLabel> appLabels;

    public int catLev2;

    public int catLev3;

    public String developer;

    public String privacyJump;

    public String permissionJump;

    public String appDescUrl;

    /**
     * Starts every field at its proto3 default, with "" for strings, 0 for numbers and an empty
     * mutable list, so a builder that is never touched still passes the constructor's null checks.
     */
    public Builder() {
      grade = 0F;
      dlDesc = "";
      dlCount = 0;
      appUpdateTime = 0L;
      icon = "";
      size = 0;
      sizeDesc = "";
      desc = "";
      versionName = "";
      versionCode = 0L;
      versionId = 0L;
      downloadCount = 0L;
      catLev1 = 0;
      dynamicIconUrl = "";
      appSize = 0L;
      appLabels = Internal.newMutableList();
      catLev2 = 0;
      catLev3 = 0;
      developer = "";
      privacyJump = "";
      permissionJump = "";
      appDescUrl = "";
    }

    /**
     * This setter and the other scalar and string setters store their argument as given. Passing
     * null to a string setter is accepted here and only fails later, in build().
     */
    public Builder grade(float grade) {
      this.grade = grade;
      return this;
    }

    public Builder dlDesc(String dlDesc) {
      this.dlDesc = dlDesc;
      return this;
    }

    public Builder dlCount(int dlCount) {
      this.dlCount = dlCount;
      return this;
    }

    public Builder appUpdateTime(long appUpdateTime) {
      this.appUpdateTime = appUpdateTime;
      return this;
    }

    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    public Builder size(int size) {
      this.size = size;
      return this;
    }

    public Builder sizeDesc(String sizeDesc) {
      this.sizeDesc = sizeDesc;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder versionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    public Builder versionCode(long versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    public Builder versionId(long versionId) {
      this.versionId = versionId;
      return this;
    }

    public Builder downloadCount(long downloadCount) {
      this.downloadCount = downloadCount;
      return this;
    }

    public Builder catLev1(int catLev1) {
      this.catLev1 = catLev1;
      return this;
    }

    public Builder dynamicIconUrl(String dynamicIconUrl) {
      this.dynamicIconUrl = dynamicIconUrl;
      return this;
    }

    public Builder appSize(long appSize) {
      this.appSize = appSize;
      return this;
    }

    /**
     * Replaces the whole list rather than appending to it, and rejects a list that contains a null
     * element at once instead of waiting for build().
     */
    public Builder appLabels(List<AppLabel> appLabels) {
      Internal.checkElementsNotNull(appLabels);
      // Keeps the caller's list object itself. decode adds to builder.appLabels directly, so a
      // list passed here must allow additions if decoding continues on the same builder.
      this.appLabels = appLabels;
      return this;
    }

    public Builder catLev2(int catLev2) {
      this.catLev2 = catLev2;
      return this;
    }

    public Builder catLev3(int catLev3) {
      this.catLev3 = catLev3;
      return this;
    }

    public Builder developer(String developer) {
      this.developer = developer;
      return this;
    }

    public Builder privacyJump(String privacyJump) {
      this.privacyJump = privacyJump;
      return this;
    }

    public Builder permissionJump(String permissionJump) {
      this.permissionJump = permissionJump;
      return this;
    }

    public Builder appDescUrl(String appDescUrl) {
      this.appDescUrl = appDescUrl;
      return this;
    }

    /**
     * Passes the builder and its collected unknown-field bytes to the constructor, which is where
     * null strings are rejected. A builder can be built again after more changes, and each build
     * gives a separate message.
     */
    @Override
    public AppInfo build() {
      return new AppInfo(this, super.buildUnknownFields());
    }
  }

  /**
   * Binary codec for AppInfo. encodedSize and both encode overloads must skip exactly the same
   * default-valued fields, or the length prefix written for an embedded AppInfo would not match
   * the bytes that follow it.
   */
  private static final class ProtoAdapter_AppInfo extends ProtoAdapter<AppInfo> {
    public ProtoAdapter_AppInfo() {
      // LENGTH_DELIMITED because an embedded message is written as a length followed by its bytes.
      // The type URL and the .proto file name are metadata that Wire uses, for example when the
      // message is packed into an Any.
      super(FieldEncoding.LENGTH_DELIMITED, AppInfo.class, "type.googleapis.com/proto.AppInfo", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    /**
     * Adds up the bytes each present field will take, including its tag key, plus the raw
     * unknown-field bytes, and returns the same total that encode produces.
     */
    @Override
    public int encodedSize(AppInfo value) {
      // Worked sizes: grade 4.5 costs a 1-byte key plus 4 bytes, so 5 bytes; dlDesc "abc" costs 1
      // + 1 length byte + 3, also 5; size -1 costs 1 + 10 bytes of sign-extended varint, so 11.
      // Tags 16 to 22 need a 2-byte key, because the key for tag 16 is (16<<3)|2 = 130, which is
      // over 127.
      return (Float.valueOf(value.grade).equals(0F) ? 0 : ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.grade))
          + (Objects.equals(value.dlDesc, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.dlDesc))
          + (Integer.valueOf(value.dlCount).equals(0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(3, value.dlCount))
          + (Long.valueOf(value.appUpdateTime).equals(0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(4, value.appUpdateTime))
          + (Objects.equals(value.icon, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(5, value.icon))
          + (Integer.valueOf(value.size).equals(0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(6, value.size))
          + (Objects.equals(value.sizeDesc, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(7, value.sizeDesc))
          + (Objects.equals(value.desc, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(8, value.desc))
          + (Objects.equals(value.versionName, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(9, value.versionName))
          + (Long.valueOf(value.versionCode).equals(0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(10, value.versionCode))
          + (Long.valueOf(value.versionId).equals(0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(11, value.versionId))
          + (Long.valueOf(value.downloadCount).equals(0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(12, value.downloadCount))
          + (Integer.valueOf(value.catLev1).equals(0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(13, value.catLev1))
          + (Objects.equals(value.dynamicIconUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(14, value.dynamicIconUrl))
          + (Long.valueOf(value.appSize).equals(0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(15, value.appSize))
          + AppLabel.ADAPTER.asRepeated().encodedSizeWithTag(16, value.appLabels)
          + (Integer.valueOf(value.catLev2).equals(0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(17, value.catLev2))
          + (Integer.valueOf(value.catLev3).equals(0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(18, value.catLev3))
          + (Objects.equals(value.developer, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(19, value.developer))
          + (Objects.equals(value.privacyJump, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(20, value.privacyJump))
          + (Objects.equals(value.permissionJump, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(21, value.permissionJump))
          + (Objects.equals(value.appDescUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(22, value.appDescUrl))
          + value.unknownFields().size();
    }

    /**
     * Writes the present fields in ascending tag order, followed by the preserved unknown bytes.
     */
    @Override
    public void encode(ProtoWriter writer, AppInfo value) throws IOException {
      // Float.equals compares bit patterns, so -0.0 counts as different from 0 and is written, and
      // so is NaN; only positive 0.0 is skipped.
      if (!Float.valueOf(value.grade).equals(0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.grade);
      if (!Objects.equals(value.dlDesc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.dlDesc);
      if (!Integer.valueOf(value.dlCount).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.dlCount);
      if (!Long.valueOf(value.appUpdateTime).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.appUpdateTime);
      if (!Objects.equals(value.icon, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.icon);
      if (!Integer.valueOf(value.size).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.size);
      if (!Objects.equals(value.sizeDesc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sizeDesc);
      if (!Objects.equals(value.desc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.desc);
      if (!Objects.equals(value.versionName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.versionName);
      if (!Long.valueOf(value.versionCode).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.versionCode);
      if (!Long.valueOf(value.versionId).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.versionId);
      if (!Long.valueOf(value.downloadCount).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.downloadCount);
      if (!Integer.valueOf(value.catLev1).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.catLev1);
      if (!Objects.equals(value.dynamicIconUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.dynamicIconUrl);
      if (!Long.valueOf(value.appSize).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.appSize);
      // Called even for an empty list, which writes nothing. Each label is written as its own
      // tag-16 record rather than packed, so readers see repeated tag-16 entries.
      AppLabel.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.appLabels);
      if (!Integer.valueOf(value.catLev2).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.catLev2);
      if (!Integer.valueOf(value.catLev3).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.catLev3);
      if (!Objects.equals(value.developer, "")) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.developer);
      if (!Objects.equals(value.privacyJump, "")) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.privacyJump);
      if (!Objects.equals(value.permissionJump, "")) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.permissionJump);
      if (!Objects.equals(value.appDescUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.appDescUrl);
      // Unknown fields go out last, after all known tags, so their original relative order is lost
      // on a round trip.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its buffer from the end toward the front. Writing the unknown bytes
     * first and the tags from 22 down to 1 therefore yields the same byte order as the forward
     * encode method above.
     */
    @Override
    public void encode(ReverseProtoWriter writer, AppInfo value) throws IOException {
      // Written first so that it lands last in the output, matching the forward writer.
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.appDescUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.appDescUrl);
      if (!Objects.equals(value.permissionJump, "")) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.permissionJump);
      if (!Objects.equals(value.privacyJump, "")) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.privacyJump);
      if (!Objects.equals(value.developer, "")) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.developer);
      if (!Integer.valueOf(value.catLev3).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.catLev3);
      if (!Integer.valueOf(value.catLev2).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.catLev2);
      AppLabel.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.appLabels);
      if (!Long.valueOf(value.appSize).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.appSize);
      if (!Objects.equals(value.dynamicIconUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.dynamicIconUrl);
      if (!Integer.valueOf(value.catLev1).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.catLev1);
      if (!Long.valueOf(value.downloadCount).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.downloadCount);
      if (!Long.valueOf(value.versionId).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.versionId);
      if (!Long.valueOf(value.versionCode).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.versionCode);
      if (!Objects.equals(value.versionName, "")) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.versionName);
      if (!Objects.equals(value.desc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.desc);
      if (!Objects.equals(value.sizeDesc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sizeDesc);
      if (!Integer.valueOf(value.size).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.size);
      if (!Objects.equals(value.icon, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.icon);
      if (!Long.valueOf(value.appUpdateTime).equals(0L)) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.appUpdateTime);
      if (!Integer.valueOf(value.dlCount).equals(0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.dlCount);
      if (!Objects.equals(value.dlDesc, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.dlDesc);
      if (!Float.valueOf(value.grade).equals(0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.grade);
    }

    /**
     * Reads tag by tag until the end of this message and routes each value to its builder setter.
     * Tags that are absent keep the builder defaults, so decoding an empty input gives an
     * all-default AppInfo rather than failing.
     */
    @Override
    public AppInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end, so nested reads stop at the right place.
      // It must be passed back to endMessageAndGetUnknownFields when the loop is done.
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes for this message run out.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that appears more than once simply overwrites the earlier value, so the
          // last occurrence wins.
          case 1: builder.grade(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: builder.dlDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.dlCount(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.appUpdateTime(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.size(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.sizeDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.versionName(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.versionCode(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.versionId(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.downloadCount(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.catLev1(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.dynamicIconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.appSize(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-16 record appends one label, so labels keep the order in which they appear on
          // the wire.
          case 16: builder.appLabels.add(AppLabel.ADAPTER.decode(reader)); break;
          case 17: builder.catLev2(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.catLev3(ProtoAdapter.INT32.decode(reader)); break;
          case 19: builder.developer(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.privacyJump(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.permissionJump(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.appDescUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept rather than dropped, so a newer sender's extra
            // fields survive re-encoding by this code.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the bytes collected from the unknown tags before building, which makes them part
      // of equals and of re-encoding.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Produces a copy that is fit for logging. No field of AppInfo itself is marked as redacted,
     * so all of its own values stay as they are.
     */
    @Override
    public AppInfo redact(AppInfo value) {
      Builder builder = value.newBuilder();
      // Each label is replaced in the copy's mutable list by AppLabel.ADAPTER's redacted form.
      Internal.redactElements(builder.appLabels, AppLabel.ADAPTER);
      // Unknown bytes are dropped, because their contents cannot be checked for values that should
      // be redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
