/*
 * Callbacks a host implements to open ad targets itself; only openDeeplinkSelf reports, through
 * its Boolean, whether it took the link.
 */
package com.ixtavio.acs.splash.ad.apiimpl.listner

/** Set by an app that opens an ad's target pages itself. */
interface SelfOpenListener {
    fun jumpPageInSelf(context: Any?, url: String?)

    fun openDeeplinkSelf(context: Any?, url: String?): Boolean

    fun openH5Self(context: Any?, url: String?)
}

/** The splash ad's own-opening listener of the loader options. */
interface SplashOpenTargetPageListener : SelfOpenListener
