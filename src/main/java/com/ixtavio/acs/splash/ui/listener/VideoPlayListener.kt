/*
 * Both video players pass MediaPlayer's what and extra error codes through to this listener
 * unchanged.
 */
package com.ixtavio.acs.splash.ui.listener

/** The playing of a splash video. */
interface VideoPlayListener {
    fun onPlayStart()
    fun onPlayComplete()
    fun onPlayError(what: Int, extra: Int)
}
