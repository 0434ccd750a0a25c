/*
 * Decides whether to open an uninstall cleanup dialog when one of two vendor package-removed
 * broadcasts arrives. onReceive drops the broadcast when a FeatureOption switch blocks it or when
 * the removal is part of an update. Otherwise handlePackageRemoved matches the action and passes
 * checkAndShowDialog to e35.d. checkAndShowDialog runs its gates in order: user preference, wj5.m,
 * kz0.o, low-config model, cached size against a threshold, the foreground app being allowed, and
 * the removed package not being whitelisted. After those, the frequency rules in shouldShowDialog
 * decide whether startUninstallDialog opens UninstallDialogActivity with the size.
 */
package com.oplus.phonemanager.clear.scanmodule.trash

import android.app.OplusActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import com.avast.android.sdk.antivirus.partner.obfuscated.bf5
import com.avast.android.sdk.antivirus.partner.obfuscated.e35
import com.avast.android.sdk.antivirus.partner.obfuscated.fz6
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.kz0
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.avast.android.sdk.antivirus.partner.obfuscated.wj5
import com.oplus.app.OplusAppInfo
import com.oplus.phonemanager.clear.appuninstall.UninstallDialogActivity
import com.oplus.phonemanager.clear.db.WhiteListDatabase
import com.oplus.phonemanager.clear.storage.StorageCacheHelper
import com.oplus.phonemanager.common.feature.FeatureOption

/**
 * 卸载弹窗监听
 */
class UninstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        u85.c(TAG, "onReceive")
        context ?: return
        intent ?: return
        if (FeatureOption.isUninstallReceiverDisabled()) {
            return
        }
        if (FeatureOption.isRestrictedMode()) {
            return
        }
        // hasExtra only tests whether the key is present, so even EXTRA_REPLACING=false stops
        // here.
        if (intent.hasExtra(Intent.EXTRA_REPLACING)) {
            u85.c(TAG, "onReceive EXTRA_REPLACING")
            // 更新，返回
            return
        }
        handlePackageRemoved(context = context, intent = intent)
    }

    /**
     * Returns true if any one of three rules passes. The first needs monthly mode on; the other
     * two need it off.
     */
    private fun shouldShowDialog(context: Context): Boolean {
        val lastTime = mm6.b(context, CLEAR_TIPS_DIALOG_SHOW_TIME, 0L)
        val notClickCleanTimes = mm6.b(context, "0", NOT_CLICK_CLEAN_TIMES_DEFAULT)
        val dialogShowMonth = mm6.b(context, NUMBER_DIALOG_SHOW_MONTH, NUMBER_DIALOG_SHOW_MONTH_DEFAULT)
        val dialogShowTimes = bf5.b(context)
        val ruleDays = bf5.e(context)

        u85.c(TAG, "configCount=$dialogShowTimes")
        //30天只弹一次
        val isDisplayOnceEvery30Days =
            dialogShowMonth!! && (System.currentTimeMillis() - lastTime!! > DAY_MILL * 30)
        val hasClickedClean = notClickCleanTimes == NOT_CLICK_CLEAN_TIMES_DEFAULT
        // Calling countRecentDialogShows also rewrites the stored time set, so this check has a
        // side effect on every call.
        val isDialogShowTimesLessThanConfig = countRecentDialogShows(context) < dialogShowTimes
        // ruleDays is scaled by TO_MILL_SEC (one hour), so each unit counts as an hour: 48 needs
        // more than 172,800,000 ms since the last show.
        val isTimeElapsed = System.currentTimeMillis() - lastTime!! > ruleDays * TO_MILL_SEC
        //没有开启30天只弹出1次的时候，弹框规则
        val isShowDialogWithClick =
            !dialogShowMonth &&
                    hasClickedClean &&
                    isDialogShowTimesLessThanConfig &&
                    isTimeElapsed

        u85.c(
            TAG,
            "hasClickedClean=$hasClickedClean isDialogShowTimesLessThanConfig=$isDialogShowTimesLessThanConfig isTimeElapsed=$isTimeElapsed"
        )
        //这个规则点击清理也会弹出
        val now = System.currentTimeMillis()
        // With lastTime 0 the inner expression is false, so the dialog shows. Example: lastTime
        // set, notClickCleanTimes 2 and 5 days gone. Then the 4-day clause is false, the
        // conjunction fails, and the dialog shows. Four or more counts need over 31 days.
        val isShowDialogWithoutClick = !dialogShowMonth && !(
                lastTime != 0L &&
                        (now - lastTime <= DAY_MILL || notClickCleanTimes != 1) &&
                        (now - lastTime <= DAY_MILL * 4 || notClickCleanTimes != 2) &&
                        (now - lastTime <= DAY_MILL * 8 || notClickCleanTimes != 3) &&
                        (now - lastTime <= DAY_MILL * 31 || notClickCleanTimes!! < 4)
                )
        u85.c(TAG, "notClickCleanTimes=$notClickCleanTimes")
        return isDisplayOnceEvery30Days || isShowDialogWithClick || isShowDialogWithoutClick
    }

    /**
     * 获取 最近 dialogShowTimeWindow 天的 弹出记录数目
     */
    private fun countRecentDialogShows(context: Context): Int {
        val dialogShowTimeWindow = bf5.c(context)
        val dialogShowTimeSet =
            mm6.b(context, DIALOG_SHOW_TIME_LIST, emptySet<String>())
        val now = System.currentTimeMillis()
        val intervalTime = now - dialogShowTimeWindow * DAY_MILL
        // Each entry is parsed with toLong, so a non-numeric entry throws. Entries older than the
        // window, or later than now, are dropped. Example: a 7-day window keeps times from now
        // minus 604,800,000 through now.
        val newSet = dialogShowTimeSet!!.filter {
            val showTime = it.toLong()
            intervalTime <= showTime && showTime <= now
        }.toSet()
        val dialogShowTimes = newSet.size
        // The pruned set is written back, so counting also purges old entries; no new timestamp is
        // added here.
        mm6.d(context, DIALOG_SHOW_TIME_LIST, newSet)
        u85.c(TAG, "cleanDialogShowTimeSet$newSet showTimes=$dialogShowTimes")
        return dialogShowTimes
    }

    /**
     * 顶层应用信息
     */
    private fun getTopAppInfos(): List<OplusAppInfo>? {
        // Returns null when unsupported or on RemoteException; other exceptions pass through to
        // the caller.
        if(FeatureOption.isTopAppInfoUnsupported()) return null
        return try {
            val activityManager = OplusActivityManager()
            activityManager.allTopAppInfos
        } catch (e: RemoteException) {
            u85.g(TAG, "getTopAppInfo: " + e.message)
            null
        }
    }

    private fun handlePackageRemoved(context: Context, intent: Intent) {
        val action = intent.action
        u85.c(TAG, "onReceive() action = $action")
        // Only these two custom actions are handled; any other action does nothing.
        if (OPPO_ACTION_PACKAGE_REMOVED == action || OPLUS_ACTION_PACKAGE_REMOVED == action) {
            // 卸载操作处理
            e35.d {
                checkAndShowDialog(context, this, intent)
            }
        }
    }

    /**
     * Each failed gate returns quietly, and only the last step may open the dialog. The receiver
     * is passed in explicitly because this runs inside the e35.d block.
     */
    private fun checkAndShowDialog(context: Context, receiver: UninstallReceiver, intent: Intent) {
        val isClearDialogPreferenceNewEnabled: Boolean =
            mm6.b(context, CLEAR_DIALOG_OPEN_PREFERENCE_NEW, CLEAR_DIALOG_OPEN_PREFERENCE_DEFAULT)
        if (!isClearDialogPreferenceNewEnabled) {
            // 用户设置关闭，返回
            u85.c(TAG, "return because of preference close")
            return
        }
        if (!wj5.m(context)) {
            // 平台不可用，返回
            u85.c(TAG, "return because of app-platform unavailability")
            return
        }
        if (!kz0.o(context)) {
            // 未同意条款，返回
            u85.c(TAG, "return because of not agreed!")
            return
        }
        val isLowConfigModel: Boolean = mm6.b(context, KEY_T1_MODEL, DEFAULT_T1_MODEL)
        if (isLowConfigModel) {
            // L0机型，不弹窗
            u85.c(TAG, "L0 model, just return")
            return
        }
        val spaceEntity = StorageCacheHelper.getCachedSize()
        u85.c(TAG, "onReceive() size =$spaceEntity")
        val triggeredEventThreshold = bf5.d(context)
        // fz6.M runs as soon as the size exceeds the threshold, before the remaining gates, so it
        // still runs when the dialog is later suppressed.
        if (spaceEntity > triggeredEventThreshold) {
            u85.c(TAG, "TriggeredEvent thresholds = $triggeredEventThreshold")
            fz6.M(context)
        }
        // A size equal to the threshold counts as not exceeded.
        if (spaceEntity <= triggeredEventThreshold) {
            // 未超过阈值，返回
            return
        }
        // Uses the first top-app entry. If any step in the chain is null, toString gives the text
        // "null" as the name.
        val packageName = receiver.getTopAppInfos()?.get(0)?.appInfo?.packageName.toString()
        val className = receiver.getTopAppInfos()?.get(0)?.appInfo?.name.toString()
        val componentName = ComponentName(packageName, className)
        val obappList = bf5.a(context)
        if (obappList == null) {
            // 数据异常，返回
            return
        }
        // This checks the foreground app's package against the allowed list, not the package that
        // was removed.
        if (!obappList.contains(componentName.packageName)) {
            // 不在允许列表中，返回
            u85.c(TAG, "onReceive() not allowed return!")
            return
        }
        val whitelists = WhiteListDatabase.getInstance().queryAll()
        // For "package:com.example" the scheme-specific part is "com.example".
        val packageNameUri = intent.data?.encodedSchemeSpecificPart
        for (whitelist in whitelists) {
            // If any record's b() equals the removed package, no dialog is shown.
            if (whitelist.b() == packageNameUri) {
                // 白名单数据，返回
                u85.c(TAG, "onReceive() white list return!")
                return
            }
        }
        if (receiver.shouldShowDialog(context)) {
            // 弹窗展示
            receiver.startUninstallDialog(context, spaceEntity)
        }
    }

    private fun startUninstallDialog(context: Context?, spaceEntity: Long) {
        val uninstallDialogIntent = Intent(context, UninstallDialogActivity::class.java)
        // NEW_TASK is needed because the activity is started from a receiver context, not from an
        // activity.
        uninstallDialogIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val bundle = Bundle()
        bundle.putLong(RESULT_ENTITY, spaceEntity)
        uninstallDialogIntent.putExtras(bundle)
        context?.startActivity(uninstallDialogIntent)
    }

    companion object {
        private const val TAG = "UninstallReceiver"
        private const val OPPO_ACTION_PACKAGE_REMOVED = "oppo.intent.action.PACKAGE_REMOVED"
        private const val OPLUS_ACTION_PACKAGE_REMOVED = "oplus.intent.action.PACKAGE_REMOVED"
        private const val CLEAR_TIPS_DIALOG_SHOW_TIME = "clear_tips_dialog_show_time"
        private const val NOT_CLICK_CLEAN_TIMES_DEFAULT = 0
        private const val NUMBER_DIALOG_SHOW_MONTH = "dialog_show_month"
        private const val NUMBER_DIALOG_SHOW_MONTH_DEFAULT = false
        private const val DIALOG_SHOW_TIME_LIST = "dialog_show_time_list"
        private const val CLEAR_DIALOG_OPEN_PREFERENCE_NEW = "Settings_clear_dialog_preference_new"
        private const val CLEAR_DIALOG_OPEN_PREFERENCE_DEFAULT = true
        private const val KEY_T1_MODEL = "is_t1_model"
        private const val DEFAULT_T1_MODEL = false
        private const val RESULT_ENTITY = "resultEntity"
        /**
         * 24 × 3,600,000 ms, one day.
         */
        private const val DAY_MILL = 86_400_000L
        /**
         * 3,600,000 ms, one hour.
         */
        private const val TO_MILL_SEC = 3_600_000L
    }
}
