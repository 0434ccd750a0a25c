/*
 * Coverage arrives as a boolean flag, and exposure arrives as a bare signal.
 */
package com.ixtavio.overseas.ad.api

/** Told when an ad's view is covered and when it has been on screen long enough to count. */
interface IViewMonitorListener {
    fun isViewCover(isCover: Boolean)
    fun onExpose()
}
