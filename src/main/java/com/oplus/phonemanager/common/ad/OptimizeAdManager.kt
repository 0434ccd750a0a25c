/*
 * Loads the native ad for the optimization list and passes its events to one caller-supplied
 * callback. loadWithCallback starts the base loader, then stores the callback. onAdResult and
 * onAdImpression pass the ad on after the base handling, and onAdClosed passes null. A null
 * argument can therefore mean a close or a null result.
 */
package com.oplus.phonemanager.common.ad

import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import com.avast.android.sdk.antivirus.partner.obfuscated.AdvertParams
import com.avast.android.sdk.antivirus.partner.obfuscated.q7 as q5
import com.avast.android.sdk.antivirus.partner.obfuscated.vz0
import com.oplus.phonemanager.common.ad.entity.AdvertManager
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform

class OptimizeAdManager(context: Context, dataStore: PreferenceFragmentCompat?, adPreference: AdPreference?) :
    AdvertManager(context,  dataStore, adPreference) {

    /**
     * There is one slot, so each loadWithCallback call replaces the previous callback.
     */
    private var callback: ((q5?) -> Unit)? = null

    override fun onAdResult(ad: q5?) {
        super.onAdResult(ad)
        callback?.invoke(ad)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Closing is signalled with null, the same value a null result would carry.
        callback?.invoke(null)
    }

    override fun onAdImpression(ad: q5) {
        super.onAdImpression(ad)
        callback?.invoke(ad)
    }

    override fun createAdParams(): AdvertParams {
        val adPlacementId = when (advertPlatform) {
            AdvertPlatform.MAX -> {
                "YOUR_MAX_AD_UNIT_ID"
            }
            else -> {
                vz0.f()
            }
        }
        // No third argument is given, so the AdvertParams default applies.
        return AdvertParams(adPlacementId!!, false, key = "ad_native_opt_list", strategyKey = "opt_list_placement")
    }

    fun loadWithCallback(closeCallback: (q5?) -> Unit) {
        // The callback is assigned after initAdManager returns, so events delivered during that
        // call are not forwarded.
        super.initAdManager()
        callback = closeCallback
    }

    companion object

}
