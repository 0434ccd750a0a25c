/*
 * Syncs three kinds of app usage (screen, net, battery). When all three have reported back, it
 * records the first sync and checks usage against thresholds to show warning notifications. It is
 * a single shared instance, and checkIfNeedSyncData is the entry point: on an IO coroutine it
 * either preloads existing data or calls startSync, guarded by dataSyncing. startSync clears
 * usageFinishFlags and registers one callback per type; each callback marks its slot and calls
 * onUsageSyncFinished, which runs the notification checks only once all three slots are set.
 * LiveData fields publish first-sync state, loading state and processed app usage lists to
 * observers.
 */
package com.oplus.phonemanager.appmanager.appusage.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.avast.android.sdk.antivirus.partner.obfuscated.ad7
import com.avast.android.sdk.antivirus.partner.obfuscated.cd3
import com.avast.android.sdk.antivirus.partner.obfuscated.dd3
import com.avast.android.sdk.antivirus.partner.obfuscated.ed3
import com.avast.android.sdk.antivirus.partner.obfuscated.j54
import com.avast.android.sdk.antivirus.partner.obfuscated.kn4
import com.avast.android.sdk.antivirus.partner.obfuscated.kr
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.avast.android.sdk.antivirus.partner.obfuscated.s30
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.um
import com.avast.android.sdk.antivirus.partner.obfuscated.x05
import com.avast.android.sdk.antivirus.partner.obfuscated.xd6
import com.avast.android.sdk.antivirus.partner.obfuscated.xo0
import com.avast.android.sdk.antivirus.partner.obfuscated.zc7
import com.avast.android.sdk.antivirus.partner.obfuscated.zh1
import com.avast.android.sdk.antivirus.partner.obfuscated.zs5
import com.coloros.phonemanager.R
import com.oplus.phonemanager.appmanager.AppUsageNotificationHelper
import com.oplus.phonemanager.appmanager.AppUsageNotificationHelper.NotificationType
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType
import com.coloros.phonemanager.common.BaseApplication
import com.oplus.phonemanager.common.feature.FeatureOption

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The private constructor means instances come only from getInstance, so callbacks, flags and
 * LiveData are shared by all callers in the process.
 */
class AppUsageManager private constructor() {

