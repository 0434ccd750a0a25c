/*
 * Single-method callback that receives the container view for an ad.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.view.View

/** Takes the container an ad is shown in once its view exists. */
interface uc3 {
    fun bindAdContainer(adContainer: View)
}
