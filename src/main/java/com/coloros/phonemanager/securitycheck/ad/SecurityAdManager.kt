/*
 * Loads the security-check ad and hands the outcome to one caller callback. loadAd stores the
 * callback and then starts the inherited load. After the base handling, onSuccess and onError both
 * forward the AdEntity, which may be null, to that callback. The ad config is chosen by the
 * platform that AdPlatformHelper reports.
 */
package com.coloros.phonemanager.securitycheck.ad

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.coloros.phonemanager.common.ad.AdLayoutUtils
import com.coloros.phonemanager.common.ad.AdPlatformHelper
import com.coloros.phonemanager.common.ad.entity.AdConfig
import com.coloros.phonemanager.common.ad.entity.AdEntity
import com.coloros.phonemanager.common.ad.entity.AdvertPlatform
import com.coloros.phonemanager.common.ad.entity.AdvertType

class SecurityAdManager(
    context: Context
) :
    BaseAdManager(
        context
    ) {
    /**
     * Only the latest callback is kept and it is never cleared, so a second loadAd before a result
     * replaces the first caller's callback.
     */
    private var iAdCallBack: AdCallback? = null

    companion object {
        private const val TAG = "SecurityAdManager"
    }

    override fun onError(result: AdEntity?) {
        super.onError(result)
        AdLayoutUtils.log(TAG, "onError iAdCallBack=$iAdCallBack")
        iAdCallBack?.onResult(result)
    }

    override fun onSuccess(result: AdEntity?) {
        super.onSuccess(result)
        AdLayoutUtils.log(TAG, "onSuccess iAdCallBack=$iAdCallBack")
        iAdCallBack?.onResult(result)
    }

    override fun getAdConfig(): AdConfig {
        // MAX gets a config with a native group and layout name; every other platform gets one
        // with position 0 and type NONE.
        if (AdPlatformHelper.getPlatform() == AdvertPlatform.MAX) {
            return AdConfig(
                "YOUR_MAX_AD_UNIT_ID",
                true,
                group = "ad_native_security",
                layout = "security_placement"
            )
        }else{
            return AdConfig(
                "YOUR_AD_POSITION_ID",
                true,
                0,
                AdvertType.NONE
            )
        }
    }

    fun loadAd(context: AppCompatActivity?, adCallback: AdCallback?) {
        // Set before load so that a result delivered during load still reaches this caller.
        iAdCallBack = adCallback
        load(context)
    }

    interface AdCallback {
        fun onResult(data: AdEntity?)
    }
}
