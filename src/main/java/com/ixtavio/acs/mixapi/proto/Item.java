/*
 * Defines one immutable protobuf message with sixteen tagged fields: ints, a long, strings, three
 * lists of nested messages and a string-to-string map. It also holds the message's mutable Builder
 * and its binary adapter. Callers fill a Builder and call build(), which runs the Item constructor
 * to reject null strings and freeze the collections; newBuilder() goes the other way for edits.
 * ProtoAdapter_Item decodes bytes into a Builder and encodes an Item back through either writer,
 * skipping default-valued scalars so its size estimate matches what is written. Tags the class
 * does not recognize survive a decode/encode round trip as unknown fields.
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

/**
 * The Wire Message base keeps the unknown-field bytes and the cached hash slot used below; every
 * field is final and the collections are read-only, so a built Item does not change.
 */
public final class Item extends Message<Item, Item.Builder> {
  /**
   * Passed to the superclass in the constructor so the base Message can encode itself; one
   * instance serves every Item.
   */
  public static final ProtoAdapter<Item> ADAPTER = new ProtoAdapter_Item();

  private static final long serialVersionUID = 0L;

  /**
   * 物料类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int itemType;

  /**
   * 标题
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String title;

  /**
   * 副标题
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String subTitle;

  /**
   * 跳转url
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String targetUrl;

  /**
   * 快应用
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String instantUrl;

  /**
   * 深度链接
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String dplUrl;

  /**
   * 物料内容
   */
  @WireField(
      tag = 7,
      adapter = "com.ixtavio.acs.mixapi.proto.Mat#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Mat> mats;

  /**
   * 监控列表
   */
  @WireField(
      tag = 8,
      adapter = "com.ixtavio.acs.mixapi.proto.Track#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Track> tracks;

  /**
   * 扩展字段
   */
  @WireField(
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final Map<String, String> ext;

  /**
   * 创意id
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final long creativeId;

  /**
   * 透传透出信息
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String transparent;

  /**
   * 创意标签
   */
  @WireField(
      tag = 12,
      adapter = "com.ixtavio.acs.mixapi.proto.Tag#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Tag> tags;

  /**
   * 视频url
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String videoUrl;

  /**
   * 视频时长
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int videoDuration;

  /**
   * 小程序appid
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String wechatAppletId;

  /**
   * 小程序跳转路径
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String wechatAppletPath;

  /**
   * Throws IllegalArgumentException naming the field for any null string, so a built Item never
   * holds a null string; primitives need no check. Lists and the map are stored as read-only
   * copies, so later changes to the builder do not reach this message.
   */
  public Item(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.itemType = builder.itemType;
    // The checks run in field order, so if both title and videoUrl are null, the message names
    // title.
    if (builder.title == null) {
      throw new IllegalArgumentException("builder.title == null");
    }
    this.title = builder.title;
    if (builder.subTitle == null) {
      throw new IllegalArgumentException("builder.subTitle == null");
    }
    this.subTitle = builder.subTitle;
    if (builder.targetUrl == null) {
      throw new IllegalArgumentException("builder.targetUrl == null");
    }
    this.targetUrl = builder.targetUrl;
    if (builder.instantUrl == null) {
      throw new IllegalArgumentException("builder.instantUrl == null");
    }
    this.instantUrl = builder.instantUrl;
    if (builder.dplUrl == null) {
      throw new IllegalArgumentException("builder.dplUrl == null");
    }
    this.dplUrl = builder.dplUrl;
    // The copy is made here because the Builder setters keep the caller's list by reference; this
    // is where the message stops sharing it.
    this.mats = Internal.immutableCopyOf("mats", builder.mats);
    this.tracks = Internal.immutableCopyOf("tracks", builder.tracks);
    this.ext = Internal.immutableCopyOf("ext", builder.ext);
    this.creativeId = builder.creativeId;
    if (builder.transparent == null) {
      throw new IllegalArgumentException("builder.transparent == null");
    }
    this.transparent = builder.transparent;
    this.tags = Internal.immutableCopyOf("tags", builder.tags);
    if (builder.videoUrl == null) {
      throw new IllegalArgumentException("builder.videoUrl == null");
    }
    this.videoUrl = builder.videoUrl;
    this.videoDuration = builder.videoDuration;
    if (builder.wechatAppletId == null) {
      throw new IllegalArgumentException("builder.wechatAppletId == null");
    }
    this.wechatAppletId = builder.wechatAppletId;
    if (builder.wechatAppletPath == null) {
      throw new IllegalArgumentException("builder.wechatAppletPath == null");
    }
    this.wechatAppletPath = builder.wechatAppletPath;
  }

  /**
   * Lists and map get fresh mutable copies because the message's own collections are read-only and
   * callers such as redact() change the builder's lists in place; unknown fields are carried over
   * so a rebuilt message keeps them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.itemType = itemType;
    builder.title = title;
    builder.subTitle = subTitle;
    builder.targetUrl = targetUrl;
    builder.instantUrl = instantUrl;
    builder.dplUrl = dplUrl;
    builder.mats = Internal.copyOf(mats);
    builder.tracks = Internal.copyOf(tracks);
    builder.ext = Internal.copyOf(ext);
    builder.creativeId = creativeId;
    builder.transparent = transparent;
    builder.tags = Internal.copyOf(tags);
    builder.videoUrl = videoUrl;
    builder.videoDuration = videoDuration;
    builder.wechatAppletId = wechatAppletId;
    builder.wechatAppletPath = wechatAppletPath;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared first. Lists must match element by element in order, while the map
   * matches on its entries regardless of order.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Item)) return false;
    Item o = (Item) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(itemType, o.itemType)
        && Internal.equals(title, o.title)
        && Internal.equals(subTitle, o.subTitle)
        && Internal.equals(targetUrl, o.targetUrl)
        && Internal.equals(instantUrl, o.instantUrl)
        && Internal.equals(dplUrl, o.dplUrl)
        && mats.equals(o.mats)
        && tracks.equals(o.tracks)
        && ext.equals(o.ext)
        && Internal.equals(creativeId, o.creativeId)
        && Internal.equals(transparent, o.transparent)
        && tags.equals(o.tags)
        && Internal.equals(videoUrl, o.videoUrl)
        && Internal.equals(videoDuration, o.videoDuration)
        && Internal.equals(wechatAppletId, o.wechatAppletId)
        && Internal.equals(wechatAppletPath, o.wechatAppletPath);
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed;
   * immutability keeps the cached value valid, and a hash that really is 0 is simply recomputed on
   * each call. Starting from the unknown fields, each field is added after multiplying by 37, in
   * tag order; a default empty string adds 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(itemType);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
      result = result * 37 + (targetUrl != null ? targetUrl.hashCode() : 0);
      result = result * 37 + (instantUrl != null ? instantUrl.hashCode() : 0);
      result = result * 37 + (dplUrl != null ? dplUrl.hashCode() : 0);
      result = result * 37 + mats.hashCode();
      result = result * 37 + tracks.hashCode();
      result = result * 37 + ext.hashCode();
      result = result * 37 + Long.hashCode(creativeId);
      result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
      result = result * 37 + tags.hashCode();
      result = result * 37 + (videoUrl != null ? videoUrl.hashCode() : 0);
      result = result * 37 + Integer.hashCode(videoDuration);
      result = result * 37 + (wechatAppletId != null ? wechatAppletId.hashCode() : 0);
      result = result * 37 + (wechatAppletPath != null ? wechatAppletPath.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Every part starts with a comma and space, and itemType is always appended first, so replacing
   * the first two characters yields the class prefix. For itemType 3 and title "a", ", itemType=3,
   * title=a" becomes "Item{itemType=3, title=a, ...}". The constructor refuses null strings, so
   * every string is printed even when empty; empty lists and an empty map are omitted.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", itemType=").append(itemType);
    if (title != null) builder.append(", title=").append(Internal.sanitize(title));
    if (subTitle != null) builder.append(", subTitle=").append(Internal.sanitize(subTitle));
    if (targetUrl != null) builder.append(", targetUrl=").append(Internal.sanitize(targetUrl));
    if (instantUrl != null) builder.append(", instantUrl=").append(Internal.sanitize(instantUrl));
    if (dplUrl != null) builder.append(", dplUrl=").append(Internal.sanitize(dplUrl));
    if (!mats.isEmpty()) builder.append(", mats=").append(mats);
    if (!tracks.isEmpty()) builder.append(", tracks=").append(tracks);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    builder.append(", creativeId=").append(creativeId);
    if (transparent != null) builder.append(", transparent=").append(Internal.sanitize(transparent));
    if (!tags.isEmpty()) builder.append(", tags=").append(tags);
    if (videoUrl != null) builder.append(", videoUrl=").append(Internal.sanitize(videoUrl));
    builder.append(", videoDuration=").append(videoDuration);
    if (wechatAppletId != null) builder.append(", wechatAppletId=").append(Internal.sanitize(wechatAppletId));
    if (wechatAppletPath != null) builder.append(", wechatAppletPath=").append(Internal.sanitize(wechatAppletPath));
    return builder.replace(0, 2, "Item{").append('}').toString();
  }

  /**
   * Used by callers and by the adapter's decode(). All fields are public and may be assigned
   * directly, which bypasses the element checks in the list and map setters; nothing else is
   * validated until build().
   */
  public static final class Builder extends Message.Builder<Item, Builder> {
    public int itemType;

    public String title;

    public String subTitle;

    public String targetUrl;

    public String instantUrl;

    public String dplUrl;

    public List<Mat> mats;

    public List<Track> tracks;

    public Map<String, String> ext;

    public long creativeId;

    public String transparent;

    public List<Tag> tags;

    public String videoUrl;

    public int videoDuration;

    public String wechatAppletId;

    public String wechatAppletPath;

    /**
     * Each field starts at its proto3 default, so build() on an untouched builder succeeds and
     * decode() can add to the lists without creating them first.
     */
    public Builder() {
      itemType = 0;
      title = "";
      subTitle = "";
      targetUrl = "";
      instantUrl = "";
      dplUrl = "";
      mats = Internal.newMutableList();
      tracks = Internal.newMutableList();
      ext = Internal.newMutableMap();
      creativeId = 0L;
      transparent = "";
      tags = Internal.newMutableList();
      videoUrl = "";
      videoDuration = 0;
      wechatAppletId = "";
      wechatAppletPath = "";
    }

    /**
     * 物料类型
     */
    public Builder itemType(int itemType) {
      this.itemType = itemType;
      return this;
    }

    /**
     * 标题
     */
    public Builder title(String title) {
      // A null is accepted here and only fails later, as an IllegalArgumentException from build();
      // the other string setters behave the same way.
      this.title = title;
      return this;
    }

    /**
     * 副标题
     */
    public Builder subTitle(String subTitle) {
      this.subTitle = subTitle;
      return this;
    }

    /**
     * 跳转url
     */
    public Builder targetUrl(String targetUrl) {
      this.targetUrl = targetUrl;
      return this;
    }

    /**
     * 快应用
     */
    public Builder instantUrl(String instantUrl) {
      this.instantUrl = instantUrl;
      return this;
    }

    /**
     * 深度链接
     */
    public Builder dplUrl(String dplUrl) {
      this.dplUrl = dplUrl;
      return this;
    }

    /**
     * 物料内容
     */
    public Builder mats(List<Mat> mats) {
      // Null elements are rejected now, but the caller's list itself is kept rather than a copy,
      // so later changes to it still show up until build() copies it; tracks() and tags() work the
      // same way.
      Internal.checkElementsNotNull(mats);
      this.mats = mats;
      return this;
    }

    /**
     * 监控列表
     */
    public Builder tracks(List<Track> tracks) {
      Internal.checkElementsNotNull(tracks);
      this.tracks = tracks;
      return this;
    }

    /**
     * 扩展字段
     */
    public Builder ext(Map<String, String> ext) {
      // The same null check applies to the map's entries, and the map is likewise kept by
      // reference.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    /**
     * 创意id
     */
    public Builder creativeId(long creativeId) {
      this.creativeId = creativeId;
      return this;
    }

    /**
     * 透传透出信息
     */
    public Builder transparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    /**
     * 创意标签
     */
    public Builder tags(List<Tag> tags) {
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    /**
     * 视频url
     */
    public Builder videoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
      return this;
    }

    /**
     * 视频时长
     */
    public Builder videoDuration(int videoDuration) {
      this.videoDuration = videoDuration;
      return this;
    }

    /**
     * 小程序appid
     */
    public Builder wechatAppletId(String wechatAppletId) {
      this.wechatAppletId = wechatAppletId;
      return this;
    }

    /**
     * 小程序跳转路径
     */
    public Builder wechatAppletPath(String wechatAppletPath) {
      this.wechatAppletPath = wechatAppletPath;
      return this;
    }

    /**
     * The unknown fields gathered so far go to the constructor, which does every null check.
     */
    @Override
    public Item build() {
      return new Item(this, super.buildUnknownFields());
    }
  }

  /**
   * Converts Item to and from the length-delimited binary form; its only state is the lazily built
   * adapter for the map field.
   */
  private static final class ProtoAdapter_Item extends ProtoAdapter<Item> {
    /**
     * Cache for extAdapter(); stays null until the first call that touches the map field.
     */
    private ProtoAdapter<Map<String, String>> ext;

    public ProtoAdapter_Item() {
      super(FieldEncoding.LENGTH_DELIMITED, Item.class, "type.googleapis.com/proto.Item", Syntax.PROTO_3, null, "MixResponse.proto");
    }

    /**
     * Must predict exactly the bytes encode() writes, so it uses the same skip rules: a scalar
     * equal to 0, 0L or "" adds nothing, as do empty lists and an empty map, and unknown fields
     * count at their raw length. With only itemType = 1 set, the total is 2: one byte for the
     * tag-1 key and one for the varint 1.
     */
    @Override
    public int encodedSize(Item value) {
      return (value.itemType == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(1, value.itemType))
          + (Objects.equals(value.title, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.title))
          + (Objects.equals(value.subTitle, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(3, value.subTitle))
          + (Objects.equals(value.targetUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(4, value.targetUrl))
          + (Objects.equals(value.instantUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(5, value.instantUrl))
          + (Objects.equals(value.dplUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(6, value.dplUrl))
          + Mat.ADAPTER.asRepeated().encodedSizeWithTag(7, value.mats)
          + Track.ADAPTER.asRepeated().encodedSizeWithTag(8, value.tracks)
          + extAdapter().encodedSizeWithTag(9, value.ext)
          + (value.creativeId == 0L ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(10, value.creativeId))
          + (Objects.equals(value.transparent, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(11, value.transparent))
          + Tag.ADAPTER.asRepeated().encodedSizeWithTag(12, value.tags)
          + (Objects.equals(value.videoUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(13, value.videoUrl))
          + (value.videoDuration == 0 ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(14, value.videoDuration))
          + (Objects.equals(value.wechatAppletId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(15, value.wechatAppletId))
          + (Objects.equals(value.wechatAppletPath, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(16, value.wechatAppletPath))
          + value.unknownFields().size();
    }

    /**
     * Fields are written in ascending tag order with the same skips as encodedSize(). The stored
     * unknown-field bytes go last so unrecognized data reappears unchanged.
     */
    @Override
    public void encode(ProtoWriter writer, Item value) throws IOException {
      if (value.itemType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.itemType);
      if (!Objects.equals(value.title, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (!Objects.equals(value.subTitle, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.subTitle);
      if (!Objects.equals(value.targetUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.targetUrl);
      if (!Objects.equals(value.instantUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.instantUrl);
      if (!Objects.equals(value.dplUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.dplUrl);
      Mat.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.mats);
      Track.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.tracks);
      extAdapter().encodeWithTag(writer, 9, value.ext);
      if (value.creativeId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.creativeId);
      if (!Objects.equals(value.transparent, "")) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.transparent);
      Tag.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.tags);
      if (!Objects.equals(value.videoUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.videoUrl);
      if (value.videoDuration != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.videoDuration);
      if (!Objects.equals(value.wechatAppletId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.wechatAppletId);
      if (!Objects.equals(value.wechatAppletPath, "")) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.wechatAppletPath);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag() returns -1. A repeated scalar or string tag keeps its last value,
     * and each list tag appends one element. Each tag-9 record adds one ext entry, a repeated key
     * overwriting the earlier value. Fields missing from the input keep the builder defaults.
     */
    @Override
    public Item decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This token must be passed back to endMessageAndGetUnknownFields so the reader closes this
      // message and returns the unknown bytes it kept.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.itemType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.subTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.targetUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.instantUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.dplUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.mats.add(Mat.ADAPTER.decode(reader)); break;
          case 8: builder.tracks.add(Track.ADAPTER.decode(reader)); break;
          case 9: builder.ext.putAll(extAdapter().decode(reader)); break;
          case 10: builder.creativeId(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.tags.add(Tag.ADAPTER.decode(reader)); break;
          case 13: builder.videoUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.videoDuration(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.wechatAppletId(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.wechatAppletPath(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * This writer fills its buffer from the end backwards, so the calls run in reverse: unknown
     * fields first, then tags 16 down to 1. The bytes come out the same as the forward encode():
     * ascending tags, unknown fields last.
     */
    @Override
    public void encode(ReverseProtoWriter writer, Item value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.wechatAppletPath, "")) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.wechatAppletPath);
      if (!Objects.equals(value.wechatAppletId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.wechatAppletId);
      if (value.videoDuration != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.videoDuration);
      if (!Objects.equals(value.videoUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.videoUrl);
      Tag.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.tags);
      if (!Objects.equals(value.transparent, "")) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.transparent);
      if (value.creativeId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.creativeId);
      extAdapter().encodeWithTag(writer, 9, value.ext);
      Track.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.tracks);
      Mat.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.mats);
      if (!Objects.equals(value.dplUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.dplUrl);
      if (!Objects.equals(value.instantUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.instantUrl);
      if (!Objects.equals(value.targetUrl, "")) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.targetUrl);
      if (!Objects.equals(value.subTitle, "")) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.subTitle);
      if (!Objects.equals(value.title, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.itemType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.itemType);
    }

    /**
     * Each Mat, Track and Tag element goes through its own adapter's redact, and unknown fields
     * are dropped. No field here is marked for redaction, so scalars, strings and ext stay as they
     * are. The original Item is untouched because newBuilder() supplied fresh lists.
     */
    @Override
    public Item redact(Item value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.mats, Mat.ADAPTER);
      Internal.redactElements(builder.tracks, Track.ADAPTER);
      Internal.redactElements(builder.tags, Tag.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Builds the string-to-string map adapter on first use and reuses it afterwards. It treats
     * each map entry as its own key/value record under the field tag, which is why decode() merges
     * records with putAll.
     */
    private ProtoAdapter<Map<String, String>> extAdapter() {
      if (ext == null) {
        final ProtoAdapter<String> kAdapter = ProtoAdapter.STRING;
        final ProtoAdapter<String> vAdapter = ProtoAdapter.STRING;
        ext = ProtoAdapter.newMapAdapter(kAdapter, vAdapter);
      }
      return ext;
    }
  }
}
