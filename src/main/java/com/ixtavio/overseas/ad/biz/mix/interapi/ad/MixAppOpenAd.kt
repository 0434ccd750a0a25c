/*
 * Shows an own-server app-open ad. The ad is first registered with MixAppOpenAdEventDispatcher,
 * then the app-open screen, named by a class string, starts with the ad's position id as the
 * "adPos" extra.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import android.app.Activity
import android.content.Intent
import com.ixtavio.overseas.ad.api.IAppOpenAd
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

/** An app-open ad of the own ad server, shown full screen by the SDK's app-open screen. */
class MixAppOpenAd(adData: AdData) : MixBaseAd(adData), IAppOpenAd {
    override fun show(activity: Activity?) {
        // Without an activity nothing happens: no screen starts and no error reaches the listener.
        val context = activity ?: return
        // The ad is registered before the screen starts, so the screen can find it through the
        // dispatcher.
        MixAppOpenAdEventDispatcher.setCurrentAd(this)
        context.startActivity(
            Intent().setClassName(context, APP_OPEN_SCREEN).putExtra("adPos", posId)
        )
    }

    companion object {
        const val APP_OPEN_SCREEN = "com.ixtavio.overseas.ad.biz.mix.api.MixAppOpenAdActivity"
    }
}
