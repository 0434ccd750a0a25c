/*
 * Finds the progress view once in attach and toggles its visibility. Before attach, or when the
 * layout has no such view, start and stop do nothing. w94 only forwards its short-named calls to
 * these methods.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.Activity
import android.view.View
import com.coloros.phonemanager.R

/**
 * The loading indicator of a screen (the progress view in its loading_layout): shown by
 * startLoading, hidden by stopLoading.
 */
open class LoadingController {
    private var progress: View? = null

    fun attach(activity: Activity) {
        progress = activity.findViewById(R.id.loading_progress)
    }

    fun startLoading() {
        progress?.visibility = View.VISIBLE
    }

    fun stopLoading() {
        // GONE rather than INVISIBLE, so the hidden indicator frees its layout space.
        progress?.visibility = View.GONE
    }
}

/** The same loading indicator under its short name: c attaches, e shows, a hides. */
class w94 : LoadingController() {
    fun c(activity: Activity) = attach(activity)
    fun e() = startLoading()
    fun a() = stopLoading()
}
