/*
 * Forwards each video event to the listener. `NONE` ignores every event, for callers that need a
 * listener but have nothing to notify.
 */
package com.ixtavio.overseas.ad.third.api

/** The playing of a native ad's video. */
interface IVideoLifecycleListener {
    fun onVideoStart()
    fun onVideoPlay()
    fun onVideoPause()
    fun onVideoEnd()
    fun onVideoMute(muted: Boolean)

    companion object {
        @JvmField
        val NONE: IVideoLifecycleListener = object : IVideoLifecycleListener {
            override fun onVideoStart() {}
            override fun onVideoPlay() {}
            override fun onVideoPause() {}
            override fun onVideoEnd() {}
            override fun onVideoMute(muted: Boolean) {}
        }
    }
}
