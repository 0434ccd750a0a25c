/*
 * Supplies the ad-manager factory for AdvertManager subclasses: only the OPLUS platform gets an
 * sx4 built from the current context, and every other platform gets null.
 */
package com.oplus.phonemanager.securitycheck.ad

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.AdvertParams
import com.avast.android.sdk.antivirus.partner.obfuscated.r7 as r5
import com.avast.android.sdk.antivirus.partner.obfuscated.sx4
import com.oplus.phonemanager.common.ad.entity.AdvertManager
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform

abstract class BaseAdManager(context: Context) : AdvertManager(context) {

    override fun createAdManager(advertPlatform: AdvertPlatform, params: AdvertParams?): r5? {
        return if (advertPlatform == AdvertPlatform.OPLUS) {
            // Also null when getContext() returns null.
            getContext()?.let { sx4(it) }
        } else {
            null
        }
    }
}
