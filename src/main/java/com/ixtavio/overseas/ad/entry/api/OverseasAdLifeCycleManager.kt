/*
 * Hooks the ad code into the app's Activity lifecycle by registering this singleton once with the
 * Application. Creation and destruction keep ActivityStackHelper and AutoPlayHelper in step with
 * live activities. Resume triggers auto-display ads and then LifecycleProcessor, and the remaining
 * callbacks only log.
 */
package com.ixtavio.overseas.ad.entry.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.ixtavio.overseas.ad.api.helper.ActivityStackHelper
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.utils.ProcessUtils
import com.ixtavio.overseas.ad.entry.nv.interapi.autoplay.AutoPlayHelper
import com.ixtavio.overseas.ad.entry.nv.interapi.lifecycle.LifecycleProcessor

/**
 * Description  : 广告内部生命周期管理器
 */

object OverseasAdLifeCycleManager : Application.ActivityLifecycleCallbacks {

    /**
     * Guards registration so repeated calls do not add the callbacks twice; volatile makes the
     * write visible to other threads.
     */
    @Volatile
    private var hasInt = false

    private const val tag = "AutoPlayAdLifeCycleManager"

    @JvmStatic
    fun registerLifecycle(context: Context) {
        try {
            // The log is deferred and is written even on repeat calls, because it comes before the
            // guard.
            AdLogUtils.delayAsyncLog {
                AdLogUtils.i(
                    tag,
                    "registerLifecycle ====> context:$context hasInit:$hasInt process:${
                        ProcessUtils.getProcessName(
                            context
                        )
                    }"
                )
            }
            if (hasInt) {
                return
            }
            (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
            hasInt = true
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        AdLogUtils.d(tag, "onActivityPaused ====> $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        AdLogUtils.d(tag, "onActivityStarted ====> $activity")
    }

    override fun onActivityDestroyed(activity: Activity) {
        try {
            AdLogUtils.d(tag, "onActivityDestroyed ====> $activity")
            // Both helpers share one try, so if removal throws, AutoPlayHelper is not told about
            // the destroyed activity.
            ActivityStackHelper.remove(activity)
            AutoPlayHelper.onActivityDestroyed(activity)
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AdLogUtils.d(tag, "onActivitySaveInstanceState ====> $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        AdLogUtils.d(tag, "onActivityStopped ====> $activity")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            AdLogUtils.d(tag, "onActivityCreated ====> $activity")
            // This uses the same single try as destroy, so a failure in put skips
            // AutoPlayHelper.onActivityCreated.
            ActivityStackHelper.put(activity)
            AutoPlayHelper.onActivityCreated(activity)
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            AdLogUtils.d(tag, "onActivityResumed ====> $activity")
            AutoPlayHelper.showAutoDisplayAd(activity)
        } catch (e: Throwable) {
            AdLogUtils.e(
                tag, "AutoPlayAdManager.showAutoDisplayAd  ====> ", e
            )
        }

        // The separate try blocks catch Throwable, so processOnResume still runs when auto display
        // fails, even on errors rather than exceptions.
        try {
            LifecycleProcessor.processOnResume(activity)
        } catch (e: Throwable) {
            AdLogUtils.e(
                tag, "ActivityLifeCycleProcessManager.processOnResume ===> ", e
            )
        }
    }

}