    companion object {
        private const val TAG = "AppUsageManager"
        private const val FIRST_SYNC_FLAG = "is_first_sync"
        /**
         * Two minutes in milliseconds; a last screen-usage query time older than this makes
         * checkIfNeedSyncData start a new sync.
         */
        private const val SYNC_DATA_TIME_THRESHOLD = 120000L
        private const val FUN_CHECK_SHOW_NOTIFICATION = "checkIfNeedShowNotification"
        private const val FUN_CHECK_NEED_LOAD_BATTERY_USAGE_DATA = "checkIfNeedLoadBatteryUsageData"
        private const val FUN_CHECK_NEED_LOAD_NET_USAGE_DATA = "checkIfNeedLoadNetUsageData"
        private const val FUN_CHECK_SHOW_WEEKLY_NOTIFICATION = "checkIfNeedShowWeeklyNotification"

        /**
         * Volatile so a thread that sees a non-null instance outside the lock also sees it fully
         * constructed.
         */
        @Volatile
        private var instance: AppUsageManager? = null
        /**
         * Double-checked locking: the unlocked null check avoids synchronizing once the instance
         * exists, and the second check inside the lock stops two racing threads from each creating
         * one.
         */
        fun getInstance(): AppUsageManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AppUsageManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Each of these managers is obtained lazily by passing its class to xo0.a.a, so nothing is
     * fetched until a sync, preload or stats call first needs it.
     */
    private val appUsageSyncManager by lazy {
        xo0.a.a(ed3::class.java)
    }

    private val appUsagePreloadManager by lazy {
        xo0.a.a(cd3::class.java)
    }

    private val appUsageStatsManager by lazy {
        xo0.a.a(dd3::class.java)
    }

    private val notificationHelper by lazy {
        AppUsageNotificationHelper()
    }

    /**
     * 标记应用使用数据是否加载完成
     * 0: 屏幕使用,1:网络使用,2:电池使用
     */
    private val usageFinishFlags = BooleanArray(3) { false }

    /**
     * Starts false and is posted true at most once per stored FIRST_SYNC_FLAG value, after the
     * first round in which all three usage types finish.
     */
    private val _firstSyncNotified: MutableLiveData<Boolean> = MutableLiveData(false)

    val firstSyncNotified: LiveData<Boolean>
        get() = _firstSyncNotified

    /**
     * Filled by setAppAppUsageList from appUsageStatsManager.d and cleared to null by reset;
     * getAppUsageLiveData returns this same object.
     */
    val appUsageList: MutableLiveData<Array<List<Triple<Bitmap, String, Long>>>?> = MutableLiveData()

    fun getAppUsageLiveData(): MutableLiveData<Array<List<Triple<Bitmap, String, Long>>>?> = appUsageList

    /**
     * Set true in checkIfNeedSyncData just before startSync and set false in onUsageSyncFinished
     * and reset; while true, checkIfNeedSyncData does not start another sync.
     */
    private val dataSyncing = AtomicBoolean(false)

    /**
     * 用以控制loading
     */
    private val _loadingState: MutableLiveData<Boolean> = MutableLiveData()

    val loadingState: LiveData<Boolean>
        get() = _loadingState

    /**
     * Registers a callback for each usage type with appUsageSyncManager.d, then calls
     * appUsageSyncManager.b once all three are registered.
     */
    private fun startSync(isForNotification: Boolean) {
        // Clearing the flags first matters: flags left true from an earlier round would make the
        // first callback of this round look like the last one.
        usageFinishFlags.fill(false)
        appUsageSyncManager.d(
            AppUsageType.SCREEN_USAGE,
            screenUsageCallback
        )
        appUsageSyncManager.d(
            AppUsageType.NET_USAGE,
            netUsageCallback
        )
        appUsageSyncManager.d(
            AppUsageType.BATTER_USAGE,
            batteryUsageCallback
        )
        appUsageSyncManager.b()
    }

    /**
     * 屏幕使用事件回调
     */
    private val screenUsageCallback = object : ed3.a {
        // Failure and success both mark slot 0. A failed type therefore still counts as finished
        // and cannot block the all-finished check; only success leads to a preload.
        override fun a(usageType: AppUsageType) {
            usageFinishFlags[0] = true
            u85.c(TAG, "[loadAppUsageDataIntoDB] screen usage sync fail")
            onUsageSyncFinished(
                usageType,
                false
            )
        }

        /**
         * @param usageType 使用类型
         * @param syncTime 同步完成时间
         */
        override fun b(usageType: AppUsageType, syncTime: Long) {
            usageFinishFlags[0] = true
            u85.c(TAG, "[loadAppUsageDataIntoDB] screen usage sync success")
            onUsageSyncFinished(
                usageType,
                true
            )
        }
    }

    /**
     * 网络使用事件回调
     */
    private val netUsageCallback = object : ed3.a {
        override fun a(usageType: AppUsageType) {
            usageFinishFlags[1] = true
            u85.c(TAG, "[loadAppUsageDataIntoDB] net usage sync fail")
            onUsageSyncFinished(
                usageType,
                false
            )
        }

        override fun b(usageType: AppUsageType, syncTime: Long) {
            usageFinishFlags[1] = true
            u85.c(TAG, "[loadAppUsageDataIntoDB] net usage sync success")
            onUsageSyncFinished(
                usageType,
                true
            )
        }
    }

    /**
     * Battery uses slot 2 with the same pattern: the slot is marked on failure and on success, and
     * onUsageSyncFinished is told which happened.
     */
    private val batteryUsageCallback = object : ed3.a {
        override fun a(usageType: AppUsageType) {
            usageFinishFlags[2] = true
            u85.c(TAG, "[loadAppUsageDataIntoDB] battery usage sync fail")
            onUsageSyncFinished(
                usageType,
                false
            )
        }

        override fun b(usageType: AppUsageType, syncTime: Long) {
            usageFinishFlags[2] = true
            u85.c(TAG, "[loadAppUsageDataIntoDB] battery usage sync success")
            onUsageSyncFinished(
                usageType,
                true
            )
        }
    }

    /**
     * Example: screen succeeds, net fails, battery succeeds. Screen and battery are preloaded.
     * Only the third call finds all three flags true and runs the first-sync and notification
     * checks.
     */
    private fun onUsageSyncFinished(usageType: AppUsageType, isSyncSuccess: Boolean) {
        if (isSyncSuccess) {
            appUsagePreloadManager.a(usageType)
        }
        var isAllFinished = true
        for (index in usageFinishFlags.indices) {
            if (!usageFinishFlags[index]) {
                isAllFinished = false
                break
            }
        }
        if (isAllFinished) {
            u85.k(TAG, "[checkAllFinish],app usage all finish, start check if need show notification")
            val baseApplication = BaseApplication.Companion
            val context = baseApplication.getAppContext()

            // When mm6.b returns true for FIRST_SYNC_FLAG (default true), mm6.d stores false
            // before posting, so later rounds skip this branch.
            if (mm6.b(context, FIRST_SYNC_FLAG, true)!!) {
                mm6.d(baseApplication.getAppContext(), FIRST_SYNC_FLAG, false)
                _firstSyncNotified.postValue(true)
            }
            //流量使用超标预警
            checkIfNeedShowNotification(baseApplication.getAppContext(), true)
        }
        // Runs on every callback, not only the last one of a round.
        dataSyncing.set(false)
    }

    private suspend fun checkIfNeedShowBatteryNotification(
        batteryUsageStats: s30,
        context: Context
    ) {
        val batteryThreshold = notificationHelper.batteryPercent
        // Each value from g() is multiplied by 100 before comparison. For example, 0.35 becomes
        // 35.0, which exceeds a batteryPercent of 30 and shows the warning.
        val isBatteryExceedsThreshold = batteryUsageStats.g().any { it * 100.0 > batteryThreshold }
        u85.c(
            TAG,
            "battery usage exceeds warning; batteryThreshold: $batteryThreshold; isBatteryExceedsThreshold: $isBatteryExceedsThreshold"
        )
        if (isBatteryExceedsThreshold) {
            // The notification call is switched to the main dispatcher; the calling coroutine then
            // continues on IO.
            withContext(Dispatchers.Main) {
                notificationHelper.switchNotificationType(NotificationType.TYPE_BATTERY)
                    .showBatteryEarlyWarning(context, batteryThreshold)
            }
        }
    }

    /**
     * 流量使用超标预警
     *
     * @param netUsageStats 网络流量统计
     */
    private suspend fun checkIfNeedShowDayNetNotification(netUsageStats: x05, context: Context) {
        // When zh1.k(context) is true, the daily traffic check is skipped entirely.
        if (zh1.k(context)) {
            u85.p(TAG, "[checkIfNeedShowDayNetNotification],support dcc,return")
            return
        }
        val netThreshold = notificationHelper.dayTrafficSizeThreshold
        // Element 0 of m() is compared with the daily threshold; the weekly check reads element 1
        // of the same array as the current week's total.
        val isNetExceedsThreshold = netUsageStats.m()[0] > netThreshold
        u85.c(
            TAG,
            "day net usage exceeds warning; netThreshold: $netThreshold, isNetExceedsThreshold: $isNetExceedsThreshold"
        )
        if (isNetExceedsThreshold) {
            withContext(Dispatchers.Main) {
                notificationHelper.switchNotificationType(NotificationType.TYPE_TRAFFIC_DAY)
                    .showDayNetEarlyWarning(context, netThreshold)
            }
        }
    }

    /**
     * Returns true unless a stored battery notify time exists (-1 means none) and ad7.s accepts
     * it; this limits the battery warning to once per matching period.
     */
    private fun checkIfNeedLoadBatteryUsageData(context: Context): Boolean {
        val lastNotifyTime = notificationHelper.getBatteryLastNotifyTime(context)
        var isNeedLoadBatteryUsage = true
        //是否在同一天
        if (lastNotifyTime != -1L) {
            if (ad7.s(lastNotifyTime)) {
                isNeedLoadBatteryUsage = false
                u85.c(TAG, "[$FUN_CHECK_NEED_LOAD_BATTERY_USAGE_DATA] The battery notification has been triggered that day")
            }
        }
        return isNeedLoadBatteryUsage
    }

    /**
     * Same rule as the battery check, applied to the daily net notify time.
     */
    private fun checkIfNeedLoadDayNetUsageData(context: Context): Boolean {

        val lastNotifyTime = notificationHelper.getDayNetLastNotifyTime(context)
        var needLoadNetUsage = true
        //是否在同一天
        if (lastNotifyTime != -1L) {
            if (ad7.s(lastNotifyTime)) {
                needLoadNetUsage = false
                u85.c(TAG, "[$FUN_CHECK_NEED_LOAD_NET_USAGE_DATA] The day net notification has been triggered that day")
            }
        }
        return needLoadNetUsage

    }

    /**
     * 当天是否已经通知过，判定标准：同一天
     * [checkIfNeedShowSingleAppNotification]
     */
    private fun checkIfNeedLoadNetUsageData(context: Context): Boolean {

        // Same rule, applied to the single-app net notify time.
        val lastNotifyTime = notificationHelper.getNetLastNotifyTime(context)
        var needLoadNetUsage = true
        //是否在同一天
        if (lastNotifyTime != -1L) {
            if (ad7.s(lastNotifyTime)) {
                needLoadNetUsage = false
                u85.c(TAG, "[$FUN_CHECK_NEED_LOAD_NET_USAGE_DATA] The net notification has been triggered that day")
            }
        }
        return needLoadNetUsage

    }

    /**
     * 弹出周使用统计
     *
     * @param netUsageStats net usage stats
     * @param screenUsageStats screen usage stats
     */
    private fun checkIfNeedShowWeeklyNotification(context: Context, netUsageStats: x05, screenUsageStats: xd6) {
        val eCurrentWeekScreenUsageTotal = screenUsageStats.k()
        val eCurrentWeekNetUsageTotal = netUsageStats.m()[1]
        // Nothing is shown when both the screen and net totals for the current week are zero or
        // negative.
        if (eCurrentWeekScreenUsageTotal <= 0 && eCurrentWeekNetUsageTotal <= 0) {
            u85.p(TAG, "[$FUN_CHECK_SHOW_WEEKLY_NOTIFICATION] last week net usage and screen usage is 0")
            return
        }
        val eTowWeeksAgoScreenUsageTotal = screenUsageStats.l()
        u85.c(TAG, "towWeeksAgoScreenUsageTotal:" + kr.d(context, eTowWeeksAgoScreenUsageTotal))
        // Integer averages over 7 days. Example: totals 70 and 56 give averages 10 and 8, so the
        // percent passed to kn4.b is |10-8|/8*100 = 25, and the sign is ↑ because 70 > 56.
        val eCurrentWeekScreenUsageAverage = eCurrentWeekScreenUsageTotal / 7 // 均值
        val eTowWeeksAgoScreenUsageAverage = eTowWeeksAgoScreenUsageTotal / 7 // 均值
        // Stays 100 when either average is 0, which avoids dividing by zero.
        var screenUsagePercent = 100
        if (!(eCurrentWeekScreenUsageAverage == 0L || eTowWeeksAgoScreenUsageAverage == 0L)) {
            screenUsagePercent = kn4.b(
                Math.abs(eCurrentWeekScreenUsageAverage - eTowWeeksAgoScreenUsageAverage)
                    .toDouble() / eTowWeeksAgoScreenUsageAverage.toDouble() * 100)
        }
        // The sign compares totals, not averages; equal totals show ↓.
        val screenUsagePercentSign =
            if (eCurrentWeekScreenUsageTotal > eTowWeeksAgoScreenUsageTotal) "↑" else "↓"
        // 流量
        val eTowWeeksAgoNetUsageTotal = netUsageStats.j()
        // Net uses totals directly; a zero total in either week gives 100 and avoids dividing by
        // zero.
        val netUsagePercent = if (eCurrentWeekNetUsageTotal == 0L || eTowWeeksAgoNetUsageTotal == 0L) {
            100 // 如果上周或本周数据为0，显示100%
        } else {
            kn4.b(
                Math.abs(eCurrentWeekNetUsageTotal - eTowWeeksAgoNetUsageTotal)
                    .toDouble() / eTowWeeksAgoNetUsageTotal.toDouble() * 100)
        }
        val netUsagePercentSign =
            if (eCurrentWeekNetUsageTotal > eTowWeeksAgoNetUsageTotal) "↑" else "↓"
        // A week with no traffic shows 0; otherwise the total goes through kr.b, um.c, zs5.b with
        // 0.01, and um.a.
        val flow = if (eCurrentWeekNetUsageTotal == 0L) 0 else {
            um.a(zs5.b(
                um.c(kr.b(eCurrentWeekNetUsageTotal)),
                0.01))
        }
        // Fills the four placeholders of the weekly string in order: screen average, signed screen
        // percent, traffic amount, signed net percent.
        val separator = context.resources.getString(R.string.app_usage_stats_weekly_notification, kr.i(
            eCurrentWeekScreenUsageAverage), "$screenUsagePercentSign$screenUsagePercent", flow, "$netUsagePercentSign$netUsagePercent")
        notificationHelper.switchNotificationType(NotificationType.TYPE_TRAFFIC_WEEKLY)
            .showWeeklyNotification(context, separator)
    }

    /**
     * 检查网络使用超标情况
     *
     */
    private fun checkIfNeedShowNotification(context: Context, delay: Boolean) {
        // Sub-brand builds never show these notifications.
        if (FeatureOption.isSubBrand()) {
            u85.k(TAG, "[checkIfNeedShowNotification],is exampleBrand")
            return
        }
        // When zc7.j() returns false, no check runs and no coroutine is launched.
        if (!zc7.j()) {
            u85.k(TAG, "[checkIfNeedShowNotification],time not matches")
            return
        }

        // A new IO scope is created on each call and is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            if (delay) {
                // onUsageSyncFinished passes true, so checks after a sync wait 5000 ms first.
                delay(5000L)
            }
            // Read once up front. The battery check runs whether or not this is granted, but the
            // single-app, daily and weekly checks run only when it is granted.
            val isSingleAppNetNotificationPermissionGranted = j54.a(context)
            // 流程一：电池使用超标预警
            if (checkIfNeedLoadBatteryUsageData(context)) {
                val batteryUsageStats = appUsageStatsManager.c()
                checkIfNeedShowBatteryNotification(batteryUsageStats, context)
            }
            if (!isSingleAppNetNotificationPermissionGranted) {
                return@launch
            }
            //流程二：单应用流量使用超标预警
            val isNeedShowSingleAppNetNotification = checkIfNeedLoadNetUsageData(context)
            //流程三：当日流量使用超标预警
            val isNeedShowDayAppNetNotification = checkIfNeedLoadDayNetUsageData(context)
            //流程四：周使用时长统计
            val isNeedShowWeeklyNotification =
                ad7.u() && !ad7.s(notificationHelper.getWeeklyLastNotifyTime(context))
            u85.c(
                TAG,
                "[$FUN_CHECK_SHOW_NOTIFICATION]," +
                        "isNeedShowSingleAppNetNotification:$isNeedShowSingleAppNetNotification" +
                        ",isNeedShowDayAppNetNotification:$isNeedShowDayAppNetNotification" +
                        ",isNeedShowWeeklyNotification:$isNeedShowWeeklyNotification"
            )
            // Returns before fetching net stats when none of the three checks needs them.
            if (!isNeedShowSingleAppNetNotification && !isNeedShowDayAppNetNotification && !isNeedShowWeeklyNotification) {
                return@launch
            }
            // A single net stats result is shared by the single-app, daily and weekly checks.
            val netUsageStats = appUsageStatsManager.a()
            if (isNeedShowSingleAppNetNotification) {
                checkIfNeedShowSingleAppNotification(netUsageStats, context)
            }
            if (isNeedShowDayAppNetNotification) {
                checkIfNeedShowDayNetNotification(netUsageStats, context)
            }
            if (isNeedShowWeeklyNotification) {
                // Weekly screen stats are fetched only when the weekly notification is due:
                // ad7.u() is true and ad7.s rejects the last weekly notify time.
                val weeklyUsageStats = appUsageStatsManager.e()
                checkIfNeedShowWeeklyNotification(context, netUsageStats, weeklyUsageStats)
            }
        }
    }

    /**
     * 单应用流量超标预警
     *
     * @param netUsageStats 网络流量统计
     */
    private suspend fun checkIfNeedShowSingleAppNotification(
        netUsageStats: x05,
        context: Context
    ) {
        val netThreshold = notificationHelper.netThreshold
        // Warns when any value in the first list of h() exceeds netThreshold; the threshold is
        // passed through kr.b before being shown.
        val isNetExceedsThreshold = netUsageStats.h()[0].any { it > netThreshold }
        u85.c(
            TAG,
            "net usage exceeds warning; netThreshold: $netThreshold, isNetExceedsThreshold: $isNetExceedsThreshold"
        )
        if (isNetExceedsThreshold) {
            withContext(Dispatchers.Main) {
                notificationHelper.switchNotificationType(NotificationType.TYPE_TRAFFIC_SINGLE_APP)
                    .showNetEarlyWarning(context, kr.b(netThreshold))
            }
        }
    }

    /**
     * 检查是否需要同步数据
     */
    fun checkIfNeedSyncData(
        context: Context,
        isForNotification: Boolean = false,
        delay: Boolean = false
    ) {
        // Runs on a new IO scope, so callers on the main thread return at once.
        CoroutineScope(Dispatchers.IO).launch {
            if (isForNotification) {
                //清理过期通知栏
                notificationHelper.clearExpiredNotifications(context)
            }
            //判断数据是否过期，如果屏幕使用时间数据未更新，则认为是缓存数据
            val lastScreenUsageQueriedTime =
                appUsageSyncManager.a(AppUsageType.SCREEN_USAGE)
            // A null query time always requires a sync. Example: a last query 150000 ms ago is
            // past the 120000 ms threshold, so a sync starts.
            val isNeedSyncData =
                lastScreenUsageQueriedTime == null || System.currentTimeMillis() - lastScreenUsageQueriedTime > SYNC_DATA_TIME_THRESHOLD
            u85.c(
                TAG,
                "checkIfNeedSyncData, isNeedSyncData: $isNeedSyncData,isForNotification:$isForNotification;isDataSyncing: ${dataSyncing.get()}"
            )

            val isFirstSync = mm6.b(context, FIRST_SYNC_FLAG, true)
            // appUsagePreloadManager.c runs only when the data is fresh and the first sync has
            // already been recorded.
            if (!isNeedSyncData && !isFirstSync) {
                appUsagePreloadManager.c()
            }

            //正在在同步数据时不需要再发起同步
            if ((isNeedSyncData || isForNotification) && !dataSyncing.get()) {
                // isForNotification forces a sync even when the data is fresh, but never while
                // dataSyncing is true.
                dataSyncing.set(true)
                startSync(isForNotification)
            }
        }
    }

    /**
     * Starts the sync check in the background before returning the intent.
     */
    fun getAppManagerIntent(context: Context): Intent {
        checkIfNeedSyncData(context)
        return Intent("oplus.intent.action.APP_MANAGER_ACTIVITY")
    }

    /**
     * Clears the sync guard, the preload and sync managers, and the published usage list.
     */
    fun reset() {
        dataSyncing.set(false)
        appUsagePreloadManager.clear()
        appUsageSyncManager.c()
        // Uses setValue rather than postValue, so reset must be called on the main thread.
        appUsageList.value = null
    }

    fun setAppAppUsageList(list: List<MutableList<Pair<String, Long>>?>?) {
        // A null or empty list leaves appUsageList unchanged.
        if (list.isNullOrEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Null inner lists become empty lists, so each position keeps its place in the mapped
            // result.
            val resultList = appUsageStatsManager.d(list.map { it.orEmpty() })
            appUsageList.postValue(resultList)
        }
    }

    fun setLoading(isLoading: Boolean) {
        // postValue lets this be called from any thread.
        _loadingState.postValue(isLoading)
    }
}
