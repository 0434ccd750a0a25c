/*
 * Unlike SplashVideoPlayer, builds its VideoView once at construction and leaves the volume
 * unchanged.
 */
package com.ixtavio.acs.splash.ui.widget

import android.content.Context
import android.view.View
import android.widget.VideoView
import com.ixtavio.acs.splash.ui.listener.VideoPlayListener
import java.io.File

/** A splash video over Android's VideoView: prepared from its stored file, started when ready. */
class VideoWidget(context: Context) {
    private var videoView: VideoView? = VideoView(context)
    private var listener: VideoPlayListener? = null

    fun prepare(uri: String?): Boolean {
        // After release the view is gone, so prepare returns false from then on.
        val view = videoView ?: return false
        if (uri.isNullOrEmpty() || !File(uri).isFile) return false
        view.setOnPreparedListener { view.start(); listener?.onPlayStart() }
        view.setOnCompletionListener { listener?.onPlayComplete() }
        // Returning true consumes the error: no VideoView dialog and no completion callback follow
        // it.
        view.setOnErrorListener { _, what, extra -> listener?.onPlayError(what, extra); true }
        view.setVideoPath(uri)
        return true
    }

    fun setPlayListener(listener: VideoPlayListener?) {
        this.listener = listener
    }

    fun getVideoView(): View? = videoView

    /**
     * Milliseconds from VideoView, which gives -1 before it is prepared; 0 once released.
     */
    fun getDuration(): Long = videoView?.duration?.toLong() ?: 0L

    fun release() {
        videoView?.stopPlayback()
        videoView = null
    }
}
