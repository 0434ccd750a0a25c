/*
 * Holds one ad record as an immutable protobuf message and converts it to and from the proto2 wire
 * format using the Wire library. Bytes come in through ADAPTER.decode, which feeds each recognised
 * tag into a Builder and keeps any other tag as unknown-field bytes. build then freezes the
 * builder's lists and map into this message. Output goes back through ADAPTER, using either a
 * front-to-back writer or a reverse writer, and newBuilder opens a mutable copy for edits. The
 * nested AdPos, TimeSec, Tracking, AdAction and SdkAdConfig values are each encoded and decoded by
 * their own adapters.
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
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * 广告信息
 */
public final class AdInfo extends Message<AdInfo, AdInfo.Builder> {
    /**
     * One codec shared by every AdInfo. The constructor passes it to Message, and all sizing,
     * encoding, decoding and redaction for this type runs through it.
     */
    public static final ProtoAdapter<AdInfo> ADAPTER = new ProtoAdapter_AdInfo();

    /**
     * Pinned so that Java serialization compatibility does not depend on the computed class
     * fingerprint, which changes whenever a field is added.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Proto2 default values for the scalar fields. The message never substitutes them: a field
     * whose tag was not in the input stays null. Code that reads adId, planId and the rest must
     * handle null itself or fall back to the matching constant.
     */
    public static final Long DEFAULT_ADID = 0L;

    public static final Long DEFAULT_PLANID = 0L;

    public static final String DEFAULT_TYPECODE = "";

    public static final String DEFAULT_CREATIVECODE = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_DESC = "";

    public static final String DEFAULT_TARGETURL = "";

    public static final String DEFAULT_TRANSPARENT = "";

    public static final Integer DEFAULT_SHOWTIME = 0;

    public static final Long DEFAULT_ADEXPIRATIONTIME = 0L;

    public static final Long DEFAULT_PLANEXPIRATIONTIME = 0L;

    public static final Integer DEFAULT_SHOWLOGO = 0;

    public static final String DEFAULT_EXT = "";

    public static final String DEFAULT_MINSDKVERSION = "";

    public static final String DEFAULT_TEMPLATEURL = "";

    public static final String DEFAULT_TEMPLATEMD5 = "";

    public static final String DEFAULT_TEMPLATEDATA = "";

    public static final Integer DEFAULT_ORDERTYPE = 0;

    public static final Integer DEFAULT_COLORTYPE = 0;

    public static final String DEFAULT_PKGNAME = "";

    public static final Integer DEFAULT_MINAPPVER = 0;

    public static final Integer DEFAULT_MAXAPPVER = 0;

    public static final Long DEFAULT_CREATIVEID = 0L;

    public static final String DEFAULT_VIDEOURL = "";

    public static final Integer DEFAULT_VIDEODURATION = 0;

    public static final String DEFAULT_DEEPLINK = "";

    public static final Integer DEFAULT_VISIBLETRACK = 0;

    public static final Integer DEFAULT_ISAD = 0;

    public static final String DEFAULT_CLICKTEXT = "";

    public static final String DEFAULT_VIDEOMD5 = "";

    public static final String DEFAULT_SKIPTEXT = "";

    public static final String DEFAULT_DSPSHOWNAME = "";

    public static final Integer DEFAULT_LANDSCAPETYPE = 0;

    public static final Integer DEFAULT_VIDEOID = 0;

    public static final String DEFAULT_ADTEXT = "";

    public static final Integer DEFAULT_ISTOPPEDAD = 0;

