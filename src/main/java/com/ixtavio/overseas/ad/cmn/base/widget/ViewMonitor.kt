/*
 * Polls the view's visibility on the given handler every 200 ms from startMonitor until
 * stopMonitor. A check that finds no view stops re-posting itself. The cover state starts unknown,
 * so the first check always reports it, and later checks report only changes.
 */
package com.ixtavio.overseas.ad.cmn.base.widget

import android.graphics.Rect
import android.os.Handler
import android.view.View
import com.ixtavio.overseas.ad.api.IViewMonitorListener

/**
 * Watches an ad's view: once at least half of it has been on screen it reports the exposure
 * (once); each change between shown and covered is reported too.
 */
class ViewMonitor(
    private val posId: String,
    private val repeat: Boolean,
    private val handler: Handler,
    private val listener: IViewMonitorListener
) {
    private var view: View? = null
    private var exposed = false
    private var covered: Boolean? = null
    private val check = object : Runnable {
        override fun run() {
            val target = view ?: return
            val rect = Rect()
            // A view counts as shown when its on-screen part covers at least half its area. For a
            // 100x200 view with a visible 100x100 rect, 10000*2 >= 20000 holds. Long math keeps
            // large views from overflowing.
            val visible = target.isShown && target.getGlobalVisibleRect(rect) &&
                rect.width().toLong() * rect.height() * 2 >= target.width.toLong() * target.height && target.width > 0
            if (covered != !visible) {
                covered = !visible
                listener.isViewCover(!visible)
            }
            // With repeat set, onExpose fires on every visible tick, not just the first.
            if (visible && (!exposed || repeat)) {
                exposed = true
                listener.onExpose()
            }
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun startMonitor(view: View) {
        this.view = view
        handler.post(check)
    }

    fun stopMonitor() {
        // Removing the pending check first keeps it from running again. Clearing the view makes
        // any check already queued return early.
        handler.removeCallbacks(check)
        view = null
    }

    override fun toString() = "ViewMonitor($posId, exposed=$exposed)"

    companion object {
        private const val INTERVAL_MS = 200L
    }
}
