/*
 * Holds one ad's data as fields set once from a Builder and exposes it through the IAdEntity
 * getters. A caller fills the nested Builder through chained setters, then build passes the
 * builder to the constructor, which copies every field by plain assignment, so list fields keep
 * the very list objects the builder was given. Most fields are final, but reqId and chainId can be
 * reassigned after construction. Several getters return fixed values rather than fields, and
 * getEventUrlList maps only the expose-begin and click track codes to URL lists.
 */
package com.ixtavio.acs.base.ad.api.entity;

import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils;
import com.ixtavio.overseas.ad.api.IAdEntity;

import java.util.List;

/**
 * Besides the builder-backed fields, the class declares int and String constants whose names match
 * coded fields such as h5OpenMethod, orderType, showLogo and visibleTrack; of these, the class
 * itself reads only the two track codes in getEventUrlList.
 */
public final class AdEntity extends AbsAdEntity implements IAdEntity {

    /**
     * Integer codes 1 and 0 named for h5OpenMethod; an entity built without setH5OpenMethod holds
     * 0, the same value as H5_OPEN_METHOD_WEBVIEW.
     */
    public static final int H5_OPEN_METHOD_BROWSER = 1;
    public static final int H5_OPEN_METHOD_WEBVIEW = 0;
    /**
     * Order type codes 1 to 4, listed out of numeric order; an entity built without setOrderType
     * carries 0, which matches none of them.
     */
    public static final int ORDER_TYPE_OPERATION_ORDER = 4;
    public static final int ORDER_TYPE_SALES_ORDER = 1;
    public static final int ORDER_TYPE_SUPPLEMENT_ORDER = 2;
    public static final int ORDER_TYPE_TEST_ORDER = 3;
    /**
     * Track codes: 1 and 2 are the only ones getEventUrlList maps to lists; 5 and the video codes
     * 101 to 105 fall to its default branch and yield null.
     */
    public static final int TRACK_TYPE_CLICK = 2;
    public static final int TRACK_TYPE_EXPOSE_BEGIN = 1;
    public static final int TRACK_TYPE_EXPOSE_END = 5;
    public static final int TRACK_TYPE_VIDEO_END = 105;
    public static final int TRACK_TYPE_VIDEO_PROGRESS_25 = 102;
    public static final int TRACK_TYPE_VIDEO_PROGRESS_50 = 103;
    public static final int TRACK_TYPE_VIDEO_PROGRESS_75 = 104;
    public static final int TRACK_TYPE_VIDEO_START = 101;
    /**
     * Type codes are Strings, so compare them with typeCode using equals rather than ==; an unset
     * typeCode is null.
     */
    public static final String TYPE_CODE_APP = "2";
    public static final String TYPE_CODE_INSTANT = "3";
    public static final String TYPE_CODE_JUMP_PAGE_IN_SELF_APP = "24";
    public static final String TYPE_CODE_LINK = "1";
    public static final String TYPE_CODE_WEB = "21";
    /**
     * Values 0 and 1 named for showLogo; an unset builder gives 0, the same value as
     * TYPE_NOT_SHOW_LOGO.
     */
    public static final int TYPE_NOT_SHOW_LOGO = 0;
    public static final int TYPE_SHOW_LOGO = 1;
    /**
     * Values 0 and 1 named for videoLteCacheable; the field is 0 when its setter was never called.
     */
    public static final int VIDEO_LTE_CANOT_CACHE = 0;
    public static final int VIDEO_LTE_CAN_CACHE = 1;
    /**
     * Values 0 and 1 named for visibleTrack; the field is 0 when its setter was never called.
     */
    public static final int VISIBLE_TRACK_FLASE = 0;
    public static final int VISIBLE_TRACK_TRUE = 1;

