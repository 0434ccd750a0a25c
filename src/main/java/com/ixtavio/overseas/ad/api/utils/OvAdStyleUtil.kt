/*
 * Classifies ad placements by decoding integer position type and style codes into PosType and
 * PosStyle values and checking the pair against fixed rules for app-open, banner, native,
 * interstitial, rewarded, full-screen and floater ads. Most checks come in overloads taking an
 * IAdEntity, an IBaseAd, a ChannelInfo or the raw codes. The object overloads read posType and
 * posStyle, turn a null object or field into 0, and then delegate to or repeat the same decoding.
 * Some checks also log their inputs at debug level under TAG, and the name helpers build readable
 * labels for logs.
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.IBaseAd
import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement.PosStyle
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement.PosType
import com.ixtavio.overseas.ad.strategy.api.response.ChannelInfo

object OvAdStyleUtil {
    private const val TAG = "OvAdStyleUtil"

    /**
     * Styles accepted by isNativeAd when the type is NATIVE. ICON and VERTICAL_LARGE_2 also appear
     * in isFloaterAd and isFullScreenAd, so style alone does not pick a category.
     */
    private val nativeStyle = listOf(
        PosStyle.HORIZONTAL_NATIVE_SMALL,
        PosStyle.HORIZONTAL_NATIVE_LARGE,
        PosStyle.ICON,
        PosStyle.VERTICAL_LARGE_2,
    )

    /**
     * Styles accepted by isBannerAd for both NATIVE and BANNER types. None of them is in
     * nativeStyle, so a NATIVE placement is never both banner and native.
     */
    private val bannerStyle = listOf(
        PosStyle.HORIZONTAL_SMALL,
        PosStyle.HORIZONTAL_MIDDLE,
        PosStyle.HORIZONTAL_LARGE
    )

    @JvmStatic
    fun getChannelName(channel: Int?): String {
        // A null channel is looked up as 0; when Channel.fromValue yields null, the label is
        // "NULL".
        return Channel.fromValue(channel ?: 0)?.name ?: "NULL"
    }

    @JvmStatic
    fun getCreativeName(creative: Int?): String {
        return "NULL"
    }

    @JvmStatic
    fun getPosTypeAndStyleName(ad: IAdEntity?): String {
        // A null ad or field maps to code 0. The label is the two decoded values joined by one
        // space, each printed in its string form.
        val posType = PosType.fromValue(ad?.posType ?: 0)
        val posStyle = PosStyle.fromValue(ad?.posStyle ?: 0)
        return "$posType $posStyle"
    }

    @JvmStatic
    fun getPosTypeAndStyleName(ad: IBaseAd?): String {
        val posType = PosType.fromValue(ad?.posType ?: 0)
        val posStyle = PosStyle.fromValue(ad?.posStyle ?: 0)
        return "$posType $posStyle"
    }

    @JvmStatic
    fun getPosTypeAndStyleName(infoData: ChannelInfo?): String {
        val posType = PosType.fromValue(infoData?.posType ?: 0)
        val posStyle = PosStyle.fromValue(infoData?.posStyle ?: 0)
        return "$posType $posStyle"
    }

    @JvmStatic
    fun getPosTypeAndStyleName(posType: Int?, posStyle: Int?): String {
        val rawPosType = PosType.fromValue(posType ?: 0)
        val rawPosStyle = PosStyle.fromValue(posStyle ?: 0)
        return "$rawPosType $rawPosStyle"
    }

    @JvmStatic
    fun isAppOpenAd(adData: IAdEntity?): Boolean {
        return isAppOpenAd(adData?.posType ?: 0, adData?.posStyle ?: 0)
    }

    @JvmStatic
    fun isAppOpenAd(posType: Int?, posStyle: Int?): Boolean {
        AdLogUtils.d(TAG, "isAppOpenAd posType=$posType, posStyle=$posStyle")
        val rawPosType = PosType.fromValue(posType ?: 0)
        val rawPosStyle = PosStyle.fromValue(posStyle ?: 0)
        // Only APP_OPEN placements with FULL or VERTICAL_LARGE_1 style qualify; APP_OPEN with any
        // other style returns false.
        return rawPosType == PosType.APP_OPEN && (rawPosStyle == PosStyle.FULL || rawPosStyle == PosStyle.VERTICAL_LARGE_1)
    }

    @JvmStatic
    fun isAppOpenAd(channelPosInfoData: ChannelInfo?): Boolean {
        return isAppOpenAd(channelPosInfoData?.posType ?: 0, channelPosInfoData?.posStyle ?: 0)
    }

    @JvmStatic
    fun isAppOpenAdVerticalLarge(posType: Int?, posStyle: Int?): Boolean {
        AdLogUtils.d(TAG, "isAppOpenAdVerticalLarge posType=$posType, posStyle=$posStyle")
        val rawPosType = PosType.fromValue(posType ?: 0)
        val rawPosStyle = PosStyle.fromValue(posStyle ?: 0)
        // Narrower than isAppOpenAd, because the FULL style is excluded.
        return rawPosType == PosType.APP_OPEN && (rawPosStyle == PosStyle.VERTICAL_LARGE_1)
    }


    @JvmStatic
    fun isBannerAd(entity: IAdEntity?): Boolean {
        return isBannerAd(entity?.posType ?: 0, entity?.posStyle ?: 0)
    }

    @JvmStatic
    fun isBannerAd(posType: Int?, posStyle: Int?): Boolean {
        val rawPosType = PosType.fromValue(posType ?: 0)
        val rawPosStyle = PosStyle.fromValue(posStyle ?: 0)
        // For example, NATIVE with HORIZONTAL_SMALL returns true here but false in isNativeAd,
        // while BANNER with ICON returns false.
        return (PosType.NATIVE == rawPosType && bannerStyle.contains(rawPosStyle))
                || (rawPosType == PosType.BANNER && bannerStyle.contains(rawPosStyle))
    }

    @JvmStatic
    fun isBannerAd(channelPosInfoData: ChannelInfo?): Boolean {
        return isBannerAd(channelPosInfoData?.posType ?: 0, channelPosInfoData?.posStyle ?: 0)
    }

    @JvmStatic
    fun isLargeBannerAd(channelPosInfoData: ChannelInfo?): Boolean {
        val posStyle = PosStyle.fromValue(channelPosInfoData?.posStyle ?: 0)
        // The style is decoded a second time here. The result is true only for a placement that
        // isBannerAd accepts and whose style is HORIZONTAL_LARGE.
        return isBannerAd(channelPosInfoData) && PosStyle.HORIZONTAL_LARGE == posStyle
    }

    @JvmStatic
    fun isSmallBannerAd(channelPosInfoData: ChannelInfo?): Boolean {
        val posStyle = PosStyle.fromValue(channelPosInfoData?.posStyle ?: 0)
        return isBannerAd(channelPosInfoData) && PosStyle.HORIZONTAL_SMALL == posStyle
    }

    @JvmStatic
    fun isMiddleBannerAd(channelPosInfoData: ChannelInfo?): Boolean {
        val posStyle = PosStyle.fromValue(channelPosInfoData?.posStyle ?: 0)
        return isBannerAd(channelPosInfoData) && PosStyle.HORIZONTAL_MIDDLE == posStyle
    }

    fun getVungleBannerSize(channelPosInfoData: ChannelInfo?) {

    }


    @JvmStatic
    fun isNativeAd(posType: Int?, posStyle: Int?): Boolean {
        val posType = PosType.fromValue(posType ?: 0) == PosType.NATIVE
        // Both the NATIVE type and a style from nativeStyle are required.
        val style = PosStyle.fromValue(posStyle ?: 0) in nativeStyle
        return posType && style
    }

    @JvmStatic
    fun isNativeAd(channelPosInfoData: ChannelInfo?): Boolean {
        return isNativeAd(channelPosInfoData?.posType, channelPosInfoData?.posStyle)
    }

    @JvmStatic
    fun isNativeAd(entity: IAdEntity?): Boolean {
        return isNativeAd(entity?.posType, entity?.posStyle)
    }

    @JvmStatic
    fun isInterstitialAd(channelPosInfoData: ChannelInfo?): Boolean {
        val posType = PosType.fromValue(channelPosInfoData?.posType ?: 0)
        val posStyle = PosStyle.fromValue(channelPosInfoData?.posStyle ?: 0)
        AdLogUtils.d(
            TAG,
            "isInterstitialAd placementId=${channelPosInfoData?.placementId}, posType=$posType, posStyle=$posStyle"
        )
        // INTERSTITIAL needs FULL style; the placementId is read only for the log line.
        return posType == PosType.INTERSTITIAL && posStyle == PosStyle.FULL
    }

    @JvmStatic
    fun isRewardAd(channelPosInfoData: ChannelInfo?): Boolean {
        val posType = PosType.fromValue(channelPosInfoData?.posType ?: 0)
        val posStyle = PosStyle.fromValue(channelPosInfoData?.posStyle ?: 0)
        AdLogUtils.d(
            TAG,
            "isRewardAd placementId=${channelPosInfoData?.placementId}, posType=$posType, posStyle=$posStyle"
        )
        // Same shape as isInterstitialAd but for the REWARDED type.
        return posType == PosType.REWARDED && posStyle == PosStyle.FULL
    }

    @JvmStatic
    fun isFullScreenAd(posType: Int?, posStyle: Int?): Boolean {
        AdLogUtils.d(TAG, "isFullScreenAd posType=$posType, posStyle=$posStyle")
        val rawPosType = PosType.fromValue(posType ?: 0)
        val rawPosStyle = PosStyle.fromValue(posStyle ?: 0)
        // Only NATIVE with VERTICAL_LARGE_2 qualifies, so such a placement also passes isNativeAd.
        return rawPosType == PosType.NATIVE && (rawPosStyle == PosStyle.VERTICAL_LARGE_2)
    }

    @JvmStatic
    fun isFloaterAd(entity: IAdEntity?): Boolean {
        val posType = PosType.fromValue(entity?.posType ?: 0)
        val posStyle = PosStyle.fromValue(entity?.posStyle ?: 0)
        AdLogUtils.d(TAG, "isFloaterAd posId=${entity?.posId}, posType=$posType, posStyle=$posStyle")
        // Requires FLOATER type with ICON style. The ChannelInfo overload applies the same rule
        // and differs only in logging placementId instead of posId.
        return posType == PosType.FLOATER && posStyle == PosStyle.ICON
    }

    @JvmStatic
    fun isFloaterAd(channelPosInfoData: ChannelInfo?): Boolean {
        val posType = PosType.fromValue(channelPosInfoData?.posType ?: 0)
        val posStyle = PosStyle.fromValue(channelPosInfoData?.posStyle ?: 0)
        AdLogUtils.d(
            TAG,
            "isFloaterAd placementId=${channelPosInfoData?.placementId}, posType=$posType, posStyle=$posStyle"
        )
        return posType == PosType.FLOATER && posStyle == PosStyle.ICON
    }
}
