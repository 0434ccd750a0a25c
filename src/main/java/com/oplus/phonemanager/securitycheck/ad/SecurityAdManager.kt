/*
 * Requests the security-check tab's native ad and hands the outcome to one caller-supplied
 * callback. showAd stores the callback, binds the activity and starts the request. Both the
 * success and error overrides forward to the same onAdResult. The ad parameters depend on whether
 * o5.a.d() equals AdvertPlatform.MAX.
 */
package com.oplus.phonemanager.securitycheck.ad

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.avast.android.sdk.antivirus.partner.obfuscated.a5
import com.avast.android.sdk.antivirus.partner.obfuscated.o5
import com.avast.android.sdk.antivirus.partner.obfuscated.AdvertParams
import com.avast.android.sdk.antivirus.partner.obfuscated.q7 as q5
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform
import com.oplus.phonemanager.common.ad.entity.AdvertType

class SecurityAdManager(context: Context): BaseAdManager(context) {

    companion object {
        //安检tab native广告
        private const val CHECK_NATIVE_OPLUS_POSITION_ID = "OPLUS_POSITION_ID_PLACEHOLDER"
        private const val CHECK_NATIVE_MAX_POSITION_ID = "MAX_AD_UNIT_ID_PLACEHOLDER"
    }

    interface AdCallback {
        fun onAdResult(result: q5?)
    }

    /**
     * Holds only the latest callback, so a second showAd replaces the first one.
     */
    private var adCallback: AdCallback? = null

    override fun onAdResult(result: q5?) {
        super.onAdResult(result)
        a5.r("SecurityAdManager", "onSuccess iAdCallBack=${adCallback}")
        adCallback?.onAdResult(result)
    }

    /**
     * Errors arrive through onAdResult too, so callers can tell failure apart only from the q5
     * value they receive.
     */
    override fun onAdError(result: q5?) {
        super.onAdError(result)
        a5.r("SecurityAdManager", "onError iAdCallBack=${adCallback}")
        adCallback?.onAdResult(result)
    }

    override fun createAdParams(): AdvertParams {
        // MAX gets content and placement ids. Any other platform uses the OPLUS position id with
        // zero view width and no advert type.
        return if (o5.a.d() == AdvertPlatform.MAX) {
            AdvertParams(
                positionId = CHECK_NATIVE_MAX_POSITION_ID,
                isNoBiz = true,
                contentId = "ad_native_security",
                placementId = "security_placement"
            )
        } else {
            AdvertParams(
                positionId = CHECK_NATIVE_OPLUS_POSITION_ID,
                isNoBiz = true,
                view_width = 0,
                advertType = AdvertType.NONE
            )
        }
    }

    fun showAd(
        activity: AppCompatActivity?,
        callback: AdCallback?
    ) {
        // Set before request() so that any result the request produces reaches this callback.
        adCallback = callback
        super.bindActivity(activity)
        request()
    }
}
