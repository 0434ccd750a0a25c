/*
 * Exposes the ad controller's current platform through a static accessor on the companion a, so
 * Java can call it.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.common.ad.AdvertController
import com.oplus.phonemanager.common.ad.entity.AdvertPlatform

/** The ad platform in use (short name): `d()`. */
class o5 {
    companion object a {
        @JvmStatic
        fun d(): AdvertPlatform = AdvertController.platform
    }
}
