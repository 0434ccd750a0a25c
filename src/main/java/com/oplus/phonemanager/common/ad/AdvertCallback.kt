/*
 * The three load outcomes must be implemented; close and impression default to doing nothing, so
 * implementers override them only when needed.
 */
package com.oplus.phonemanager.common.ad

import com.avast.android.sdk.antivirus.partner.obfuscated.q7

/** Hears an ad manager's ad: loaded, failed, or reset for a new request; closed or shown. */
interface AdvertCallback {
    fun onAdResult(advertResult: q7?)

    fun onAdReset()

    fun onAdError(advertError: q7?)

    fun onAdClosed() {
    }

    fun onAdImpression(ad: q7) {
    }
}
