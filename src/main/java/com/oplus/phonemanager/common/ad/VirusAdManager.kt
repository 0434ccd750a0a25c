/*
 * Loads the native ads for the virus scan: the "before" placement from createAdParams and the
 * "after" placement in loadAfterAd. loadWithCallback binds the activity, calls request() and then
 * stores the callback. Only onAdResult is forwarded to the callback, so closes and impressions
 * never reach it.
 */
package com.oplus.phonemanager.common.ad

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.avast.android.sdk.antivirus.partner.obfuscated.AdvertParams
import com.avast.android.sdk.antivirus.partner.obfuscated.q7 as q5
import com.avast.android.sdk.antivirus.partner.obfuscated.vz0
import com.oplus.phonemanager.common.ad.entity.AdvertManager
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform

class VirusAdManager(context: Context, dataStore: PreferenceFragmentCompat? = null, adPreference: AdPreference? = null) :
    AdvertManager(context, dataStore, adPreference) {

    /**
     * There is one slot, replaced on each loadWithCallback call.
     */
    private  var callback: ((q5?) -> Unit)? = null

    override fun onAdResult(ad: q5?) {
         super.onAdResult(ad)
        callback?.invoke(ad)
    }

    override fun createAdParams(): AdvertParams {
        val adPlacementId = when (advertPlatform) {
            AdvertPlatform.MAX -> {
                "YOUR_MAX_AD_UNIT_ID"
            }
            else -> {
                // The vz0 value is nullable. The "!!" below throws if it is null.
                vz0.k()
            }
        }
        return AdvertParams(adPlacementId!!, true, 1, key = "ad_native_virus_before", strategyKey = "virus_before_placement")
    }

    fun loadWithCallback(activity: AppCompatActivity, closeCallback: (q5?) -> Unit) {
        super.bindActivity(activity)
        // request() runs before the callback is set, so a result delivered during this call is not
        // forwarded.
        request()
        callback = closeCallback
    }

    fun loadAfterAd() {
        val adPlacementId = when (advertPlatform) {
            AdvertPlatform.MAX -> {
                "YOUR_MAX_AD_UNIT_ID"
            }
            else -> {
                vz0.j()
            }
        }
        val adPlacement = AdvertParams(adPlacementId!!, false, 0, key = "ad_native_virus_after", strategyKey = "virus_after_placement")
        // Nothing is loaded if no loader exists, and this method never creates one itself.
        getAdManager()?.t(adPlacement)
    }

    companion object

}
