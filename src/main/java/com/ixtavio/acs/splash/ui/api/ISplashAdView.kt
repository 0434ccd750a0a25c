/*
 * Contract for a brand ad view, checked with isValid and released with destroy.
 */
package com.ixtavio.acs.splash.ui.api

/** A brand ad's view: whether it could be built, and its release. */
interface ISplashAdView {
    fun destroy()

    fun isValid(): Boolean
}
