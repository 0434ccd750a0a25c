/*
 * Defines what an ad manager exposes: binding views and containers, loading parameters or a unit
 * id, requesting, reporting status and host lifecycle, and registering a callback or view
 * listener.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.view.View
import android.view.ViewGroup
import com.oplus.phonemanager.common.ad.AdvertCallback
import com.oplus.phonemanager.common.ad.entity.AdvertStatus

/**
 * An ad manager as `AdvertManager` drives it (short names); [AdManager] implements it over its
 * readable members.
 */
interface r7 {
    /** Binds the ad's container view. */
    fun a(view: View)

    /** Loads the placement with this unit id and requests it. */
    fun r(posId: String)

    fun z(callback: AdvertCallback?)

    /** Loads these parameters. */
    fun v(params: AdvertParams?)

    /** Resets the manager for a new request. */
    fun m()

    /** The host is stopped (true) or created (false). */
    fun y(stopped: Boolean)

    /**
     * Reports the manager's current AdvertStatus.
     */
    fun f(): AdvertStatus

    /** Whether ads may be shown. */
    fun b(): Boolean

    fun d(): AdvertParams?

    /** Loads these parameters before a request. */
    fun B(params: AdvertParams)

    /** Whether an ad is loaded already. */
    fun n(): Boolean

    fun q()

    fun t()

    /** Loads these parameters and requests them. */
    fun t(params: AdvertParams)

    fun s()

    /**
     * Registers a tc3 listener for view-ready and close events; the parameter is nullable.
     */
    fun u(listener: tc3?)

    fun C(container: ViewGroup?)

    fun F()

    fun g(): android.content.Context
}
