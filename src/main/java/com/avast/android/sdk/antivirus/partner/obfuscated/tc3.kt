/*
 * Two-callback listener: one receives the ad view once it is ready, the other signals close.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.view.View

/** Hears an ad manager's view: ready to be shown, or closed. */
interface tc3 {
    fun onAdViewReady(view: View)

    fun onAdClose()
}
