package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import com.oplus.phonemanager.widget.ClearWidgetProvider

/** The clean widget on the home screen (short name): i tells whether it is there, d asks to add it. */
object de0 {
    @JvmStatic
    fun i(context: Context): Boolean = WidgetUtil.getAppWidgetIds(context, ClearWidgetProvider::class.java)?.isNotEmpty() == true

    @JvmStatic
    fun d(context: Context, fromRecommend: Boolean, listener: ij3, event: String) =
        WidgetHelper.requestWidget(context, ClearWidgetProvider::class.java, fromRecommend, null, listener, event)
}
