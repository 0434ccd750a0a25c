/*
 * Wraps KeyguardManager so callers can query whether the device is locked and ask for the lock
 * screen to be dismissed. Exceptions are logged and never reach the caller.
 */
package com.ixtavio.overseas.ad.api.utils

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import com.ixtavio.ad.overseas.base.utils.BaseLogUtils
import com.ixtavio.ad.overseas.base.utils.ThrowableFormatter
import com.ixtavio.overseas.ad.api.helper.ActivityStackHelper

object ScreenLockUtil {

    private const val tag = "ScreenLockUtil"

    /**
     * 判断屏幕是否锁屏，锁屏返回true
     */
    @JvmStatic
    fun isScreenLock(context: Context?): Boolean {
        // A null context, or a missing keyguard service, yields false.
        try {
            // 锁屏
            return (context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)?.isKeyguardLocked ?: false
        } catch (e: Exception) {
            BaseLogUtils.logMessage(tag, ThrowableFormatter.format(e))
        }
        return false
    }

    /**
     * 主动请求锁屏解锁，添加回调获取解锁情况来执行操作
     */
    @JvmStatic
    fun unlockScreen(context: Context?, callback: KeyguardManager.KeyguardDismissCallback) {
        try{
            // requestDismissKeyguard needs an Activity, so this falls back to the top Activity.
            // When there is none nothing is requested, and the callback is not invoked here.
            val ctx = if (context is Activity) context else ActivityStackHelper.getTopActivity()
            AdLogUtils.d(tag, "unlockScreen ====> context:" + context + " ctx:" + ctx)
            if (ctx != null) {
                val keyManager = ctx.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                keyManager?.requestDismissKeyguard(ctx, callback)
            }
        }catch (e :Exception){
            BaseLogUtils.logMessage(tag, ThrowableFormatter.format(e))
        }
    }
}
