/*
 * Builds a new VideoView on each prepare call. Playback starts, with volume zero, only once the
 * player is prepared. The listener is read inside each callback, so it only has to be set before
 * the event fires.
 */
package com.ixtavio.acs.splash.ui.widget

import android.content.Context
import android.view.View
import android.widget.VideoView
import com.ixtavio.acs.splash.ui.listener.VideoPlayListener
import java.io.File

/** Plays a splash ad's downloaded video, muted, once. */
class SplashVideoPlayer(private val context: Context) {
    private var videoView: VideoView? = null
    private var listener: VideoPlayListener? = null

    /** False when there is no video file to play. */
    fun prepare(path: String?): Boolean {
        // A null or empty path, a directory or an absent file returns false and builds no view.
        if (path.isNullOrEmpty() || !File(path).isFile) return false
        videoView = VideoView(context).apply {
            setOnPreparedListener { player ->
                player.setVolume(0f, 0f)
                start()
                listener?.onPlayStart()
            }
            setOnCompletionListener { listener?.onPlayComplete() }
            setOnErrorListener { _, what, extra ->
                listener?.onPlayError(what, extra)
                // Returning true marks the error as handled, so VideoView shows no dialog and
                // skips the completion callback.
                true
            }
            setVideoPath(path)
        }
        return true
    }

    fun setPlayListener(listener: VideoPlayListener) {
        this.listener = listener
    }

    fun getVideoView(): View? = videoView

    /**
     * Clearing the listener means any later callback reports to nobody.
     */
    fun release() {
        videoView?.stopPlayback()
        videoView = null
        listener = null
    }
}
