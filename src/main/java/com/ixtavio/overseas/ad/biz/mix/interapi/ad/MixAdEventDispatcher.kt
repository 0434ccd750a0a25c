/*
 * Routes the own-server ad views' events by screen type. Only TYPE_APP_OPEN has a listener, the
 * app-open screen's inner listener, so every notify call with another type does nothing.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad

import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

/**
 * The own-server ad views' events, by the kind of screen (1: app open), handed to the listener
 * of that screen.
 */
object MixAdEventDispatcher {
    const val TYPE_APP_OPEN = 1

    /**
     * Returns null until MixAppOpenAdEventDispatcher has an inner listener set.
     */
    private fun listener(type: Int): IAdListener? = if (type == TYPE_APP_OPEN) MixAppOpenAdEventDispatcher.getInnerListener() else null

    fun getAdListener(): IAdListener? = listener(TYPE_APP_OPEN)

    fun notifyError(type: Int, code: Int, msg: String) {
        listener(type)?.onAdError(code, msg)
    }

    /**
     * This only logs; no listener is told that the show ended.
     */
    fun notifyShowEnd(type: Int) {
        AdLogUtils.d("MixAdEventDispatcher", "show ended, type $type")
    }

    fun notifyClose(type: Int) {
        listener(type)?.onAdClose()
    }

    fun notifyClick(type: Int) {
        listener(type)?.onAdClick()
    }

    fun notifyExpose(type: Int) {
        listener(type)?.onAdExpose()
    }
}
