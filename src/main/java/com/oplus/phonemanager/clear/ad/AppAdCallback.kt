/*
 * Callbacks that a screen implements to react to a SingleAppAdView; either one may receive a null
 * view.
 */
package com.oplus.phonemanager.clear.ad

/** Hears the single-app ad view of a file screen: loaded, or acted on (the action's code). */
interface AppAdCallback {
    fun onSingleAppAdAction(action: Int, view: SingleAppAdView?)

    fun onSingleAppAdLoaded(view: SingleAppAdView?)
}