    /**
     * 广告ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long adId;

    /**
     * 计划ID
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long planId;

    /**
     * Repeated nested messages at tag 3, each decoded by AdPos.ADAPTER. After construction the
     * list is unmodifiable and never null. It is empty when no tag-3 records were read.
     */
    @WireField(
            tag = 3,
            adapter = "com.ixtavio.acs.proto.AdPos#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<AdPos> adPos;

    /**
     * Optional string at tag 4. It stays null when absent, which differs from an empty string sent
     * on the wire. toString and encode skip the field only when it is null.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String typeCode;

    /**
     * Optional string at tag 5. It follows the same null-means-absent rule as the other scalar
     * fields.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String creativeCode;

    /**
     * 广告标题
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    /**
     * 广告描述
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String desc;

    /**
     * 跳转链接
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String targetUrl;

    /**
     * 广告图片地址（一组）
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> picUrls;

    /**
     * 曝光开始上报地址
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> exposeBeginUrls;

    /**
     * 曝光结束上报地址
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> exposeEndUrls;

    /**
     * 点击上报地址列表
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> clickUrls;

    /**
     * 透明度
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String transparent;

    /**
     * 显示时间
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer showTime;

    /**
     * 时间段信息
     */
    @WireField(
            tag = 15,
            adapter = "com.ixtavio.acs.proto.TimeSec#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<TimeSec> timeSec;

    /**
     * 广告过期时间戳
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long adExpirationTime;

    /**
     * 计划过期时间
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long planExpirationTime;

    /**
     * 是否显示logo
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer showLogo;

    /**
     * 扩展字段
     */
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ext;

    /**
     * 最小sdk版本信息
     */
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String minSdkVersion;

    /**
     * 模板地址
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String templateUrl;

    /**
     * 模板MD5
     */
    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String templateMd5;

    /**
     * Optional string at tag 23. It is written as a length-delimited UTF-8 string like the other
     * text fields, and toString passes it through Internal.sanitize.
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String templateData;

    /**
     * 对应picUrls的md5
     */
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> picMd5s;

    /**
     * Optional int32 at tag 25. A negative value is sign-extended on the wire, so it takes a
     * ten-byte varint, or eleven bytes with its key.
     */
    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer orderType;

    /**
     * 颜色类型
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer colorType;

    /**
     * 包名
     */
    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pkgName;

    /**
     * 最小APP版本
     */
    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer minAppVer;

    /**
     * 最大App版本
     */
    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer maxAppVer;

    /**
     * 创意ID
     */
    @WireField(
            tag = 30,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long creativeId;

    /**
     * 视频文件下载地址
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String videoUrl;

    /**
     * 视频时长
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer videoDuration;

    /**
     * 跟踪url
     */
    @WireField(
            tag = 33,
            adapter = "com.ixtavio.acs.proto.Tracking#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Tracking> tracking;

    /**
     * 广告对应的deeplink地址
     */
    @WireField(
            tag = 34,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String deeplink;

    /**
     * Optional int32 at tag 35. Null means the tag did not appear; an explicit zero is kept and
     * written back out rather than dropped, because proto2 tracks presence.
     */
    @WireField(
            tag = 35,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer visibleTrack;

    /**
     * 是否广告
     */
    @WireField(
            tag = 36,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isAd;

    /**
     * 点击跳转文案
     */
    @WireField(
            tag = 37,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String clickText;

    /**
     * 视频资源MD5
     */
    @WireField(
            tag = 38,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String videoMd5;

    /**
     * 跳过按钮文案
     */
    @WireField(
            tag = 39,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String skipText;

    /**
     * 广告动作信息
     */
    @WireField(
            tag = 40,
            adapter = "com.ixtavio.acs.proto.AdAction#ADAPTER"
    )
    public final AdAction action;

    /**
     * Optional string at tag 41. It is null when absent and is compared, hashed and printed like
     * the other text fields.
     */
    @WireField(
            tag = 41,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String dspShowName;

    /**
     * 是否是横版广告
     */
    @WireField(
            tag = 42,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer landscapeType;

    /**
     * 图片素材id
     */
    @WireField(
            tag = 43,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> picIds;

    /**
     * 视频素材id
     */
    @WireField(
            tag = 44,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer videoId;

    /**
     * Optional string at tag 45. No field in this class uses tag 46, so an incoming tag-46 value
     * lands in the unknown fields and is written back out unchanged.
     */
    @WireField(
            tag = 45,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String adText;

    /**
     * SDK广告配置
     */
    @WireField(
            tag = 47,
            adapter = "com.ixtavio.acs.proto.SdkAdConfig#ADAPTER"
    )
    public final SdkAdConfig sdkAdConfig;

    /**
     * Map field at tag 48 with string keys and values, carried on the wire as repeated key/value
     * entries. The message holds an unmodifiable copy. When a key appears twice during decoding,
     * the last value is kept.
     */
    @WireField(
            tag = 48,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> extMap;

    /**
     * 广告置顶标识
     */
    @WireField(
            tag = 49,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isToppedAd;

    /**
     * Repeated strings at tag 50. Each element is written as its own tagged record, and the list
     * keeps input order, duplicates included.
     */
    @WireField(
            tag = 50,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> countryList;

    /**
     * Copies each builder field in turn. Scalars and nested messages are assigned by reference
     * because they are immutable. Each list and the map goes through Internal.immutableCopyOf, so
     * later edits to the builder cannot reach this message. The first argument names the field in
     * the failure raised when a null element is found.
     */
    public AdInfo(Builder builder, ByteString unknownFields) {
        // Stores the codec and the unknown-field bytes in Message. equals, hashCode, both encoders
        // and newBuilder read those bytes back through unknownFields().
        super(ADAPTER, unknownFields);
        this.adId = builder.adId;
        this.planId = builder.planId;
        this.adPos = Internal.immutableCopyOf("adPos", builder.adPos);
        this.typeCode = builder.typeCode;
        this.creativeCode = builder.creativeCode;
        this.title = builder.title;
        this.desc = builder.desc;
        this.targetUrl = builder.targetUrl;
        this.picUrls = Internal.immutableCopyOf("picUrls", builder.picUrls);
        this.exposeBeginUrls = Internal.immutableCopyOf("exposeBeginUrls", builder.exposeBeginUrls);
        this.exposeEndUrls = Internal.immutableCopyOf("exposeEndUrls", builder.exposeEndUrls);
        this.clickUrls = Internal.immutableCopyOf("clickUrls", builder.clickUrls);
        this.transparent = builder.transparent;
        this.showTime = builder.showTime;
        this.timeSec = Internal.immutableCopyOf("timeSec", builder.timeSec);
        this.adExpirationTime = builder.adExpirationTime;
        this.planExpirationTime = builder.planExpirationTime;
        this.showLogo = builder.showLogo;
        this.ext = builder.ext;
        this.minSdkVersion = builder.minSdkVersion;
        this.templateUrl = builder.templateUrl;
        this.templateMd5 = builder.templateMd5;
        this.templateData = builder.templateData;
        this.picMd5s = Internal.immutableCopyOf("picMd5s", builder.picMd5s);
        this.orderType = builder.orderType;
        this.colorType = builder.colorType;
        this.pkgName = builder.pkgName;
        this.minAppVer = builder.minAppVer;
        this.maxAppVer = builder.maxAppVer;
        this.creativeId = builder.creativeId;
        this.videoUrl = builder.videoUrl;
        this.videoDuration = builder.videoDuration;
        this.tracking = Internal.immutableCopyOf("tracking", builder.tracking);
        this.deeplink = builder.deeplink;
        this.visibleTrack = builder.visibleTrack;
        this.isAd = builder.isAd;
        this.clickText = builder.clickText;
        this.videoMd5 = builder.videoMd5;
        this.skipText = builder.skipText;
        this.action = builder.action;
        this.dspShowName = builder.dspShowName;
        this.landscapeType = builder.landscapeType;
        this.picIds = Internal.immutableCopyOf("picIds", builder.picIds);
        this.videoId = builder.videoId;
        this.adText = builder.adText;
        this.sdkAdConfig = builder.sdkAdConfig;
        this.extMap = Internal.immutableCopyOf("extMap", builder.extMap);
        this.isToppedAd = builder.isToppedAd;
        this.countryList = Internal.immutableCopyOf("countryList", builder.countryList);
    }

    /**
     * Compares every field in tag order plus the raw unknown-field bytes, so two messages with the
     * same known values but different unknown fields are not equal. Lists compare element by
     * element in order, so the same AdPos entries in another order make the messages unequal.
     * Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        // Identity shortcut that avoids walking some fifty fields when a message is compared with
        // itself.
        if (other == this) {
            return true;
        }
        // instanceof also rejects null. Because the class is final, no subclass can make the
        // comparison asymmetric.
        if (!(other instanceof AdInfo)) {
            return false;
        }
        AdInfo o = (AdInfo) other;
        // The unknown fields are checked first, and the && chain stops at the first mismatch.
        // Lists and the map are never null after construction, so their own equals is called
        // directly.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(adId, o.adId)
                && Internal.equals(planId, o.planId)
                && adPos.equals(o.adPos)
                && Internal.equals(typeCode, o.typeCode)
                && Internal.equals(creativeCode, o.creativeCode)
                && Internal.equals(title, o.title)
                && Internal.equals(desc, o.desc)
                && Internal.equals(targetUrl, o.targetUrl)
                && picUrls.equals(o.picUrls)
                && exposeBeginUrls.equals(o.exposeBeginUrls)
                && exposeEndUrls.equals(o.exposeEndUrls)
                && clickUrls.equals(o.clickUrls)
                && Internal.equals(transparent, o.transparent)
                && Internal.equals(showTime, o.showTime)
                && timeSec.equals(o.timeSec)
                && Internal.equals(adExpirationTime, o.adExpirationTime)
                && Internal.equals(planExpirationTime, o.planExpirationTime)
                && Internal.equals(showLogo, o.showLogo)
                && Internal.equals(ext, o.ext)
                && Internal.equals(minSdkVersion, o.minSdkVersion)
                && Internal.equals(templateUrl, o.templateUrl)
                && Internal.equals(templateMd5, o.templateMd5)
                && Internal.equals(templateData, o.templateData)
                && picMd5s.equals(o.picMd5s)
                && Internal.equals(orderType, o.orderType)
                && Internal.equals(colorType, o.colorType)
                && Internal.equals(pkgName, o.pkgName)
                && Internal.equals(minAppVer, o.minAppVer)
                && Internal.equals(maxAppVer, o.maxAppVer)
                && Internal.equals(creativeId, o.creativeId)
                && Internal.equals(videoUrl, o.videoUrl)
                && Internal.equals(videoDuration, o.videoDuration)
                && tracking.equals(o.tracking)
                && Internal.equals(deeplink, o.deeplink)
                && Internal.equals(visibleTrack, o.visibleTrack)
                && Internal.equals(isAd, o.isAd)
                && Internal.equals(clickText, o.clickText)
                && Internal.equals(videoMd5, o.videoMd5)
                && Internal.equals(skipText, o.skipText)
                && Internal.equals(action, o.action)
                && Internal.equals(dspShowName, o.dspShowName)
                && Internal.equals(landscapeType, o.landscapeType)
                && picIds.equals(o.picIds)
                && Internal.equals(videoId, o.videoId)
                && Internal.equals(adText, o.adText)
                && Internal.equals(sdkAdConfig, o
                .sdkAdConfig)
                && extMap.equals(o
                .extMap)
                && Internal.equals(isToppedAd, o.isToppedAd)
                && countryList
                .equals(o.countryList);
    }

    /**
     * Hashes the same fields that equals compares and caches the result in Message's hashCode
     * field. Zero means the hash has not been computed yet, so a message whose hash comes out as
     * exactly zero is recomputed on every call.
     */
    @Override
    public int hashCode() {
        // Reads the value cached by an earlier call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash,
            // counting null as 0. For example, with unknown-field hash h and adId 5, the value
            // after this line is h*37 + 5, because Long.hashCode of 5 is 5.
            result = result * 37 + (adId != null ? adId.hashCode() : 0);
            result = result * 37 + (planId != null ? planId.hashCode() : 0);
            // Lists are never null here, so their hashCode is called directly. An empty list
            // hashes to 1 by the List contract, so an empty adPos still changes the result.
            result = result * 37 + adPos.hashCode();
            result = result * 37 + (typeCode != null ? typeCode.hashCode() : 0);
            result = result * 37 + (creativeCode != null ? creativeCode.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (desc != null ? desc.hashCode() : 0);
            result = result * 37 + (targetUrl != null ? targetUrl.hashCode() : 0);
            result = result * 37 + picUrls.hashCode();
            result = result * 37 + exposeBeginUrls.hashCode();
            result = result * 37 + exposeEndUrls.hashCode();
            result = result * 37 + clickUrls.hashCode();
            result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
            result = result * 37 + (showTime != null ? showTime.hashCode() : 0);
            result = result * 37 + timeSec.hashCode();
            result = result * 37 + (adExpirationTime != null ? adExpirationTime.hashCode() : 0);
            result = result * 37 + (planExpirationTime != null ? planExpirationTime.hashCode() : 0);
            result = result * 37 + (showLogo != null ? showLogo.hashCode() : 0);
            result = result * 37 + (ext != null ? ext.hashCode() : 0);
            result = result * 37 + (minSdkVersion != null ? minSdkVersion.hashCode() : 0);
            result = result * 37 + (templateUrl != null ? templateUrl.hashCode() : 0);
            result = result * 37 + (templateMd5 != null ? templateMd5.hashCode() : 0);
            result = result * 37 + (templateData != null ? templateData.hashCode() : 0);
            result = result * 37 + picMd5s.hashCode();
            result = result * 37 + (orderType != null ? orderType.hashCode() : 0);
            result = result * 37 + (colorType != null ? colorType.hashCode() : 0);
            result = result * 37 + (pkgName != null ? pkgName.hashCode() : 0);
            result = result * 37 + (minAppVer != null ? minAppVer.hashCode() : 0);
            result = result * 37 + (maxAppVer != null ? maxAppVer.hashCode() : 0);
            result = result * 37 + (creativeId != null ? creativeId.hashCode() : 0);
            result = result * 37 + (videoUrl != null ? videoUrl.hashCode() : 0);
            result = result * 37 + (videoDuration != null ? videoDuration.hashCode() : 0);
            result = result * 37 + tracking.hashCode();
            result = result * 37 + (deeplink != null ? deeplink.hashCode() : 0);
            result = result * 37 + (visibleTrack != null ? visibleTrack.hashCode() : 0);
            result = result * 37 + (isAd != null ? isAd.hashCode() : 0);
            result = result * 37 + (clickText != null ? clickText.hashCode() : 0);
            result = result * 37 + (videoMd5 != null ? videoMd5.hashCode() : 0);
            result = result * 37 + (skipText != null ? skipText.hashCode() : 0);
            result = result * 37 + (action != null ? action.hashCode() : 0);
            result = result * 37 + (dspShowName != null ? dspShowName.hashCode() : 0);
            result = result * 37 + (landscapeType != null ? landscapeType.hashCode() : 0);
            result = result * 37 + picIds.hashCode();
            result = result * 37 + (videoId != null ? videoId.hashCode() : 0);
            result = result * 37 + (adText != null ? adText.hashCode() : 0);
            result = result * 37 + (sdkAdConfig != null ? sdkAdConfig.hashCode() : 0);
            result = result * 37 + extMap.hashCode();
            result = result * 37 + (isToppedAd != null ? isToppedAd.hashCode() : 0);
            result = result * 37 + countryList.hashCode();
            // Stored only after every field has been folded in, so a reader never sees a partial
            // value. Two threads racing here both compute the same number from immutable fields.
            hashCode = result;
        }
        return result;
    }

    /**
     * Prints only the fields that are set: scalars that are non-null, and lists or the map that
     * are non-empty. Each present field is appended as a comma, a space, its name, an equals sign
     * and its value. At the end, the first two characters are swapped for the class name and an
     * opening brace.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (adId != null) {
            builder.append(", adId=");
            builder.append(adId);
        }
        if (planId != null) {
            builder.append(", planId=");
            builder.append(planId);
        }
        // Lists are never null, so emptiness is the test. In the output, an empty list looks the
        // same as a field that was never sent.
        if (!adPos.isEmpty()) {
            builder.append(", adPos=");
            builder.append(adPos);
        }
        if (typeCode != null) {
            builder.append(", typeCode=");
            // Text values pass through Internal.sanitize before appending. Numbers, nested
            // messages and the map are appended through their own toString.
            builder.append(Internal.sanitize(typeCode));
        }
        if (creativeCode != null) {
            builder.append(", creativeCode=");
            builder.append(Internal.sanitize(creativeCode));
        }
        if (title != null) {
            builder.append(", title=");
            builder.append(Internal.sanitize(title));
        }
        if (desc != null) {
            builder.append(", desc=");
            builder.append(Internal.sanitize(desc));
        }
        if (targetUrl != null) {
            builder.append(", targetUrl=");
            builder.append(Internal.sanitize(targetUrl));
        }
        if (!picUrls.isEmpty()) {
            builder.append(", picUrls=");
            builder.append(Internal.sanitize(picUrls));
        }
        if (!exposeBeginUrls.isEmpty()) {
            builder.append(", exposeBeginUrls=");
            builder.append(Internal.sanitize(exposeBeginUrls));
        }
        if (!exposeEndUrls.isEmpty()) {
            builder.append(", exposeEndUrls=");
            builder.append(Internal.sanitize(exposeEndUrls));
        }
        if (!clickUrls.isEmpty()) {
            builder.append(", clickUrls=");
            builder.append(Internal.sanitize(clickUrls));
        }
        if (transparent != null) {
            builder.append(", transparent=");
            builder.append(Internal.sanitize(transparent));
        }
        if (showTime != null) {
            builder.append(", showTime=");
            builder.append(showTime);
        }
        if (!timeSec.isEmpty()) {
            builder.append(", timeSec=");
            builder.append(timeSec);
        }
        if (adExpirationTime != null) {
            builder.append(", adExpirationTime=");
            builder.append(adExpirationTime);
        }
        if (planExpirationTime != null) {
            builder.append(", planExpirationTime=");
            builder.append(planExpirationTime);
        }
        if (showLogo != null) {
            builder.append(", showLogo=");
            builder.append(showLogo);
        }
        if (ext != null) {
            builder.append(", ext=");
            builder.append(Internal.sanitize(ext));
        }
        if (minSdkVersion != null) {
            builder.append(", minSdkVersion=");
            builder.append(Internal.sanitize(minSdkVersion));
        }
        if (templateUrl != null) {
            builder.append(", templateUrl=");
            builder.append(Internal.sanitize(templateUrl));
        }
        if (templateMd5 != null) {
            builder.append(", templateMd5=");
            builder.append(Internal.sanitize(templateMd5));
        }
        if (templateData != null) {
            builder.append(", templateData=");
            builder.append(Internal.sanitize(templateData));
        }
        if (!picMd5s.isEmpty()) {
            builder.append(", picMd5s=");
            builder.append(Internal.sanitize(picMd5s));
        }
        if (orderType != null) {
            builder.append(", orderType=");
            builder.append(orderType);
        }
        if (colorType != null) {
            builder.append(", colorType=");
            builder.append(colorType);
        }
        if (pkgName != null) {
            builder.append(", pkgName=");
            builder.append(Internal.sanitize(pkgName));
        }
        if (minAppVer != null) {
            builder.append(", minAppVer=");
            builder.append(minAppVer);
        }
        if (maxAppVer != null) {
            builder.append(", maxAppVer=");
            builder.append(maxAppVer);
        }
        if (creativeId != null) {
            builder.append(", creativeId=");
            builder.append(creativeId);
        }
        if (videoUrl != null) {
            builder.append(", videoUrl=");
            builder.append(Internal.sanitize(videoUrl));
        }
        if (videoDuration != null) {
            builder.append(", videoDuration=");
            builder.append(videoDuration);
        }
        if (!tracking.isEmpty()) {
            builder.append(", tracking=");
            builder.append(tracking);
        }
        if (deeplink != null) {
            builder.append(", deeplink=");
            builder.append(Internal.sanitize(deeplink));
        }
        if (visibleTrack != null) {
            builder.append(", visibleTrack=");
            builder.append(visibleTrack);
        }
        if (isAd != null) {
            builder.append(", isAd=");
            builder.append(isAd);
        }
        if (clickText != null) {
            builder.append(", clickText=");
            builder.append(Internal.sanitize(clickText));
        }
        if (videoMd5 != null) {
            builder.append(", videoMd5=");
            builder.append(Internal.sanitize(videoMd5));
        }
        if (skipText != null) {
            builder.append(", skipText=");
            builder.append(Internal.sanitize(skipText));
        }
        if (action != null) {
            builder.append(", action=");
            builder.append(action);
        }
        if (dspShowName != null) {
            builder.append(", dspShowName=");
            builder.append(Internal.sanitize(dspShowName));
        }
        if (landscapeType != null) {
            builder.append(", landscapeType=");
            builder.append(landscapeType);
        }
        if (!picIds.isEmpty()) {
            builder.append(", picIds=");
            // picIds holds integers, so it is appended without sanitizing, unlike the string
            // lists.
            builder.append(picIds);
        }
        if (videoId != null) {
            builder.append(", videoId=");
            builder.append(videoId);
        }
        if (adText != null) {
            builder.append(", adText=");
            builder.append(Internal.sanitize(adText));
        }
        if (sdkAdConfig != null) {
            builder.append(", sdkAdConfig=");
            builder.append(sdkAdConfig);
        }
        if (!extMap.isEmpty()) {
            builder.append(", extMap=");
            // extMap is appended through Map.toString without Internal.sanitize, so it appears in
            // the map's own brace-and-equals format.
            builder.append(extMap);
        }
        if (isToppedAd != null) {
            builder.append(", isToppedAd=");
            builder.append(isToppedAd);
        }
        if (!countryList.isEmpty()) {
            builder.append(", countryList=");
            builder.append(Internal.sanitize(countryList));
        }
        // replace swaps the leading comma and space for the opening text. With only adId 7 set,
        // the buffer holds ", adId=7" and the result is "AdInfo{adId=7}". With nothing set, the
        // buffer is empty, replace clamps its end to length 0, and the result is "AdInfo{}".
        return builder.replace(0, 2, "AdInfo{").append('}').toString();
    }

    /**
     * Opens an editable copy. Each list and the map is copied into a fresh mutable collection with
     * Internal.copyOf, so adding to the builder leaves this message unchanged. Scalars and nested
     * messages are shared because they cannot change.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.adId = adId;
        builder.planId = planId;
        builder.adPos = Internal.copyOf(adPos);
        builder.typeCode = typeCode;
        builder.creativeCode = creativeCode;
        builder.title = title;
        builder.desc = desc;
        builder.targetUrl = targetUrl;
        builder.picUrls = Internal.copyOf(picUrls);
        builder.exposeBeginUrls = Internal.copyOf(exposeBeginUrls);
        builder.exposeEndUrls = Internal.copyOf(exposeEndUrls);
        builder.clickUrls = Internal.copyOf(clickUrls);
        builder.transparent = transparent;
        builder.showTime = showTime;
        builder.timeSec = Internal.copyOf(timeSec);
        builder.adExpirationTime = adExpirationTime;
        builder.planExpirationTime = planExpirationTime;
        builder.showLogo = showLogo;
        builder.ext = ext;
        builder.minSdkVersion = minSdkVersion;
        builder.templateUrl = templateUrl;
        builder.templateMd5 = templateMd5;
        builder.templateData = templateData;
        builder.picMd5s = Internal.copyOf(picMd5s);
        builder.orderType = orderType;
        builder.colorType = colorType;
        builder.pkgName = pkgName;
        builder.minAppVer = minAppVer;
        builder.maxAppVer = maxAppVer;
        builder.creativeId = creativeId;
        builder.videoUrl = videoUrl;
        builder.videoDuration = videoDuration;
        builder.tracking = Internal.copyOf(tracking);
        builder.deeplink = deeplink;
        builder.visibleTrack = visibleTrack;
        builder.isAd = isAd;
        builder.clickText = clickText;
        builder.videoMd5 = videoMd5;
        builder.skipText = skipText;
        builder.action = action;
        builder.dspShowName = dspShowName;
        builder.landscapeType = landscapeType;
        builder.picIds = Internal.copyOf(picIds);
        builder.videoId = videoId;
        builder.adText = adText;
        builder.sdkAdConfig = sdkAdConfig;
        builder.extMap = Internal.copyOf(extMap);
        builder.isToppedAd = isToppedAd;
        builder.countryList = Internal.copyOf(countryList);
        // Carries the unknown bytes over, so a message edited through newBuilder and rebuilt still
        // writes out the fields this class does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Codec holding the wire rules for AdInfo. Sizing, forward and reverse encoding, and decoding
     * each list the same tags. Adding a field means editing each of these methods together with
     * the Builder, constructor, equals, hashCode, toString and newBuilder, keeping the tag numbers
     * identical everywhere.
     */
    private static final class ProtoAdapter_AdInfo extends ProtoAdapter<AdInfo> {
        /**
         * Cache for the map codec used by extMap. It stays null until extMapAdapter is first
         * called.
         */
        private ProtoAdapter<Map<String, String>> extMap;

        public ProtoAdapter_AdInfo() {
            // LENGTH_DELIMITED because an AdInfo embedded in another message is written as a byte
            // length followed by its body. PROTO_2 means absent values stay null instead of zero
            // defaults. The null argument is the identity value, which proto2 messages do not use.
            super(FieldEncoding.LENGTH_DELIMITED, AdInfo.class, "type.googleapis.com/AdInfo", Syntax.PROTO_2, null, "response.proto");
        }

        /**
         * Returns the cached map codec, building it on the first call. The check-then-set has no
         * lock, so two threads racing here may each build one. Both instances encode and decode
         * the same way, and the field keeps whichever was written last.
         */
        private ProtoAdapter<Map<String, String>> extMapAdapter() {
            ProtoAdapter<Map<String,String>> tempAdapter = extMap;
            if (tempAdapter == null) {
                tempAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
                extMap = tempAdapter;
            }
            return tempAdapter;
        }

        /**
         * Totals the bytes that encode will produce; a writer needs this to prefix an embedded
         * AdInfo with its length. encodedSizeWithTag returns 0 for a null value or an empty list,
         * so unset fields cost nothing. The unknown-field bytes are added at their raw size.
         */
        @Override
        public int encodedSize(AdInfo value) {
            // Worked example: adId 300 at tag 1 takes one key byte (1 << 3 | 0 = 8) plus a
            // two-byte varint for 300, three bytes in all. title "abc" at tag 6 takes a key byte,
            // a length byte and three data bytes, five in all. Tags 16 and above need a two-byte
            // key, because 16 << 3 is 128.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.adId)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.planId)
                    + AdPos.ADAPTER.asRepeated().encodedSizeWithTag(3, value.adPos)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.typeCode)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.creativeCode)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.desc)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.targetUrl)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, value.picUrls)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(10, value.exposeBeginUrls)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.exposeEndUrls)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.clickUrls)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.transparent)
                    + ProtoAdapter.INT32.encodedSizeWithTag(14, value.showTime)
                    + TimeSec.ADAPTER.asRepeated().encodedSizeWithTag(15, value.timeSec)
                    + ProtoAdapter.INT64.encodedSizeWithTag(16, value.adExpirationTime)
                    + ProtoAdapter.INT64.encodedSizeWithTag(17, value.planExpirationTime)
                    + ProtoAdapter.INT32.encodedSizeWithTag(18, value.showLogo)
                    + ProtoAdapter.STRING.encodedSizeWithTag(19, value.ext)
                    + ProtoAdapter.STRING.encodedSizeWithTag(20, value.minSdkVersion)
                    + ProtoAdapter.STRING.encodedSizeWithTag(21, value.templateUrl)
                    + ProtoAdapter.STRING.encodedSizeWithTag(22, value.templateMd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(23, value.templateData)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(24, value.picMd5s)
                    + ProtoAdapter.INT32.encodedSizeWithTag(25, value.orderType)
                    + ProtoAdapter.INT32.encodedSizeWithTag(26, value.colorType)
                    + ProtoAdapter.STRING.encodedSizeWithTag(27, value.pkgName)
                    + ProtoAdapter.INT32.encodedSizeWithTag(28, value.minAppVer)
                    + ProtoAdapter.INT32.encodedSizeWithTag(29, value.maxAppVer)
                    + ProtoAdapter.INT64.encodedSizeWithTag(30, value.creativeId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(31, value.videoUrl)
                    + ProtoAdapter.INT32.encodedSizeWithTag(32, value.videoDuration)
                    + Tracking.ADAPTER.asRepeated().encodedSizeWithTag(33, value.tracking)
                    + ProtoAdapter.STRING.encodedSizeWithTag(34, value.deeplink)
                    + ProtoAdapter.INT32.encodedSizeWithTag(35, value.visibleTrack)
                    + ProtoAdapter.INT32.encodedSizeWithTag(36, value.isAd)
                    + ProtoAdapter.STRING.encodedSizeWithTag(37, value.clickText)
                    + ProtoAdapter.STRING.encodedSizeWithTag(38, value.videoMd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(39, value.skipText)
                    + AdAction.ADAPTER.encodedSizeWithTag(40, value.action)
                    + ProtoAdapter.STRING.encodedSizeWithTag(41, value.dspShowName)
                    + ProtoAdapter.INT32.encodedSizeWithTag(42, value.landscapeType)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(43, value.picIds)
                    + ProtoAdapter.INT32.encodedSizeWithTag(44, value.videoId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(45, value.adText)
                    + SdkAdConfig.ADAPTER.encodedSizeWithTag(47, value.sdkAdConfig)
                    + extMapAdapter().encodedSizeWithTag(48, value.extMap)
                    + ProtoAdapter.INT32.encodedSizeWithTag(49, value.isToppedAd)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(50, value.countryList)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, skipping nulls and empty lists, then appends the
         * unknown-field bytes after all known fields. The tags here must match the WireField
         * annotations, encodedSize and decode; otherwise the bytes would decode into the wrong
         * fields.
         */
        @Override
        public void encode(ProtoWriter writer, AdInfo value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.adId);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.planId);
            // Repeated fields are written as one tagged record per element, so three AdPos values
            // produce three tag-3 records, each length-delimited.
            AdPos.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.adPos);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.typeCode);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.creativeCode);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.desc);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.targetUrl);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.picUrls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, value.exposeBeginUrls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.exposeEndUrls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.clickUrls);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.transparent);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.showTime);
            TimeSec.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.timeSec);
            ProtoAdapter.INT64.encodeWithTag(writer, 16, value.adExpirationTime);
            ProtoAdapter.INT64.encodeWithTag(writer, 17, value.planExpirationTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 18, value.showLogo);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.ext);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.minSdkVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 21, value.templateUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.templateMd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 23, value.templateData);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 24, value.picMd5s);
            ProtoAdapter.INT32.encodeWithTag(writer, 25, value.orderType);
            ProtoAdapter.INT32.encodeWithTag(writer, 26, value.colorType);
            ProtoAdapter.STRING.encodeWithTag(writer, 27, value.pkgName);
            ProtoAdapter.INT32.encodeWithTag(writer, 28, value.minAppVer);
            ProtoAdapter.INT32.encodeWithTag(writer, 29, value.maxAppVer);
            ProtoAdapter.INT64.encodeWithTag(writer, 30, value.creativeId);
            ProtoAdapter.STRING.encodeWithTag(writer, 31, value.videoUrl);
            ProtoAdapter.INT32.encodeWithTag(writer, 32, value.videoDuration);
            Tracking.ADAPTER.asRepeated().encodeWithTag(writer, 33, value.tracking);
            ProtoAdapter.STRING.encodeWithTag(writer, 34, value.deeplink);
            ProtoAdapter.INT32.encodeWithTag(writer, 35, value.visibleTrack);
            ProtoAdapter.INT32.encodeWithTag(writer, 36, value.isAd);
            ProtoAdapter.STRING.encodeWithTag(writer, 37, value.clickText);
            ProtoAdapter.STRING.encodeWithTag(writer, 38, value.videoMd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 39, value.skipText);
            // The nested AdAction is written as a length-delimited sub-message at tag 40; its own
            // adapter supplies both its size and its body.
            AdAction.ADAPTER.encodeWithTag(writer, 40, value.action);
            ProtoAdapter.STRING.encodeWithTag(writer, 41, value.dspShowName);
            ProtoAdapter.INT32.encodeWithTag(writer, 42, value.landscapeType);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 43, value.picIds);
            ProtoAdapter.INT32.encodeWithTag(writer, 44, value.videoId);
            ProtoAdapter.STRING.encodeWithTag(writer, 45, value.adText);
            SdkAdConfig.ADAPTER.encodeWithTag(writer, 47, value.sdkAdConfig);
            // The map is written as one tag-48 record per key/value pair. Each record is a small
            // nested message holding the key as field 1 and the value as field 2.
            extMapAdapter().encodeWithTag(writer, 48, value.extMap);
            ProtoAdapter.INT32.encodeWithTag(writer, 49, value.isToppedAd);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 50, value.countryList);
            // Unknown fields go last, byte for byte as they were read, so fields this class does
            // not recognise survive a decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Produces the same output as the forward encoder, but for a writer that fills its buffer
         * from the end backwards. That is why the calls run in descending tag order and the
         * unknown fields come first: read front to back, the finished bytes list fields in
         * ascending order followed by the unknown fields. A field added to the forward encoder
         * must be added here in the mirrored position.
         */
        @Override
        public void encode(ReverseProtoWriter writer, AdInfo value) throws IOException {
            // Written first so that, once reversed, these bytes sit at the end of the message,
            // after every known field.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 50, value.countryList);
            ProtoAdapter.INT32.encodeWithTag(writer, 49, value.isToppedAd);
            extMapAdapter().encodeWithTag(writer, 48, value.extMap);
            SdkAdConfig.ADAPTER.encodeWithTag(writer, 47, value.sdkAdConfig);
            ProtoAdapter.STRING.encodeWithTag(writer, 45, value.adText);
            ProtoAdapter.INT32.encodeWithTag(writer, 44, value.videoId);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 43, value.picIds);
            ProtoAdapter.INT32.encodeWithTag(writer, 42, value.landscapeType);
            ProtoAdapter.STRING.encodeWithTag(writer, 41, value.dspShowName);
            AdAction.ADAPTER.encodeWithTag(writer, 40, value.action);
            ProtoAdapter.STRING.encodeWithTag(writer, 39, value.skipText);
            ProtoAdapter.STRING.encodeWithTag(writer, 38, value.videoMd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 37, value.clickText);
            ProtoAdapter.INT32.encodeWithTag(writer, 36, value.isAd);
            ProtoAdapter.INT32.encodeWithTag(writer, 35, value.visibleTrack);
            ProtoAdapter.STRING.encodeWithTag(writer, 34, value.deeplink);
            Tracking.ADAPTER.asRepeated().encodeWithTag(writer, 33, value.tracking);
            ProtoAdapter.INT32.encodeWithTag(writer, 32, value.videoDuration);
            ProtoAdapter.STRING.encodeWithTag(writer, 31, value.videoUrl);
            ProtoAdapter.INT64.encodeWithTag(writer, 30, value.creativeId);
            ProtoAdapter.INT32.encodeWithTag(writer, 29, value.maxAppVer);
            ProtoAdapter.INT32.encodeWithTag(writer, 28, value.minAppVer);
            ProtoAdapter.STRING.encodeWithTag(writer, 27, value.pkgName);
            ProtoAdapter.INT32.encodeWithTag(writer, 26, value.colorType);
            ProtoAdapter.INT32.encodeWithTag(writer, 25, value.orderType);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 24, value.picMd5s);
            ProtoAdapter.STRING.encodeWithTag(writer, 23, value.templateData);
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.templateMd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 21, value.templateUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.minSdkVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.ext);
            ProtoAdapter.INT32.encodeWithTag(writer, 18, value.showLogo);
            ProtoAdapter.INT64.encodeWithTag(writer, 17, value.planExpirationTime);
            ProtoAdapter.INT64.encodeWithTag(writer, 16, value.adExpirationTime);
            TimeSec.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.timeSec);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.showTime);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.transparent);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.clickUrls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.exposeEndUrls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, value.exposeBeginUrls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.picUrls);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.targetUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.desc);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.creativeCode);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.typeCode);
            AdPos.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.adPos);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.planId);
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.adId);
        }

        /**
         * Reads one message. It starts a fresh Builder, loops over tags until the reader reports
         * the end, routes each known tag to its field, and passes any other tag to
         * readUnknownField so it is preserved. When a scalar tag appears twice, the later value
         * overwrites the earlier one; repeated tags append.
         */
        @Override
        public AdInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token records where this message began. endMessageAndGetUnknownFields needs it
            // to restore the reader's limits for an enclosing message and to hand back the unknown
            // bytes.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.adId(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.planId(ProtoAdapter.INT64.decode(reader)); break;
                    // Repeated fields are appended directly to the builder's list, so entries keep
                    // their order of arrival. This relies on the Builder constructor having
                    // created the list.
                    case 3: builder.adPos.add(AdPos.ADAPTER.decode(reader)); break;
                    case 4: builder.typeCode(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.creativeCode(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.targetUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.picUrls.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.exposeBeginUrls.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.exposeEndUrls.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.clickUrls.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.showTime(ProtoAdapter.INT32.decode(reader)); break;
                    case 15: builder.timeSec.add(TimeSec.ADAPTER.decode(reader)); break;
                    case 16: builder.adExpirationTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 17: builder.planExpirationTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 18: builder.showLogo(ProtoAdapter.INT32.decode(reader)); break;
                    case 19: builder.ext(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.minSdkVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.templateUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 22: builder.templateMd5(ProtoAdapter.STRING.decode(reader)); break;
                    case 23: builder.templateData(ProtoAdapter.STRING.decode(reader)); break;
                    case 24: builder.picMd5s.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 25: builder.orderType(ProtoAdapter.INT32.decode(reader)); break;
                    case 26: builder.colorType(ProtoAdapter.INT32.decode(reader)); break;
                    case 27: builder.pkgName(ProtoAdapter.STRING.decode(reader)); break;
                    case 28: builder.minAppVer(ProtoAdapter.INT32.decode(reader)); break;
                    case 29: builder.maxAppVer(ProtoAdapter.INT32.decode(reader)); break;
                    case 30: builder.creativeId(ProtoAdapter.INT64.decode(reader)); break;
                    case 31: builder.videoUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 32: builder.videoDuration(ProtoAdapter.INT32.decode(reader)); break;
                    case 33: builder.tracking.add(Tracking.ADAPTER.decode(reader)); break;
                    case 34: builder.deeplink(ProtoAdapter.STRING.decode(reader)); break;
                    case 35: builder.visibleTrack(ProtoAdapter.INT32.decode(reader)); break;
                    case 36: builder.isAd(ProtoAdapter.INT32.decode(reader)); break;
                    case 37: builder.clickText(ProtoAdapter.STRING.decode(reader)); break;
                    case 38: builder.videoMd5(ProtoAdapter.STRING.decode(reader)); break;
                    case 39: builder.skipText(ProtoAdapter.STRING.decode(reader)); break;
                    // A second tag-40 record replaces the first AdAction instead of merging field
                    // by field, because the setter assigns the newly decoded value.
                    case 40: builder.action(AdAction.ADAPTER.decode(reader)); break;
                    case 41: builder.dspShowName(ProtoAdapter.STRING.decode(reader)); break;
                    case 42: builder.landscapeType(ProtoAdapter.INT32.decode(reader)); break;
                    case 43: builder.picIds.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 44: builder.videoId(ProtoAdapter.INT32.decode(reader)); break;
                    case 45: builder.adText(ProtoAdapter.STRING.decode(reader)); break;
                    case 47: builder.sdkAdConfig(SdkAdConfig.ADAPTER.decode(reader)); break;
                    // Each tag-48 record decodes into a one-entry map that is merged into the
                    // builder's map, so a key seen twice keeps the last value.
                    case 48: builder.extMap.putAll(extMapAdapter().decode(reader)); break;
                    case 49: builder.isToppedAd(ProtoAdapter.INT32.decode(reader)); break;
                    case 50: builder.countryList.add(ProtoAdapter.STRING.decode(reader)); break;
                    // Unrecognised tags, including 46, are read and buffered by the reader, then
                    // returned together by endMessageAndGetUnknownFields.
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Attaches the collected unknown bytes before build, so they reach the message where
            // equals, hashCode and both encoders see them.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Returns a redacted copy. No field of AdInfo itself is marked redacted, so its own values
         * are kept. Nested AdPos, TimeSec and Tracking elements, and the action and sdkAdConfig
         * messages, go through their adapters' redact. Unknown fields are dropped because their
         * contents cannot be inspected.
         */
        @Override
        public AdInfo redact(AdInfo value) {
            Builder builder = value.newBuilder();
            // redactElements replaces each element in place with its redacted form. This works
            // because newBuilder gave the builder its own mutable copy of the list.
            Internal.redactElements(builder.adPos, AdPos.ADAPTER);
            Internal.redactElements(builder.timeSec, TimeSec.ADAPTER);
            Internal.redactElements(builder.tracking, Tracking.ADAPTER);
            // Optional nested messages are redacted only when present, because a null value has
            // nothing to redact.
            if (builder.action != null) builder.action = AdAction.ADAPTER.redact(builder.action);
            if (builder.sdkAdConfig != null) builder.sdkAdConfig = SdkAdConfig.ADAPTER.redact(builder.sdkAdConfig);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging area for an AdInfo. Fields are public, so callers and decode may write them
     * directly, and setters return this for chaining. Nothing is checked until build, apart from
     * the null-element checks in the list and map setters.
     */
    public static final class Builder extends Message.Builder<AdInfo, Builder> {
        /**
         * Scalar fields start null, meaning unset. Passing null to a setter clears the field, so
         * it is left out of the encoded bytes.
         */
        public Long adId;

        public Long planId;

        /**
         * Collection fields start as empty mutable collections created in the constructor; decode
         * depends on this when it appends.
         */
        public List<AdPos> adPos;

        public String typeCode;

        public String creativeCode;

        public String title;

        public String desc;

        public String targetUrl;

        public List<String> picUrls;

        public List<String> exposeBeginUrls;

        public List<String> exposeEndUrls;

        public List<String> clickUrls;

        public String transparent;

        public Integer showTime;

        public List<TimeSec> timeSec;

        public Long adExpirationTime;

        public Long planExpirationTime;

        public Integer showLogo;

        public String ext;

        public String minSdkVersion;

        public String templateUrl;

        public String templateMd5;

        public String templateData;

        public List<String> picMd5s;

        public Integer orderType;

        public Integer colorType;

        public String pkgName;

        public Integer minAppVer;

        public Integer maxAppVer;

        public Long creativeId;

        public String videoUrl;

        public Integer videoDuration;

        public List<Tracking> tracking;

        public String deeplink;

        public Integer visibleTrack;

        public Integer isAd;

        public String clickText;

        public String videoMd5;

        public String skipText;

        public AdAction action;

        public String dspShowName;

        public Integer landscapeType;

        public List<Integer> picIds;

        public Integer videoId;

        public String adText;

        public SdkAdConfig sdkAdConfig;

        public Map<String, String> extMap;

        public Integer isToppedAd;

        public List<String> countryList;

        /**
         * Creates every list and the map up front, so they are never null and decode or callers
         * can add to them without a null check.
         */
        public Builder() {
            adPos = Internal.newMutableList();
            picUrls = Internal.newMutableList();
            exposeBeginUrls = Internal.newMutableList();
            exposeEndUrls = Internal.newMutableList();
            clickUrls = Internal.newMutableList();
            timeSec = Internal.newMutableList();
            picMd5s = Internal.newMutableList();
            tracking = Internal.newMutableList();
            picIds = Internal.newMutableList();
            extMap = Internal.newMutableMap();
            countryList = Internal.newMutableList();
        }

        public Builder adId(Long adId) {
            this.adId = adId;
            return this;
        }

        public Builder planId(Long planId) {
            this.planId = planId;
            return this;
        }

        /**
         * Rejects null elements, then stores the caller's list itself rather than a copy. The
         * caller can still change it until build, which takes the unmodifiable snapshot. If the
         * list passed in is unmodifiable, later direct appends through builder.adPos will throw.
         */
        public Builder adPos(List<AdPos> adPos) {
            Internal.checkElementsNotNull(adPos);
            this.adPos = adPos;
            return this;
        }

        public Builder typeCode(String typeCode) {
            this.typeCode = typeCode;
            return this;
        }

        public Builder creativeCode(String creativeCode) {
            this.creativeCode = creativeCode;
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

        public Builder targetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        /**
         * Follows the same rule as adPos: the list is kept by reference after the null-element
         * check and is copied only at build.
         */
        public Builder picUrls(List<String> picUrls) {
            Internal.checkElementsNotNull(picUrls);
            this.picUrls = picUrls;
            return this;
        }

        public Builder exposeBeginUrls(List<String> exposeBeginUrls) {
            Internal.checkElementsNotNull(exposeBeginUrls);
            this.exposeBeginUrls = exposeBeginUrls;
            return this;
        }

        public Builder exposeEndUrls(List<String> exposeEndUrls) {
            Internal.checkElementsNotNull(exposeEndUrls);
            this.exposeEndUrls = exposeEndUrls;
            return this;
        }

        public Builder clickUrls(List<String> clickUrls) {
            Internal.checkElementsNotNull(clickUrls);
            this.clickUrls = clickUrls;
            return this;
        }

        public Builder transparent(String transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder showTime(Integer showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder timeSec(List<TimeSec> timeSec) {
            Internal.checkElementsNotNull(timeSec);
            this.timeSec = timeSec;
            return this;
        }

        /**
         * Accepts any Long, including negative values. No range check, and no ordering check
         * against planExpirationTime, is made here or in build.
         */
        public Builder adExpirationTime(Long adExpirationTime) {
            this.adExpirationTime = adExpirationTime;
            return this;
        }

        public Builder planExpirationTime(Long planExpirationTime) {
            this.planExpirationTime = planExpirationTime;
            return this;
        }

        public Builder showLogo(Integer showLogo) {
            this.showLogo = showLogo;
            return this;
        }

        public Builder ext(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder minSdkVersion(String minSdkVersion) {
            this.minSdkVersion = minSdkVersion;
            return this;
        }

        public Builder templateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
            return this;
        }

        public Builder templateMd5(String templateMd5) {
            this.templateMd5 = templateMd5;
            return this;
        }

        public Builder templateData(String templateData) {
            this.templateData = templateData;
            return this;
        }

        public Builder picMd5s(List<String> picMd5s) {
            Internal.checkElementsNotNull(picMd5s);
            this.picMd5s = picMd5s;
            return this;
        }

        public Builder orderType(Integer orderType) {
            this.orderType = orderType;
            return this;
        }

        public Builder colorType(Integer colorType) {
            this.colorType = colorType;
            return this;
        }

        public Builder pkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        /**
         * minAppVer and maxAppVer are set independently. Nothing here or in build checks that the
         * minimum does not exceed the maximum.
         */
        public Builder minAppVer(Integer minAppVer) {
            this.minAppVer = minAppVer;
            return this;
        }

        public Builder maxAppVer(Integer maxAppVer) {
            this.maxAppVer = maxAppVer;
            return this;
        }

        public Builder creativeId(Long creativeId) {
            this.creativeId = creativeId;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder videoDuration(Integer videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public Builder tracking(List<Tracking> tracking) {
            Internal.checkElementsNotNull(tracking);
            this.tracking = tracking;
            return this;
        }

        public Builder deeplink(String deeplink) {
            this.deeplink = deeplink;
            return this;
        }

        public Builder visibleTrack(Integer visibleTrack) {
            this.visibleTrack = visibleTrack;
            return this;
        }

        public Builder isAd(Integer isAd) {
            this.isAd = isAd;
            return this;
        }

        public Builder clickText(String clickText) {
            this.clickText = clickText;
            return this;
        }

        public Builder videoMd5(String videoMd5) {
            this.videoMd5 = videoMd5;
            return this;
        }

        public Builder skipText(String skipText) {
            this.skipText = skipText;
            return this;
        }

        /**
         * Replaces the nested AdAction as a whole. To change one of its fields, build a new
         * AdAction and pass it here.
         */
        public Builder action(AdAction action) {
            this.action = action;
            return this;
        }

        public Builder dspShowName(String dspShowName) {
            this.dspShowName = dspShowName;
            return this;
        }

        public Builder landscapeType(Integer landscapeType) {
            this.landscapeType = landscapeType;
            return this;
        }

        public Builder picIds(List<Integer> picIds) {
            Internal.checkElementsNotNull(picIds);
            this.picIds = picIds;
            return this;
        }

        public Builder videoId(Integer videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder adText(String adText) {
            this.adText = adText;
            return this;
        }

        public Builder sdkAdConfig(SdkAdConfig sdkAdConfig) {
            this.sdkAdConfig = sdkAdConfig;
            return this;
        }

        /**
         * Checks that no key or value is null, then keeps the caller's map by reference until
         * build copies it.
         */
        public Builder extMap(Map<String, String> extMap) {
            Internal.checkElementsNotNull(extMap);
            this.extMap = extMap;
            return this;
        }

        public Builder isToppedAd(Integer isToppedAd) {
            this.isToppedAd = isToppedAd;
            return this;
        }

        /**
         * Last of the list setters, and it follows the same keep-by-reference rule. Duplicates are
         * allowed and are preserved in order.
         */
        public Builder countryList(List<String> countryList) {
            Internal.checkElementsNotNull(countryList);
            this.countryList = countryList;
            return this;
        }

        /**
         * Passes this builder and the unknown fields collected through addUnknownFields to the
         * constructor, which copies every collection. The builder can then be reused or changed
         * without affecting the built message.
         */
        @Override
        public AdInfo build() {
            return new AdInfo(this, super.buildUnknownFields());
        }
    }
}
