package com.avast.android.sdk.antivirus.partner.obfuscated

import android.view.View

/** View helpers: b() turns the over-scroll glow of a scrolling view on or off. */
object zd0 {
    @JvmStatic
    fun b(view: View?, enabled: Boolean) {
        view?.overScrollMode = if (enabled) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
    }
}
