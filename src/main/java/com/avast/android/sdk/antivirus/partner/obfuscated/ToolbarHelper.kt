package com.avast.android.sdk.antivirus.partner.obfuscated

import androidx.appcompat.app.AppCompatActivity

/** The toolbar set-up of a screen under its plain name; see [xh.b]. */
object ToolbarHelper {
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, onTopInset: (Int) -> Unit, onBack: () -> Unit) {
        xh.b(activity, { top -> onTopInset(top) }, { onBack() })
    }
}
