/*
 * Returns null on every call, so each caller must handle the absence of popup-threshold data.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import com.oplus.phonemanager.common.booting.PopupBootingThresholdEntity

/**
 * The popup thresholds of the cloud configuration. No cloud configuration reaches this build, so
 * there are none, and the dialogs that need them are not offered.
 */
object ll5 {
    @JvmStatic
    fun a(): PopupBootingThresholdEntity? = null
}
