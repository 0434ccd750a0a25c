// Stand-in for the antivirus partner SDK's update settings (not served): kept in SharedPreferences.
package com.avast.android.sdk.antivirus.partner.core

import android.content.Context
import android.content.SharedPreferences

class UpdatePreferences private constructor(private val prefs: SharedPreferences) {
    fun setLastUpdateTime(time: Long) {
        prefs.edit().putLong("last_update_time", time).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) =
            UpdatePreferences(context.getSharedPreferences("avsdk_update", Context.MODE_PRIVATE))
    }
}