    // 维度
    public final String posId;
    /**
     * Numeric id; getId turns it into a decimal string, so an entity built without setAdId reports
     * "0".
     */
    public final long adId;
    /**
     * Unlike the other fields, reqId and chainId are not final, so code holding the entity can
     * replace them after build, and getReqId and getChainId return whatever value is current.
     */
    public String reqId;
    public String chainId;
    public final long planId;
    public final long creativeId;
    public final String typeCode;
    public final String creativeCode;
    /**
     * One field backs both getDplUrl and getEdlUrl.
     */
    public final String deeplinkUrl;
    public final String targetUrl;
    public final String picUrl;
    public final String title;
    public final String desc;
    public final String storeUri;
    public final String transparent;
    public final int showTime;
    /**
     * Both expiration times are stored exactly as given; nothing in this class compares them with
     * the clock.
     */
    public final long adExpirationTime;
    public final long planExpirationTime;
    public final int showLogo;
    public final int orderType;
    public final int colorType;
    public final String ext;
    public final String targetPkgName;
    public final String minSdkVersion;
    public final int targetMinAppVer;
    public final int targetMaxAppVer;
    public final String picMd5;
    public final int picId;
    /**
     * Comes from a builder field that starts true, so an entity is flagged as an ad unless
     * setIsAd(false) was called.
     */
    public final boolean isAd;
    /**
     * Untyped payload passed through as is; toString prints it through its own toString.
     */
    public final Object extra;
    public final String skipText;
    public final String adText;
    public final int h5OpenMethod;
    public final int videoLteCacheable;
    public final int globalSpec;
    public final String placementId;
    public final int visibleTrack;
    public final String clickText;
    public final String dspShowName;
    public final boolean offlineShow;
    public final String btnText;
    public final String pkg;
    public final long ecpm;
    public final String traceId;

    /**
     * These list fields hold the builder's list objects themselves, so later changes to a list
     * passed into the builder show up here; each is null when its setter was never called.
     */
    public final List<String> videoViewabilityExposeUrl;
    public final List<String> clickUrls;
    public final List<String> exposeBeginUrls;
    /**
     * Typed tracking lists; getEventUrlList does not consult them, it reads only exposeBeginUrls
     * and clickUrls.
     */
    public final List<Tracking> trackInfos;

    /**
     * Reached only through getExposeEndUrls, since getEventUrlList returns null for
     * TRACK_TYPE_EXPOSE_END.
     */
    public final List<String> exposeEndUrls;

    // 通过构造器初始化
    public AdEntity(Builder builder) {
        // Each field is copied from the builder in one pass with no validation, so nulls and zeros
        // for unset fields pass straight through, and posId is "-1" when setPosId was never
        // called.
        this.posId = builder.posId;
        this.adId = builder.adId;
        this.reqId = builder.reqId;
        this.chainId = builder.chainId;
        this.planId = builder.planId;
        this.typeCode = builder.typeCode;
        this.creativeCode = builder.creativeCode;
        this.title = builder.title;
        this.desc = builder.desc;
        this.targetUrl = builder.targetUrl;
        this.picUrl = builder.picUrl;
        this.storeUri = builder.storeUri;
        this.exposeBeginUrls = builder.exposeBeginUrls;
        this.clickUrls = builder.clickUrls;
        this.transparent = builder.transparent;
        this.showTime = builder.showTime;
        this.adExpirationTime = builder.adExpirationTime;
        this.planExpirationTime = builder.planExpirationTime;
        this.showLogo = builder.showLogo;
        this.orderType = builder.orderType;
        this.colorType = builder.colorType;
        this.ext = builder.ext;
        this.targetPkgName = builder.targetPkgName;
        this.targetMinAppVer = builder.targetMinAppVer;
        this.targetMaxAppVer = builder.targetMaxAppVer;
        this.minSdkVersion = builder.minSdkVersion;
        this.picMd5 = builder.picMd5;
        this.picId = builder.picId;
        this.extra = builder.extra;
        this.isAd = builder.isAd;
        this.deeplinkUrl = builder.deeplinkUrl;
        this.skipText = builder.skipText;
        this.adText = builder.adText;
        this.h5OpenMethod = builder.h5OpenMethod;
        this.videoLteCacheable = builder.videoLteCacheable;
        this.visibleTrack = builder.visibleTrack;
        this.videoViewabilityExposeUrl = builder.videoViewabilityExposeUrl;
        this.creativeId = builder.creativeId;
        this.clickText = builder.clickText;
        this.dspShowName = builder.dspShowName;
        this.offlineShow = builder.offlineShow;
        this.globalSpec = builder.globalSpec;
        this.placementId = builder.placementId;
        this.btnText = builder.btnText;
        this.pkg = builder.pkg;
        this.ecpm = builder.ecpm;
        this.traceId = builder.traceId;
        this.trackInfos = builder.trackInfos;
        this.exposeEndUrls = builder.exposeEndUrls;
    }

