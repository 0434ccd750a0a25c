/*
 * Offers small view and widget helpers: the over-scroll switch, and the checks and requests for
 * the clean-boost widget made through its provider class.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.os.Bundle
import android.view.View
import com.oplus.phonemanager.common.feature.FeatureOption
import com.oplus.phonemanager.widget.ClearBoostComposeWidgetProvider

/**
 * View helpers: b() turns the over-scroll glow of a scrolling view on or off. The RAM and junk card
 * widget: y() tells whether the device offers it in place of the clean widget, v() whether it is on
 * the home screen, g() asks the home screen to add it.
 */
object zd0 {
    @JvmStatic
    fun y(context: Context): Boolean = FeatureOption.isClearCardWidget()

    /**
     * The widget counts as placed when its provider has at least one widget id; a null id list
     * counts as none.
     */
    @JvmStatic
    fun v(context: Context): Boolean =
        WidgetUtil.getAppWidgetIds(context, ClearBoostComposeWidgetProvider::class.java)?.isNotEmpty() == true

    @JvmStatic
    fun g(context: Context, fromRecommend: Boolean, extras: Bundle?, listener: ij3, event: String) =
        WidgetHelper.requestWidget(context, ClearBoostComposeWidgetProvider::class.java, fromRecommend, extras, listener, event)

    @JvmStatic
    fun b(view: View?, enabled: Boolean) {
        // A null view is ignored, and a disabled view never shows over-scroll effects.
        view?.overScrollMode = if (enabled) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
    }
}
