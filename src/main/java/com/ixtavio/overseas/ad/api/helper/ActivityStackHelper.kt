/*
 * Holds activities through weak references, so tracking does not keep a closed screen alive. Every
 * method locks on the object, so calls from any thread see one list.
 */
package com.ixtavio.overseas.ad.api.helper

import android.app.Activity
import java.lang.ref.WeakReference

/** The app's created activities, newest last, as the lifecycle manager reports them. */
object ActivityStackHelper {
    private val stack = mutableListOf<WeakReference<Activity>>()

    @JvmStatic
    @Synchronized
    fun put(activity: Activity) {
        stack.add(WeakReference(activity))
    }

    @JvmStatic
    @Synchronized
    fun remove(activity: Activity) {
        // Also drops references that are already cleared, and removes every entry for the activity
        // if it was put more than once.
        stack.removeAll { it.get() == null || it.get() === activity }
    }

    /**
     * Returns the newest entry that is still alive and not finishing, or null when there is none.
     */
    @JvmStatic
    @Synchronized
    fun getTopActivity(): Activity? = stack.lastOrNull { it.get()?.isFinishing == false }?.get()
}