    @Override
    public String getId() {
        // Converts with String.valueOf, e.g. adId 12345 gives "12345", and a negative id keeps its
        // minus sign.
        return String.valueOf(adId);
    }

    @Override
    public String getReqId() {
        return reqId;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public int getCreative() {
        // Computed by AcsAdUtils from this whole entity on each call rather than stored in a
        // field.
        return AcsAdUtils.getCreative(this);
    }

    @Override
    public String getDplUrl() {
        return deeplinkUrl;
    }

    @Override
    public String getEdlUrl() {
        // Returns the same deeplinkUrl as getDplUrl; there is no separate field for this value.
        return deeplinkUrl;
    }

    @Override
    public int getAppSize() {
        // Fixed at 0; the entity carries no app size.
        return 0;
    }

    @Override
    public long getEcpm() {
        return ecpm;
    }

    @Override
    public String getPkg() {
        return pkg;
    }

    @Override
    public String getTypeCode() {
        return typeCode;
    }

    @Override
    public String getAdSource() {
        // Fixed source label, the same for every entity of this class.
        return "brandsdk";
    }

    @Override
    public int getStoreType() {
        // Fixed at 1 for every entity, whatever storeUri holds.
        return 1;
    }

    @Override
    public String getChannel() {
        // String.valueOf(10) yields the fixed string "10".
        return String.valueOf(10);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public int getAdmSource() {
        // Fixed at 0 for every entity.
        return 0;
    }

    @Override
    public List<String> getEventUrlList(int eventType) {
        // Starts as null, so an unmapped code returns null; callers must check before iterating.
        List<String> list = null;
        switch (eventType) {
            // Code 1 returns the exposeBeginUrls list itself, the same object getExposeBeginUrls
            // returns.
            case TRACK_TYPE_EXPOSE_BEGIN:
                list = exposeBeginUrls;
                break;
            // Code 2 returns clickUrls, so getEventUrlList(2) and getClickUrls() give the same
            // list.
            case TRACK_TYPE_CLICK:
                list = clickUrls;
                break;
            // Every other code lands here, including 5 and 101 to 105, and the method returns
            // null.
            default:
        }
        return list;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    public String getChainId() {
        return chainId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAdDesc() {
        return desc;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String getBtnText() {
        return btnText;
    }

    @Override
    public String getSkipText() {
        return skipText;
    }

    @Override
    public String getAdText() {
        return adText;
    }

    @Override
    public String getStoreUri() {
        return storeUri;
    }

    @Override
    public String getTransparent() {
        return transparent;
    }

    @Override
    public List<String> getClickUrls() {
        return clickUrls;
    }

    @Override
    public List<String> getExposeBeginUrls() {
        return exposeBeginUrls;
    }

    @Override
    public List<String> getExposeEndUrls() {
        return exposeEndUrls;
    }

    @Override
    public int getOrderType() {
        // Raw int as set on the builder; compare it with the ORDER_TYPE constants.
        return orderType;
    }

    @Override
    public boolean isBrandAd() {
        // Fixed at true for every AdEntity, regardless of the isAd field.
        return true;
    }

    /**
     * Pairs a tracking type, held as a String although the TRACK_TYPE constants are ints, with its
     * URL list; both are set once in the constructor, the list by reference.
     */
    public static class Tracking {

        public final String type;
        public final List<String> urls;

        public Tracking(String type, List<String> urls) {
            this.type = type;
            this.urls = urls;
        }

        @Override
        public String toString() {
            // Debug text of the type and the URL list; the list prints through its own toString,
            // and null prints as "null".
            return "Tracking{" +
                    "type='" + type + '\'' +
                    "urls='" + urls + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Builds a debug string: the first eleven fields each start on a new indented line, planId
        // starts one more line, and the rest follow on that line; nulls print as "null" and lists
        // print through their own toString.
        return "AdEntity{" +
                "\n     posId='" + posId + '\'' +
                "\n     , adId=" + adId +
                "\n     , reqId=" + reqId +
                "\n     , chainId=" + chainId +
                "\n     , placementId=" + placementId +
                "\n     , pkg=" + pkg +
                "\n     , typeCode='" + typeCode + '\'' +
                "\n     , creativeCode='" + creativeCode + '\'' +
                "\n     , deeplinkUrl='" + deeplinkUrl + '\'' +
                "\n     ,targetUrl='" + targetUrl + '\'' +
                "\n     ,picUrl='" + picUrl + '\'' +
                "\n" + ", planId=" + planId +
                ", title='" + title + '\'' +
                ", creativeId=" + creativeId +
                ", desc='" + desc + '\'' +
                ", storeUri='" + storeUri + '\'' +
                ", transparent='" + transparent + '\'' +
                ", showTime=" + showTime +
                ", adExpirationTime=" + adExpirationTime +
                ", planExpirationTime=" + planExpirationTime +
                ", showLogo=" + showLogo +
                ", orderType=" + orderType +
                ", colorType=" + colorType +
                ", ext='" + ext + '\'' +
                ", targetPkgName='" + targetPkgName + '\'' +
                ", minSdkVersion='" + minSdkVersion + '\'' +
                ", targetMinAppVer=" + targetMinAppVer +
                ", targetMaxAppVer=" + targetMaxAppVer +
                ", picMd5='" + picMd5 + '\'' +
                ", picId=" + picId +
                ", isAd=" + isAd +
                ", extra=" + extra +
                ", skipText='" + skipText + '\'' +
                ", adText='" + adText + '\'' +
                ", h5OpenMethod=" + h5OpenMethod +
                ", videoLteCacheable=" + videoLteCacheable +
                ", visibleTrack=" + visibleTrack +
                ", videoViewabilityExposeUrl=" + videoViewabilityExposeUrl +
                ", clickText='" + clickText + '\'' +
                ", dspShowName='" + dspShowName + '\'' +
                ", offlineShow=" + offlineShow +
                ", globalSpec=" + globalSpec +
                ", btnText=" + btnText +
                ", ecpm=" + ecpm +
                ", traceId=" + traceId +
                ", clickUrls=" + clickUrls +
                ", exposeBeginUrls=" + exposeBeginUrls +
                ", trackInfos=" + trackInfos +
                ", exposeEndUrls=" + exposeEndUrls +
                '}';
    }

    /**
     * {@link AdEntity}的构造器
     */
    public static class Builder {
        // 默认值 "-1"
        private String posId = "-1";
        /**
         * Unset primitive fields keep Java defaults, 0 or false, and unset references stay null;
         * only posId, isAd, offlineShow and globalSpec start from explicit values.
         */
        private long adId;
        private String reqId;
        private String chainId;
        private long planId;
        private String typeCode;
        private String creativeCode;
        private String title;
        private String desc;
        private String targetUrl;
        private String picUrl;
        /**
         * storeUri, colorType and creativeId are public, so they can be assigned directly as well
         * as through their setters; build copies whichever value is current.
         */
        public String storeUri;
        private List<String> exposeBeginUrls;
        private List<String> clickUrls;
        private String transparent;
        private int showTime;
        private long adExpirationTime;
        private long planExpirationTime;
        private int showLogo;
        private int orderType;
        public int colorType;
        private String ext;
        private String targetPkgName;
        private int targetMinAppVer;
        private int targetMaxAppVer;
        private String minSdkVersion;
        private String picMd5;
        private int picId;
        /**
         * Starts true, so built entities are flagged as ads unless setIsAd(false) is called.
         */
        private boolean isAd = true;
        private Object extra;
        private String deeplinkUrl;
        private String skipText;
        private String adText;
        private int h5OpenMethod;
        private int videoLteCacheable;
        private int visibleTrack;
        private List<String> videoViewabilityExposeUrl;
        public long creativeId;
        private String clickText;
        private String dspShowName;
        /**
         * These explicit defaults, false and 0, equal the Java defaults for their types.
         */
        private boolean offlineShow = false;
        private int globalSpec = 0;
        private String placementId;
        private String btnText;
        private String pkg;
        private long ecpm;
        private String traceId;
        private List<Tracking> trackInfos;
        private List<String> exposeEndUrls;

        /**
         * @param posId 维度id
         * @return builder
         */
        public Builder setPosId(String posId) {
            // Replaces the "-1" default; passing null stores null, since the argument is not
            // checked.
            this.posId = posId;
            return this;
        }

        public Builder setExtra(Object extra) {
            // Stored by reference and handed to the entity as the same object.
            this.extra = extra;
            return this;
        }

        public Builder setIsAd(boolean isAd) {
            this.isAd = isAd;
            return this;
        }

        /**
         * 订单id
         *
         * @param adId 订单id
         * @return builder
         */
        public Builder setAdId(long adId) {
            // Stored as given; 0 remains if this is never called, and getId then reports "0".
            this.adId = adId;
            return this;
        }

        public Builder setReqId(String reqId) {
            // Sets only the initial reqId; the built entity's reqId can still be reassigned later.
            this.reqId = reqId;
            return this;
        }

        public Builder setChainId(String chainId) {
            this.chainId = chainId;
            return this;
        }

        /**
         * 计划id
         *
         * @param planId 计划id
         * @return builder
         */
        public Builder setPlanId(long planId) {
            this.planId = planId;
            return this;
        }

        /**
         * @param typeCode 当前创意类型
         * @return builder
         */
        public Builder setTypeCode(String typeCode) {
            this.typeCode = typeCode;
            return this;
        }

        /**
         * 创意id
         *
         * @param creativeId 创意id
         * @return builder
         */
        public Builder setCreativeId(long creativeId) {
            // Same effect as assigning the public creativeId field directly.
            this.creativeId = creativeId;
            return this;
        }

        /**
         * @param creativeCode 创意版本
         * @return builder
         */
        public Builder setCreativeCode(String creativeCode) {
            this.creativeCode = creativeCode;
            return this;
        }

        /**
         * @param deeplinkUrl deeplink地址
         * @return builder
         */
        public Builder setDeeplinkUrl(String deeplinkUrl) {
            // One value serves both getDplUrl and getEdlUrl on the built entity.
            this.deeplinkUrl = deeplinkUrl;
            return this;
        }

        /**
         * @param targetUrl 该地址可以打开跳转目标
         * @return builder
         */
        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        /**
         * @param storeUri 商店的uri
         * @return builder
         */
        public Builder setStoreUri(String storeUri) {
            // Same effect as assigning the public storeUri field directly.
            this.storeUri = storeUri;
            return this;
        }

        public Builder setExposeBeginUrls(List<String> exposeBeginUrls) {
            // Keeps the caller's list rather than a copy, so edits to it after build show through
            // the entity.
            this.exposeBeginUrls = exposeBeginUrls;
            return this;
        }

        public Builder setClickUrls(List<String> clickUrls) {
            this.clickUrls = clickUrls;
            return this;
        }

        /**
         * logo图标透明度
         *
         * @param transparent 透明度
         * @return builder
         */
        public Builder setTransparent(String transparent) {
            this.transparent = transparent;
            return this;
        }

        /**
         * 展示时间
         *
         * @param showTime 展示时间
         * @return builder
         */
        public Builder setShowTime(int showTime) {
            // Stored unchanged as an int; no unit conversion happens here or in the constructor.
            this.showTime = showTime;
            return this;
        }

        /**
         * 创意过期时间
         *
         * @param adExpirationTime 创意过期时间
         * @return builder
         */
        public Builder setAdExpirationTime(long adExpirationTime) {
            // Stored unchanged; build does not relate it to planExpirationTime or to the current
            // time.
            this.adExpirationTime = adExpirationTime;
            return this;
        }

        /**
         * 计划过期时间
         *
         * @param planExpirationTime 计划过期时间
         * @return builder
         */
        public Builder setPlanExpirationTime(long planExpirationTime) {
            this.planExpirationTime = planExpirationTime;
            return this;
        }

        public Builder setShowLogo(int showLogo) {
            this.showLogo = showLogo;
            return this;
        }

        public Builder setOrderType(int orderType) {
            // Any int is accepted, not only the ORDER_TYPE constants.
            this.orderType = orderType;
            return this;
        }

        public Builder setColorType(int colorType) {
            // Same effect as assigning the public colorType field directly.
            this.colorType = colorType;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder setTargetPkgName(String targetPkgName) {
            this.targetPkgName = targetPkgName;
            return this;
        }

        public Builder setTargetMinAppVer(int targetMinAppVer) {
            // The min and max versions are stored independently; build does not relate them to
            // each other.
            this.targetMinAppVer = targetMinAppVer;
            return this;
        }

        public Builder setTargetMaxAppVer(int targetMaxAppVer) {
            this.targetMaxAppVer = targetMaxAppVer;
            return this;
        }

        public Builder setMinSdkVersion(String minSdkVersion) {
            this.minSdkVersion = minSdkVersion;
            return this;
        }

        public Builder setPicMd5(String picMd5) {
            this.picMd5 = picMd5;
            return this;
        }

        public Builder setPicId(int picId) {
            this.picId = picId;
            return this;
        }

        public Builder setSkipText(String skipText) {
            this.skipText = skipText;
            return this;
        }

        public Builder setAdText(String adText) {
            this.adText = adText;
            return this;
        }

        public Builder setH5OpenMethod(int h5OpenMethod) {
            // Accepts any int; the H5_OPEN_METHOD constants name only 0 and 1.
            this.h5OpenMethod = h5OpenMethod;
            return this;
        }

        public Builder setVideoLteCacheable(int videoLteCacheable) {
            this.videoLteCacheable = videoLteCacheable;
            return this;
        }

        public Builder setVisibleTrack(int visibleTrack) {
            // Accepts any int; the VISIBLE_TRACK constants name only 0 and 1.
            this.visibleTrack = visibleTrack;
            return this;
        }

        public Builder setVideoViewabilityExposeUrl(List<String> videoViewabilityExposeUrl) {
            this.videoViewabilityExposeUrl = videoViewabilityExposeUrl;
            return this;
        }

        public Builder setClickText(String clickText) {
            this.clickText = clickText;
            return this;
        }

        public Builder setDspShowName(String dspShowName) {
            this.dspShowName = dspShowName;
            return this;
        }

        public Builder setOfflineShow(boolean offlineShow) {
            this.offlineShow = offlineShow;
            return this;
        }

        public Builder setGlobalSpec(int globalSpec) {
            // Overrides the explicit default of 0.
            this.globalSpec = globalSpec;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setPkg(String pkg) {
            this.pkg = pkg;
            return this;
        }

        public Builder setEcpm(long ecpm) {
            // Stored as a long and returned unchanged by getEcpm on the built entity.
            this.ecpm = ecpm;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setTrackInfos(List<Tracking> trackInfos) {
            // Stored by reference; the entity exposes it only as a public field, with no getter.
            this.trackInfos = trackInfos;
            return this;
        }

        public Builder setExposeEndUrls(List<String> exposeEndUrls) {
            // Stored by reference and read back through getExposeEndUrls, not through
            // getEventUrlList.
            this.exposeEndUrls = exposeEndUrls;
            return this;
        }

        public AdEntity build() {
            // Each call creates a new AdEntity from the current builder state, so one builder can
            // produce several entities; scalar values are fixed at that moment while list objects
            // stay shared between the builder and every entity built from it.
            return new AdEntity(this);
        }
    }
}
