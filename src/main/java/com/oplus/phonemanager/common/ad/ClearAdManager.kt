/*
 * Builds the native ad placements for the clean flow: "before" through the createAdParams
 * override, plus "after" and "optimization top" through the two load methods. Each picks its
 * placement id from advertPlatform, a fixed id for MAX and otherwise a vz0 value. It wraps the id
 * in AdvertParams with its own key and strategyKey and hands the result to the loader from
 * getAdManager().
 */
package com.oplus.phonemanager.common.ad

import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import com.avast.android.sdk.antivirus.partner.obfuscated.AdvertParams
import com.avast.android.sdk.antivirus.partner.obfuscated.vz0
import com.oplus.phonemanager.common.ad.entity.AdvertManager
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform

class ClearAdManager(context: Context, dataStore: PreferenceFragmentCompat?, adPreference: AdPreference?) :
    AdvertManager(context,  dataStore, adPreference) {

    override fun createAdParams(): AdvertParams {
        val adPlacementId = when (advertPlatform) {
            AdvertPlatform.MAX -> {
                "YOUR_MAX_AD_UNIT_ID"
            }
            else -> {
                // The vz0 value is nullable. The "!!" below throws if it is null.
                vz0.d()
            }
        }
        // The before placement passes true and 1, while the after and top placements pass 0.
        return AdvertParams(adPlacementId!!, true, 1, key = "ad_native_clean_before", strategyKey = "clear_before_placement")
    }

    fun loadAfterAd() {
        var adPlacementId: String?
        var openByCloud: Boolean
        // For MAX the flag is false, while other platforms pass true. Both branches assign both
        // variables, so neither is read uninitialised.
        when (advertPlatform) {
            AdvertPlatform.MAX -> {
                adPlacementId =  "YOUR_MAX_AD_UNIT_ID"
                openByCloud = false
            }
            else -> {
                adPlacementId = vz0.c()
                openByCloud = true
            }
        }
        val adPlacement = AdvertParams(adPlacementId!!, openByCloud, 0, key = "ad_native_clean_after", strategyKey = "clear_after_placement")
        // Nothing is loaded if no loader exists. Unlike loadOptTopAd, this method never calls
        // initAdManager, so a loader must already exist.
        getAdManager()?.t(adPlacement)
    }

    fun loadOptTopAd() {
        // A load is started when no loader exists yet. If getAdManager() is still null afterwards,
        // the placement is skipped without error.
        if (getAdManager() == null) {
            initAdManager()
        }
        val adPlacementId = when (advertPlatform) {
            AdvertPlatform.MAX -> {
                "YOUR_MAX_AD_UNIT_ID"
            }
            else -> {
                // Uses the same vz0.c source as loadAfterAd, but the flag below is false on every
                // platform.
                vz0.c()
            }
        }
        val adPlacement = AdvertParams(adPlacementId!!, false, 0, key = "ad_native_opt_top", strategyKey = "opt_top_placement")
        getAdManager()?.t(adPlacement)
    }

    companion object

}
