package com.coloros.phonemanager.common.view

import android.app.Activity
import com.avast.android.sdk.antivirus.partner.obfuscated.xh

/** Tells a screen the height its toolbar takes at the top, for its content's top padding ([xh.a]). */
object ViewMeasureHelper {
    interface OnMeasuredListener {
        fun onMeasured(top: Int)
    }

    @JvmStatic
    fun attach(activity: Activity, listener: OnMeasuredListener) = xh.a(activity) { listener.onMeasured(it) }
}
