// Stand-in for the antivirus partner SDK's older logs (not served): Android's log.
package com.avast.android.sdk.antivirus.partner.core

import com.avast.android.sdk.antivirus.partner.obfuscated.SdkLogger

object SdkLogs {
    @JvmField
    val SCAN = SdkLogger("AvSdk.scan")

    @JvmField
    val UPDATE = SdkLogger("AvSdk.update")
}
