/*
 * Keeps a stack of class names of activities created and not yet destroyed, and forwards created,
 * resumed and destroyed events to AutoPlayLifecycleHandler. registerLifecycle must run first, with
 * a Context whose applicationContext is an Application, or no callback is attached. Creation
 * pushes a name, destruction removes one, and getTopActivity reads the newest. The other callbacks
 * only log.
 */
package com.ixtavio.overseas.ad.entry.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.utils.ProcessNameUtils
import com.ixtavio.overseas.ad.entry.nv.interapi.autoplay.lifecycle.AutoPlayLifecycleHandler

import java.util.Stack

object AutoPlayAdLifeCycleManager : Application.ActivityLifecycleCallbacks {

    private const val tag = "OVERSEAS_AD:AD_LOADER: AutoPlayAdLifeCycleManager"

    /**
     * Holds class names rather than Activity objects, so no activity instance is kept reachable
     * from here.
     */
    private val activityStack = Stack<String>()

    @JvmStatic
    fun registerLifecycle(context: Context) {
        val process = ProcessNameUtils.getProcessName(context)
        AdLogUtils.i(tag, "registerLifecycle ====> context:$context process:$process")
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    fun getTopActivity(): String {
        return try {
            // peek throws EmptyStackException when nothing is stacked; the catch turns that into
            // "".
            activityStack.peek() ?: ""
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
            ""
        }
    }

    override fun onActivityPaused(activity: Activity) {
        AdLogUtils.d(tag, "onActivityPaused ====> $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        AdLogUtils.d(tag, "onActivityStarted ====> $activity")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AdLogUtils.d(tag, "onActivityCreated ====> $activity")
        try {
            activityStack.push(activity.componentName.className)
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
        // Runs outside the try, so the handler is notified even if recording the name failed.
        AutoPlayLifecycleHandler.handleActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        AdLogUtils.d(tag, "onActivityDestroyed ====> $activity")

        try {
            // remove drops the oldest matching name: with [A, B, A], destroying the newer A leaves
            // [B, A], so the top is still A.
            activityStack.remove(activity.componentName.className)
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
        AutoPlayLifecycleHandler.handleActivityDestroyed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AdLogUtils.d(tag, "onActivitySaveInstanceState ====> $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        AdLogUtils.d(tag, "onActivityStopped ====> $activity")
    }

    override fun onActivityResumed(activity: Activity) {
        AdLogUtils.d(tag, "onActivityResumed ====> $activity")
        AutoPlayLifecycleHandler.handleActivityResumed(activity)
    }
}
