/*
 * Holds one ad's shared state and maps the short r7 calls onto the abstract lifecycle a concrete
 * manager implements: load stores parameters, request fetches, show renders into rootView and
 * release frees. Most r7 methods simply forward. The ones with logic are r, which rebuilds
 * parameters from a position id; t(params), which loads and then requests; and C, which binds a
 * container and shows at once only if the ad already succeeded.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceFragmentCompat
import com.oplus.phonemanager.common.ad.AdPreference
import com.oplus.phonemanager.common.ad.AdvertCallback
import com.oplus.phonemanager.common.ad.entity.AdvertStatus

/**
 * The base of each platform's ad manager: the parameters, the result and the status of its ad, the
 * container it shows in (or the preference that holds it on a preference screen), and who hears
 * it. It answers `AdvertManager`'s calls ([r7]) with its readable members.
 */
abstract class AdManager(
    val context: Context,
    val preferenceHost: PreferenceFragmentCompat?,
    val advertPreference: AdPreference?
) : r7 {
    var advertParams: AdvertParams? = null
    var advertResult: MaxAdResult? = null
    var advertStatus = AdvertStatus.NONE
    var adLoaded = false
    var reRequestCount = 0
    var rootView: ViewGroup? = null
    var advertCallback: AdvertCallback? = null
    var viewListener: tc3? = null

    abstract fun load(advertParams: AdvertParams?)

    abstract fun request()

    abstract fun show()

    /** The container of the ad's view exists; a manager whose ad has no view of its own ignores it. */
    open fun onViewCreated(adContainer: View) {
    }

    open fun reset() {
        advertStatus = AdvertStatus.NONE
    }

    open fun onStop() {
    }

    abstract fun release()

    open fun preload() = request()

    fun bindRootView(view: ViewGroup) {
        rootView = view
    }

    override fun a(view: View) = onViewCreated(view)

    /**
     * Keeps every other field of the current parameters and swaps only the unit id. With no
     * parameters yet, it builds a fresh AdvertParams holding just that id. Either way it then
     * loads and requests.
     */
    override fun r(posId: String) = t(advertParams?.copy(adUnitId = posId) ?: AdvertParams(posId))

    override fun z(callback: AdvertCallback?) {
        advertCallback = callback
    }

    override fun v(params: AdvertParams?) = load(params)

    override fun m() = reset()

    override fun y(stopped: Boolean) {
        if (stopped) onStop()
    }

    override fun f() = advertStatus

    override fun b() = z6.o(context)

    override fun d() = advertParams

    override fun B(params: AdvertParams) = load(params)

    override fun n() = adLoaded

    override fun q() = preload()

    override fun t() = request()

    override fun t(params: AdvertParams) {
        load(params)
        request()
    }

    override fun s() = release()

    override fun u(listener: tc3?) {
        viewListener = listener
    }

    /**
     * With any status other than SUCCESS the container is only stored, so a later show has a
     * rootView to draw into.
     */
    override fun C(container: ViewGroup?) {
        container ?: return
        bindRootView(container)
        if (advertStatus == AdvertStatus.SUCCESS) show()
    }

    override fun F() = show()

    override fun g() = context
}
