/*
 * Sets up the interstitial ads shown at the end of the virus scan, clean and optimize flows.
 * createAdParams supplies a default interstitial AdvertParams. Each configure method switches on
 * o5.d() and changes the object returned by getAdManager()?.d() in place. The MAX branch calls l,
 * m and q, while other platforms call n, p, o, j and l. The configure methods only set values and
 * start no load.
 */
package com.oplus.phonemanager.common.ad

import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import com.avast.android.sdk.antivirus.partner.obfuscated.o5
import com.avast.android.sdk.antivirus.partner.obfuscated.AdvertParams
import com.oplus.phonemanager.common.ad.entity.AdvertManager
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform
import com.oplus.phonemanager.common.ad.entity.AdvertType

class InterstitialAdManager(context: Context, dataStore: PreferenceFragmentCompat? = null, adPreference: AdPreference? = null) :
    AdvertManager(context,  dataStore, adPreference) {

    override fun createAdParams(): AdvertParams {
        return AdvertParams("YOUR_INTERSTITIAL_AD_UNIT_ID", true, 0, AdvertType.INTERSTITIAL)
    }

    fun configureVirusEndAd() {
        // The platform comes from o5.d() here, not from the inherited advertPlatform used by the
        // other ad managers.
        when(o5.d()) {
            AdvertPlatform.MAX -> {
                // If getAdManager() or d() returns null, the apply block is skipped and nothing
                // changes.
                getAdManager()?.d()?.apply {
                    l("ad_interstitial_virus")
                    m("virus_end_placement")
                    q("virus")
                }
            }
            else -> getAdManager()?.d()?.apply {
                n("YOUR_VIRUS_PLACEMENT_ID")
                p(true)
                o(0)
                j(AdvertType.INTERSTITIAL)
                l("ad_interstitial_virus")
            }
        }
    }

    /**
     * Same pattern as configureVirusEndAd, with clean-specific strings.
     */
    fun configureClearEndAd() {
        when(o5.d()) {
            AdvertPlatform.MAX -> {
                getAdManager()?.d()?.apply {
                    l("ad_interstitial_clean")
                    m("clear_end_placement")
                    q("clear")
                }
            }
            else -> getAdManager()?.d()?.apply {
                n("YOUR_CLEAN_PLACEMENT_ID")
                p(true)
                o(0)
                j(AdvertType.INTERSTITIAL)
                l("ad_interstitial_clean")
            }
        }
    }

    /**
     * Same pattern again, with optimize-specific strings.
     */
    fun configureOptEndAd() {
        when(o5.d()) {
            AdvertPlatform.MAX -> {
                getAdManager()?.d()?.apply {
                    l("ad_interstitial_opt")
                    m("opt_end_placement")
                    q("optimize")
                }
            }
            else -> getAdManager()?.d()?.apply {
                n("YOUR_OPT_PLACEMENT_ID")
                p(true)
                o(0)
                j(AdvertType.INTERSTITIAL)
                l("ad_interstitial_opt")
            }
        }
    }

    companion object
}
