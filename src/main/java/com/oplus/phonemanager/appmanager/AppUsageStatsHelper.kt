/*
 * Gathers per-app battery drain and network traffic for the current day, week and month, publishes
 * the results through LiveData, and decides whether usage notifications should fire.
 * getAppUsageData is the entry point: on an IO coroutine it serves or refreshes a two-part cached
 * result and loads battery data through queryBatteryUsage and aggregateBatteryUsage. It then loads
 * a period-totals snapshot, and per-uid top lists through queryNetUsageBuckets,
 * applyNetUsageTotals, fillTrafficMaps and applyTrafficToNetUsage. Lists shorter than six apps are
 * padded with installed default packages. State shared across calls lives in the object: the
 * cached result, the loading flag, and concurrent caches for icons, launchability and
 * uid-to-package lookups, which nothing here clears.
 */
package com.oplus.phonemanager.appmanager

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.avast.android.sdk.antivirus.partner.obfuscated.AppDispatchers
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryAppUsage
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryLevelBucket
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryRecord
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryRecordStore
import com.avast.android.sdk.antivirus.partner.obfuscated.BatteryUsageData
import com.avast.android.sdk.antivirus.partner.obfuscated.BucketKey
import com.avast.android.sdk.antivirus.partner.obfuscated.DisplayUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.IconLoader
import com.avast.android.sdk.antivirus.partner.obfuscated.NetUsageData
import com.avast.android.sdk.antivirus.partner.obfuscated.NetUsageRepository
import com.avast.android.sdk.antivirus.partner.obfuscated.PackageUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.PowerUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.TimeBucket
import com.avast.android.sdk.antivirus.partner.obfuscated.TimeRanges
import com.avast.android.sdk.antivirus.partner.obfuscated.TrafficSnapshot
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageAccess
import com.avast.android.sdk.antivirus.partner.obfuscated.format
import com.avast.android.sdk.antivirus.partner.obfuscated.roundTo
import com.avast.android.sdk.antivirus.partner.obfuscated.scale
import com.coloros.phonemanager.R
import com.oplus.phonemanager.appmanager.utils.BucketUtils
import com.oplus.phonemanager.common.BaseApplication
import com.oplus.phonemanager.common.feature.FeatureOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 应用使用情况辅助类；负责：
 * 1. 加载应用流量使用情况
 * 2. 加载电池使用情况
 * 3. 检查需要显示的通知
 */
@Suppress("LargeClass")
object AppUsageStatsHelper {

    /**
     * Resolves the uid to a package first, so a uid with no resolvable package counts as not
     * launchable. getPackageNameForUid already filters on launchability, so the second check is
     * normally answered from pkgExitLaunchCache.
     */
    private fun isUidLaunchable(uid: Int, context: Context): Boolean {
        val pkg = getPackageNameForUid(uid, context) ?: return false
        return isLaunchablePackage(context, pkg)
    }

    /**
     * Pads the battery top list to six apps with default packages not already listed, keeping
     * packageNames, icons and percents aligned by index; padded entries get a 0 percent. Example:
     * four measured apps give needAppCount = 6 - 4 = 2, so the first two eligible defaults are
     * appended. With six or more entries nothing changes.
     */
    private fun fillTopBatteryApps(batteryUsageData: BatteryUsageData, packageInfoMap: Map<String, PackageInfo?>) {
        val batteryAppCount = 6
        val needAppCount = batteryAppCount - batteryUsageData.packageNames.size
        if (needAppCount <= 0) return

        val supplement = pickLaunchablePackages(
            needAppCount,
            batteryUsageData.packageNames
        )
        batteryUsageData.packageNames.addAll(supplement)
        batteryUsageData.icons.addAll(supplement.map { getCachedAppIcon(it, packageInfoMap[it]) })
        batteryUsageData.percents.addAll(List(supplement.size) { 0f })
    }

    /**
     * Pads each of the three period lists (index 0 day, 1 week, 2 month, matching fillTrafficMaps)
     * up to six entries. Each default gets a package name, icon, label and 0 bytes, so the four
     * parallel lists stay aligned by index. Every one of those fields must already hold three
     * lists.
     */
    private fun padNetUsageLists(
        netUsageData: NetUsageData,
        context: Context,
        packageInfoMap: Map<String, PackageInfo?>
    ) {
        intArrayOf(0, 1, 2).forEach { index ->
            val fillCount = 6 - netUsageData.packageNames[index].size
            if (fillCount <= 0) return@forEach
            val supplement = pickLaunchablePackages(
                fillCount,
                netUsageData.packageNames[index]
            )
            netUsageData.packageNames[index].addAll(supplement)
            netUsageData.icons[index].addAll(supplement.map { getCachedAppIcon(it, packageInfoMap[it]) })
            netUsageData.labels[index].addAll(supplement.map { getAppLabel(context, it).orEmpty() })
            netUsageData.usageValues[index].addAll(List(supplement.size) { 0L })
        }
    }

    /**
     * Goes straight to IconLoader without consulting appIconCache; only the battery list uses it.
     */
    private fun loadAppIcon(
        context: Context,
        packageName: String,
        packageInfo: PackageInfo?
    ): Bitmap? {
        val iconSize = DisplayUtils.dpToPx(context, 0f)
        return IconLoader.loadIcon(context, packageName, iconSize, packageInfo)
    }

    /**
     * Holds icons through weak references so cached bitmaps can be reclaimed. A cleared reference
     * and a stored null both count as a miss: the icon is loaded again with the application
     * context and cached again.
     */
    private fun getCachedAppIcon(packageName: String, packageInfo: PackageInfo?): Bitmap? {
        val cachedBitmap = appIconCache[packageName]?.get()
        if (cachedBitmap != null) {
            return cachedBitmap
        }
        val application = BaseApplication
        val iconSize = DisplayUtils.dpToPx(application.getAppContext(), 0f)
        val icon = IconLoader.loadIcon(application.getAppContext(), packageName, iconSize, packageInfo)
        appIconCache[packageName] = WeakReference(icon)
        return icon
    }

    /**
     * Returns at once and delivers results only through LiveData. In notification mode, with the
     * weekly feature and system data ready and usage access granted, it only evaluates the weekly
     * traffic notification. Otherwise, in UI mode, a cache under two minutes old is reposted and
     * the loading flag is set. Between two and five minutes, a fully valid cache is posted first
     * and the fresh load continues with its per-stage posts held back; the final pair is posted at
     * the end. An older cache lets each stage post as it finishes.
     */
    fun getAppUsageData(context: Context, isForNotification: Boolean = false) {
        CoroutineScope(AppDispatchers.io()).launch {
            if (isForNotification && TimeRanges.isWeekFeatureEnabled() && TimeRanges.isSystemDataReady() &&
                UsageAccess.isGranted(context)
            ) {
                checkWeeklyNetNotification(context, isForNotification)
                return@launch
            }
            val currentTime = System.currentTimeMillis()
            // A missing cache, or one whose net half is null (as after a permission denial), gives
            // timestamp 0, so timeDiff is huge and a full reload runs.
            val cachedResultTime = cachedResult?.first?.timestamp ?: 0L
            val timeDiff = currentTime - cachedResultTime
            // Here the loading flag means cached data is already on screen. It is reset at the
            // start of every run, so a value left by an earlier run cannot hold back this run's
            // posts.
            setLoading(false)
            if (timeDiff < TWO_MINUTES && !isForNotification) {
                AppLogger.i(TAG, "Less than 2 minutes since the last sync")
                setLoading(true)
                cachedResultLiveData.postValue(cachedResult)
                return@launch
            }
            // Example: a cache 3 minutes old falls in [2, 5) minutes. Both halves must be valid,
            // and loadBatteryUsageData marks the battery half valid only on API 31 and above.
            if (timeDiff in TWO_MINUTES until FIVE_MINUTES && !isForNotification) {
                if (cachedResult?.first?.isValid == true && cachedResult?.second?.isValid == true) {
                    AppLogger.i(TAG, "More than 2 minutes, less than 5 minutes, use the previous data first")
                    cachedResultLiveData.postValue(cachedResult)
                    setLoading(true)
                }
            }
            // True is posted only for a fresh, uncached UI load. It goes back to false once weekly
            // traffic data or the no-permission placeholder has been posted.
            if (!isLoading() && !isForNotification) {
                notificationLiveData.postValue(true)
            }
            // Battery data is loaded even without usage access. In notification mode it is null
            // when a battery notification already fired today.
            val batteryUsageData = loadBatteryUsageData(context, isForNotification)
            checkIfNeedShowBatteryNotification(isForNotification, batteryUsageData, context)

            if (!isForNotification) {
                batteryLiveData.postValue(batteryUsageData)
            }
            if (!UsageAccess.isGranted(context)) {
                AppLogger.e(TAG, "[getAppUsageData] app usage permission is denied")
                if (!isLoading() && !isForNotification) {
                    // Without usage access, the weekly view still gets six default apps per period
                    // with zero usage. The cache keeps a null net half, which forces a full reload
                    // on the next call.
                    val defaultNetUsageData = NetUsageData()
                    padNetUsageLists(defaultNetUsageData, context, PackageUtils.getPackageInfoMap(context))
                    defaultNetUsageData.isValid = true
                    weeklyNetLiveData.postValue(defaultNetUsageData)
                }
                notificationLiveData.postValue(false)
                cachedResult = Pair(null, batteryUsageData)
            } else {
                // The period-totals snapshot loads before the per-app lists. Its day slot
                // (periodTotals[0]) later drives the daily traffic notification.
                val weeklyNetData = loadNetUsageSnapshot(context, isForNotification)
                checkWeeklyNetNotification(context, isForNotification)
                if (!isLoading() && !isForNotification) {
                    weeklyNetLiveData.postValue(weeklyNetData)
                    notificationLiveData.postValue(false)
                }
                val netUsageData = loadNetUsageData(context, isForNotification)
                checkIfNeedShowSingleAppNotification(isForNotification, netUsageData, context)
                // Unlike the other posts, this one is not gated on isForNotification, so a
                // notification run also updates netLiveData.
                if (!isLoading()) {
                    netLiveData.postValue(netUsageData)
                }
                checkIfNeedShowDayNetNotification(isForNotification, weeklyNetData, context)
                // The new pair replaces the cache. Its age is measured from the net half's
                // timestamp, which is taken when the per-app query starts; in notification mode
                // that half may be null, giving age from 0.
                cachedResult = Pair(netUsageData, batteryUsageData)
            }
            // When cached data was shown first, the refreshed pair is delivered in this single
            // post instead of stage by stage.
            if (isLoading() && !isForNotification) {
                cachedResultLiveData.postValue(cachedResult)
            }
        }
    }

    /**
     * Splits the window into 30-minute buckets and keeps, for each bucket start, the aggregated
     * records whose time equals that start; records at other times are not matched. A bucket's
     * records are grouped again by time and duration. Each group becomes one TimeBucket whose
     * level comes from the group's first record and whose entries divide power by the device
     * capacity scale. A failed store query yields an empty list.
     */
    private fun queryBatteryUsage(context: Context, timeRange: LongArray): List<TimeBucket<BatteryLevelBucket>> {
        val startTime = timeRange[0]
        val endTime = timeRange[1]
        val queriedAt = System.currentTimeMillis()
        val result = BatteryRecordStore.queryRecords(context, startTime, endTime)
        if (!result.isSuccess) {
            return emptyList()
        }
        val batteryScale = PowerUtils.getBatteryCapacityScale(context)
        // groupAndSortByPackage returns null for empty input; orEmpty turns that into no records,
        // so no bucket matches.
        val records = groupAndSortByPackage(result.data).orEmpty()
        val recordByTime = mutableMapOf<Long, MutableList<BatteryRecord>>()
        for (record in records) {
            recordByTime.getOrPut(record.time) { mutableListOf() }.add(record)
        }
        val buckets = BucketUtils.splitIntoBuckets(startTime, endTime, TimeUnit.MINUTES.toMillis(30))
        return buckets.map { start -> BucketKey("battery", start, TimeUnit.MINUTES.toMillis(30), queriedAt) }
            .mapNotNull { bucket ->
                val bucketRecords = recordByTime[bucket.start] ?: return@mapNotNull null
                bucketRecords.groupBy {
                    BucketKey("battery", it.time, it.duration, queriedAt)
                }.map { (key, value) ->
                    TimeBucket(
                        key = key,
                        value = BatteryLevelBucket(
                            level = value[0].level,
                            entries = value.map {
                                BatteryAppUsage(
                                    packageName = it.packageName,
                                    uid = it.appId,
                                    start = it.time,
                                    end = queriedAt,
                                    power = it.power / batteryScale,
                                    duration = it.duration
                                )
                            }
                        )
                    )
                }
            }
            .flatten()
    }

    @Suppress("SameParameterValue")
    private fun pickLaunchablePackages(count: Int, excluded: List<String>?): List<String> {
        val launchable = mutableListOf<String>()
        for (pkg in launchablePackages) {
            if (excluded != null && !excluded.contains(pkg)) {
                launchable.add(pkg)
            }
        }
        // minOf keeps the end index in range when fewer candidates remain than requested, e.g.
        // count 4 with one candidate returns one.
        return launchable.subList(0, minOf(count, launchable.size))
    }

    /**
     * Queries eight fixed ranges, and callers read the results by position: 0 day before
     * yesterday, 1 yesterday, 2 today so far, 3 week before last, 4 last week, 5 this week so far,
     * 6 month before last, 7 from last month's start to now. Both returned lists share this
     * indexing, so reordering the ranges breaks applyNetUsageTotals and fillTrafficMaps.
     */
    private fun queryNetUsageBuckets(
        context: Context,
        queriedAt: Long
    ): Pair<ArrayList<TrafficSnapshot>, ArrayList<HashMap<Int, TrafficSnapshot>>> {
        val ranges = LinkedList<Pair<Long, Long>>()
        ranges.add(Pair(TimeRanges.dayBeforeYesterdayStart(), TimeRanges.yesterdayStart()))
        ranges.add(Pair(TimeRanges.yesterdayStart(), TimeRanges.todayStart()))
        ranges.add(Pair(TimeRanges.todayStart(), queriedAt))
        ranges.add(Pair(TimeRanges.weekBeforeLastStart(), TimeRanges.lastWeekStart()))
        ranges.add(Pair(TimeRanges.lastWeekStart(), TimeRanges.thisWeekStart()))
        ranges.add(Pair(TimeRanges.thisWeekStart(), queriedAt))
        ranges.add(Pair(TimeRanges.monthBeforeLastStart(), TimeRanges.lastMonthStart()))
        ranges.add(Pair(TimeRanges.lastMonthStart(), queriedAt))
        val summaries = ArrayList<TrafficSnapshot>()
        val uidMaps = ArrayList<HashMap<Int, TrafficSnapshot>>()
        ranges.forEach { (start, end) ->
            summaries.add(NetUsageRepository.queryTraffic(context, start, end))
            uidMaps.add(NetUsageRepository.queryTrafficMap(context, start, end))
        }
        return Pair(summaries, uidMaps)
    }

    /**
     * Scans installed applications and takes the first launchable package with that uid, which
     * picks one package when several share a uid. Only hits are stored in pkgUidCache, so an
     * unresolvable uid rescans the installed list on every call.
     */
    private fun getPackageNameForUid(uid: Int, context: Context): String? {
        val cachedPackageName = pkgUidCache[uid]
        if (cachedPackageName != null) {
            return cachedPackageName
        }
        val packageManager = context.packageManager
        val packageName = packageManager?.getInstalledApplications(PackageManager.GET_META_DATA)
            ?.filter { it.uid == uid }
            ?.map { it.packageName }
            ?.firstOrNull { isLaunchablePackage(context, it) }
        if (packageName != null) {
            pkgUidCache[uid] = packageName
        }
        return packageName
    }

    /**
     * Keeps only the default packages installed when this runs, in array order. Later installs or
     * removals are not reflected, because this runs once from init.
     */
    private fun initLaunchablePackages() {
        launchablePackages.clear()
        for (pkg in skippedPackages) {
            if (PackageUtils.isInstalled(BaseApplication.getAppContext(), pkg)) {
                launchablePackages.add(pkg)
            }
        }
    }

    /**
     * In notification mode, returns null when a battery notification was already sent today.
     * Otherwise it always builds data, marked valid only on API 31 (S) and above.
     */
    private fun loadBatteryUsageData(context: Context, forNotification: Boolean): BatteryUsageData? {
        if (forNotification) {
            val shouldLoadBattery = shouldLoadBatteryUsage(context)
            if (!shouldLoadBattery) {
                return null
            }
        }
        val batteryUsageData = BatteryUsageData()
        batteryUsageData.timestamp = System.currentTimeMillis()
        val usageData = aggregateBatteryUsage(context, batteryUsageData, forNotification)
        usageData.isValid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        return usageData
    }

    /**
     * Marks the result valid first, then fills it in two stages: range queries fill totals and
     * per-uid maps, and applyTrafficToNetUsage ranks and decorates them. In notification mode it
     * returns null when the per-app traffic notification already fired today.
     */
    private fun loadNetUsageData(context: Context, forNotification: Boolean): NetUsageData? {
        if (forNotification) {
            if (!shouldLoadNetUsageFromNotification(context)) {
                return null
            }
        }
        val netUsageData = NetUsageData()
        netUsageData.timestamp = System.currentTimeMillis()
        netUsageData.isValid = true
        // Index 0 day, 1 week, 2 month; fillTrafficMaps fills them from the range results.
        val uidTrafficMaps = arrayOf<HashMap<Int, Long>>(HashMap(), HashMap(), HashMap())
        val startQueryNetUsageDataTime = System.currentTimeMillis()
        AppLogger.i(
            TAG,
            "[loadNetUsageData] Start querying traffic usage," +
                "time: ${TimeRanges.formatTime(startQueryNetUsageDataTime)}"
        )
        loadNetUsageMaps(context, netUsageData, uidTrafficMaps)
        val endQueryNetUsageTime = System.currentTimeMillis()
        val queryNetUsageTimeSpent = endQueryNetUsageTime - startQueryNetUsageDataTime
        AppLogger.i(
            TAG,
            "[loadNetUsageData] end querying traffic usage," +
                "time: ${TimeRanges.formatTime(endQueryNetUsageTime)};" +
                " Total time spent: $queryNetUsageTimeSpent"
        )
        val handleNetDataResult = applyTrafficToNetUsage(context, netUsageData, uidTrafficMaps)
        AppLogger.i(
            TAG,
            "[loadNetUsageData] handle traffic finish," +
                "Total time spent:${System.currentTimeMillis() - startQueryNetUsageDataTime}"
        )
        return handleNetDataResult
    }

    /**
     * Builds only the period totals for the weekly view, with six padded default-app entries per
     * period and no measured per-app data. The week slot holds last week when the weekly feature
     * is on, otherwise this week so far. secondaryTotal always holds last week and tertiaryTotal
     * the month before last. In notification mode it returns null when the daily traffic
     * notification already fired today.
     */
    private fun loadNetUsageSnapshot(context: Context, forNotification: Boolean): NetUsageData? {
        if (forNotification && !shouldLoadNetUsage(context)) {
            return null
        }
        val queriedAt = System.currentTimeMillis()
        val netUsageData = NetUsageData()
        val monthBeforeUsedSummary = NetUsageRepository.queryTraffic(
            context,
            TimeRanges.monthBeforeLastStart(),
            TimeRanges.lastMonthStart()
        )
        val lastMonthUsedSummary = NetUsageRepository.queryTraffic(
            context,
            TimeRanges.lastMonthStart(),
            queriedAt
        )
        // The day slot is yesterday when TimeRanges selects the previous-day window, otherwise
        // today up to queriedAt.
        val dayWindow = if (TimeRanges.usePreviousDayWindow()) {
            Pair(TimeRanges.yesterdayStart(), TimeRanges.todayStart())
        } else {
            Pair(TimeRanges.todayStart(), queriedAt)
        }
        val dayUsedSummary = NetUsageRepository.queryTraffic(context, dayWindow.first, dayWindow.second)
        val lastWeekUsedSummary = NetUsageRepository.queryTraffic(
            context,
            TimeRanges.lastWeekStart(),
            TimeRanges.thisWeekStart()
        )
        val thisWeekUsedSummary = NetUsageRepository.queryTraffic(
            context,
            TimeRanges.thisWeekStart(),
            queriedAt
        )
        val weekUsedSummary = if (TimeRanges.isWeekFeatureEnabled()) lastWeekUsedSummary else thisWeekUsedSummary
        netUsageData.periodTotals = longArrayOf(dayUsedSummary.bytes, weekUsedSummary.bytes, lastMonthUsedSummary.bytes)
        netUsageData.secondaryTotal = lastWeekUsedSummary.bytes
        netUsageData.tertiaryTotal = monthBeforeUsedSummary.bytes
        padNetUsageLists(netUsageData, context, PackageUtils.getPackageInfoMap(context))
        netUsageData.isValid = true
        netUsageData.timestamp = queriedAt
        return netUsageData
    }

    @Suppress("NestedBlockDepth")
    private fun aggregateBatteryUsage(context: Context, to: BatteryUsageData, forNotification: Boolean): BatteryUsageData {
        val startQueryBatteryTime = System.currentTimeMillis()
        AppLogger.i(
            TAG,
            "[queryAndAggregateBatteryUsageStats]Start querying battery power," +
                "time: ${TimeRanges.formatTime(startQueryBatteryTime)}"
        )
        val topBatteryUsageMap = HashMap<String, Double>()
        var totalRunning = 0
        var topBatteryUsageApp = 0.0

        val batteryUsageList = queryBatteryUsage(
            context,
            if (TimeRanges.usePreviousDayWindow()) {
                longArrayOf(TimeRanges.yesterdayStart(), TimeRanges.todayStart())
            } else {
                longArrayOf(
                    TimeRanges.todayStart(),
                    System.currentTimeMillis()
                )
            }
        )
        for (batteryLevelBucket in batteryUsageList) {
            // Example: level 80 in one bucket and 75 in the next adds (80 - 75) / 100 = 0.05. A
            // rise in level, and the first bucket (compared against 0), give a negative diff and
            // add nothing.
            val levelDiff = (totalRunning - batteryLevelBucket.value.level) / 100.0
            if (levelDiff > 0) {
                to.totalPercent += levelDiff.toFloat()
            }
            totalRunning = batteryLevelBucket.value.level
            for (usage in batteryLevelBucket.value.entries.orEmpty()) {
                val pkg = usage.packageName
                if (!isLaunchablePackage(context, pkg)) {
                    continue
                }
                val power = usage.power
                topBatteryUsageApp += power
                topBatteryUsageMap[pkg] = topBatteryUsageMap[pkg]?.plus(power) ?: power
            }
        }
        // Taking the larger keeps the total at least the sum of app power, e.g. level drops of
        // 0.05 against app power of 0.08 yield 0.08.
        to.totalPercent = maxOf(to.totalPercent, topBatteryUsageApp.toFloat())

        val topBatteryAppEntries = topBatteryUsageMap.toList()
            .sortedWith(compareByDescending { it.second })
            .subList(0, minOf(6, topBatteryUsageMap.size))
        // Filtering after the top-six cut can leave fewer than six, e.g. four kept entries lead to
        // two padded defaults.
        val validTopEntries = topBatteryAppEntries.filter { it.second >= 0.001 }
        to.percents.addAll(validTopEntries.map { it.second.toFloat() })
        to.packageNames.addAll(validTopEntries.map { it.first })

        val batteryPackageInfoMap = PackageUtils.getPackageInfoMap(context)
        to.icons.addAll(validTopEntries.map { loadAppIcon(context, it.first, batteryPackageInfoMap[it.first]) })
        fillTopBatteryApps(to, batteryPackageInfoMap)
        val endQueryBatteryTime = System.currentTimeMillis()
        val queryBatteryTimeSpent = endQueryBatteryTime - startQueryBatteryTime
        AppLogger.i(
            TAG,
            "[queryAndAggregateBatteryUsageStats] end querying battery power," +
                "time: ${TimeRanges.formatTime(endQueryBatteryTime)};" +
                " Total time spent: $queryBatteryTimeSpent"
        )
        return to
    }

    private fun loadNetUsageMaps(
        context: Context,
        netUsageData: NetUsageData,
        uidTrafficMaps: Array<HashMap<Int, Long>>
    ) {
        val usePreviousDayWindow = TimeRanges.usePreviousDayWindow()
        // One queriedAt is shared by all eight ranges, so the open-ended ranges end at the same
        // instant.
        val queriedAt = System.currentTimeMillis()
        val netUsageBuckets = queryNetUsageBuckets(context, queriedAt)
        applyNetUsageTotals(netUsageBuckets.first, usePreviousDayWindow, netUsageData)
        fillTrafficMaps(netUsageBuckets.second, uidTrafficMaps, usePreviousDayWindow)
    }

    private fun applyNetUsageTotals(
        usedByTime: ArrayList<TrafficSnapshot>,
        usePreviousDayWindow: Boolean,
        netUsageData: NetUsageData
    ) {
        // Each period slot gets the current range, and the matching primary, secondary or tertiary
        // total gets the range just before it; a has*Usage flag is set only for a positive earlier
        // total. With the previous-day window, slot 0 = yesterday (index 1) and primaryTotal = day
        // before yesterday (index 0); without it, indexes 2 and 1. Week uses 4 and 3 when the
        // weekly feature is on, else 5 and 4; month always uses 7 and 6.
        if (usePreviousDayWindow) {
            netUsageData.periodTotals[0] = usedByTime[1].bytes
            netUsageData.primaryTotal = usedByTime[0].bytes
            if (usedByTime[0].bytes > 0) {
                netUsageData.hasPrimaryUsage = true
            }
        } else {
            netUsageData.periodTotals[0] = usedByTime[2].bytes
            netUsageData.primaryTotal = usedByTime[1].bytes
            if (usedByTime[1].bytes > 0) {
                netUsageData.hasPrimaryUsage = true
            }
        }
        if (TimeRanges.isWeekFeatureEnabled()) {
            netUsageData.periodTotals[1] = usedByTime[4].bytes
            netUsageData.secondaryTotal = usedByTime[3].bytes
            if (usedByTime[3].bytes > 0) {
                netUsageData.hasSecondaryUsage = true
            }
        } else {
            netUsageData.periodTotals[1] = usedByTime[5].bytes
            netUsageData.secondaryTotal = usedByTime[4].bytes
            if (usedByTime[4].bytes > 0) {
                netUsageData.hasSecondaryUsage = true
            }
        }
        netUsageData.periodTotals[2] = usedByTime[7].bytes
        netUsageData.tertiaryTotal = usedByTime[6].bytes
        if (usedByTime[6].bytes > 0) {
            netUsageData.hasTertiaryUsage = true
        }
    }

    /**
     * Copies per-uid byte counts for the chosen day, week and month ranges into the three target
     * maps. It uses the same index choices as applyNetUsageTotals, so totals and top lists cover
     * identical ranges. getOrNull leaves a target empty if its source list is absent.
     */
    private fun fillTrafficMaps(
        usedByTimes: ArrayList<HashMap<Int, TrafficSnapshot>>,
        uidTrafficMaps: Array<HashMap<Int, Long>>,
        usePreviousDayWindow: Boolean
    ) {
        fun fill(sourceIndex: Int, target: HashMap<Int, Long>) {
            usedByTimes.getOrNull(sourceIndex)?.entries?.forEach { entry ->
                target[entry.key] = entry.value.bytes
            }
        }

        if (usePreviousDayWindow) {
            fill(1, uidTrafficMaps[0])
        } else {
            fill(2, uidTrafficMaps[0])
        }
        if (TimeRanges.isWeekFeatureEnabled()) {
            fill(4, uidTrafficMaps[1])
        } else {
            fill(5, uidTrafficMaps[1])
        }
        fill(7, uidTrafficMaps[2])
    }

    /**
     * For each period, drops uids without a launchable package, ranks the rest by bytes in
     * descending order and keeps six, then appends bytes, package names, labels and icons as
     * aligned lists. Labels and icons are mapped over the whole packageNames list, which is empty
     * before this step for a freshly built object.
     */
    private fun applyTrafficToNetUsage(
        context: Context,
        netUsageData: NetUsageData,
        uidTrafficMaps: Array<HashMap<Int, Long>>
    ): NetUsageData {
        val packageInfoMap = PackageUtils.getPackageInfoMap(context)
        intArrayOf(0, 1, 2).forEach { index ->
            val iterator = uidTrafficMaps[index].iterator()
            while (iterator.hasNext()) {
                val uid = iterator.next().key
                if (!isUidLaunchable(uid, context)) {
                    iterator.remove()
                }
            }
            val topUidTraffic = uidTrafficMaps[index].toList()
                .sortedWith(compareByDescending { it.second }).subList(0, minOf(6, uidTrafficMaps[index].size))
            netUsageData.usageValues[index].addAll(topUidTraffic.map { it.second })
            netUsageData.packageNames[index]
                .addAll(topUidTraffic.map { getPackageNameForUid(it.first, context).orEmpty() })

            netUsageData.labels[index].addAll(netUsageData.packageNames[index].map { getAppLabel(context, it).orEmpty() })
            netUsageData.icons[index].addAll(netUsageData.packageNames[index].map {
                getCachedAppIcon(
                    it,
                    packageInfoMap[it]
                )
            })
        }
        // dailyAverage divides the slot 2 total by TimeRanges.getDayCount(). monthlyAverage
        // divides the slot 1 total by 7 when the weekly feature is on, else by the month day
        // count. Long division truncates, e.g. 1000 bytes over 7 gives 142.
        netUsageData.dailyAverage = netUsageData.periodTotals[2] / TimeRanges.getDayCount()
        netUsageData.monthlyAverage = netUsageData.periodTotals[1] /
            if (TimeRanges.isWeekFeatureEnabled()) 7 else TimeRanges.getMonthDayCount()
        // Padding runs last, so ranked entries come first and defaults fill only the remaining
        // slots.
        padNetUsageLists(netUsageData, context, packageInfoMap)
        return netUsageData
    }

    private fun shouldLoadBatteryUsage(context: Context): Boolean {
        // A stored -1 counts as never notified; any other time that falls on today stops the
        // reload in notification mode.
        val lastBatteryNotifyTime = notificationHelper.getBatteryNotifyTime(context)
        if (lastBatteryNotifyTime != -1L && TimeRanges.isToday(lastBatteryNotifyTime)) {
            AppLogger.i(TAG, "[checkIfNeedLoadBatteryUsageData] The battery notification has been triggered that day")
            return false
        }
        return true
    }

    private fun shouldLoadNetUsage(context: Context): Boolean {
        // Gates loadNetUsageSnapshot using the daily traffic notification time, with the same -1
        // rule.
        val lastDayNetNotifyTime = notificationHelper.getDayNetNotifyTime(context)
        if (lastDayNetNotifyTime != -1L && TimeRanges.isToday(lastDayNetNotifyTime)) {
            AppLogger.i(TAG, "[checkIfNeedLoadNetUsageData] The day net notification has been triggered that day")
            return false
        }
        return true
    }

    private fun shouldLoadNetUsageFromNotification(context: Context): Boolean {
        // Gates loadNetUsageData using the per-app traffic notification time.
        val lastNetNotifyTime = notificationHelper.getNetNotifyTime(context)
        if (lastNetNotifyTime != -1L && TimeRanges.isToday(lastNetNotifyTime)) {
            AppLogger.i(TAG, "[checkIfNeedLoadNetUsageData] The net notification has been triggered that day")
            return false
        }
        return true
    }

    /**
     * Fires when any listed app's power share, multiplied by 100, exceeds the threshold; padded
     * entries carry 0 and never trigger it. Example: a share of 0.12 gives 12, which exceeds a
     * threshold of 10.
     */
    private suspend fun checkIfNeedShowBatteryNotification(
        forNotification: Boolean,
        batteryUsageData: BatteryUsageData?,
        context: Context
    ) {
        if (!forNotification || batteryUsageData == null) {
            return
        }
        val batteryThreshold = notificationHelper.getBatteryThreshold()
        val isBatteryExceedsThreshold = batteryUsageData.percents.any { it * 100.0 > batteryThreshold }
        AppLogger.i(
            TAG,
            "battery usage exceeds warning; " +
                "batteryThreshold: $batteryThreshold; isBatteryExceedsThreshold: $isBatteryExceedsThreshold"
        )
        if (isBatteryExceedsThreshold) {
            withContext(AppDispatchers.io()) {
                notificationHelper
                    .forType(AppUsageNotificationHelper.NotificationType.TYPE_BATTERY)
                    .showBatteryNotification(context, batteryThreshold)
            }
        }
    }

    private suspend fun checkIfNeedShowDayNetNotification(
        forNotification: Boolean,
        netUsageData: NetUsageData?,
        context: Context
    ) {
        // The FeatureOption flag is checked before the mode check, so under that flag this
        // notification never fires.
        if (FeatureOption.isOnePlus) {
            AppLogger.w(TAG, "[checkIfNeedShowDayNetNotification],oneplus,return")
            return
        }
        if (!forNotification || netUsageData == null) {
            return
        }

        val netThreshold = notificationHelper.getNetThreshold()
        // Compares the snapshot's day slot, in bytes, against the threshold with a strict
        // greater-than.
        val isNetExceedsThreshold = netUsageData.periodTotals[0] > netThreshold
        AppLogger.i(
            TAG,
            "day net usage exceeds warning; netThreshold: $netThreshold, isNetExceedsThreshold: $isNetExceedsThreshold"
        )
        if (isNetExceedsThreshold) {
            withContext(AppDispatchers.io()) {
                notificationHelper
                    .forType(AppUsageNotificationHelper.NotificationType.TYPE_TRAFFIC_DAY)
                    .showDayNetNotification(context, netThreshold)
            }
        }
    }

    /**
     * Requires the weekly feature, notification mode and the FeatureOption flag being off, and
     * sends at most once a day based on the stored time. It compares per-day averages of last week
     * and the week before. Example: 7000 bytes last week gives 1000 per day and 14000 the week
     * before gives 2000, so percent = |1000 - 2000| / 2000 * 100 = 50 and the "less" message is
     * used. When the earlier week averages 0 per day, percent is 100.
     */
    private fun checkWeeklyNetNotification(context: Context, forNotification: Boolean) {
        if (!TimeRanges.isWeekFeatureEnabled() || !forNotification || FeatureOption.isOnePlus) {
            AppLogger.w(TAG, "[checkIfNeedShowNetWeeklyNotification] conditions mismatch")
            return
        }

        val lastWeeklyNotifyTime = notificationHelper.getWeeklyNetNotifyTime(context)
        if (TimeRanges.isToday(lastWeeklyNotifyTime)) {
            AppLogger.w(TAG, "[checkIfNeedShowNetWeeklyNotification] today is already send weekly notification")
            return
        }

        val lastWeekUsedSummary = NetUsageRepository.queryTraffic(
            context,
            TimeRanges.lastWeekStart(),
            TimeRanges.thisWeekStart()
        )
        if (lastWeekUsedSummary.bytes <= 0) {
            AppLogger.w(TAG, "[checkIfNeedShowNetWeeklyNotification] last week usage is 0")
            return
        }

        val weekBeforeLastSummary = NetUsageRepository.queryTraffic(
            context,
            TimeRanges.weekBeforeLastStart(),
            TimeRanges.lastWeekStart()
        )
        val lastWeekDayUsed = lastWeekUsedSummary.bytes / 7
        val weekBeforeLastDayUsed = weekBeforeLastSummary.bytes / 7
        val percent = if (weekBeforeLastDayUsed != 0L) {
            ((abs(lastWeekDayUsed - weekBeforeLastDayUsed).toDouble() / weekBeforeLastDayUsed) * 100).roundToInt()
        } else {
            100
        }
        // The direction compares raw weekly totals, while percent compares the truncated daily
        // averages, so the two can disagree for tiny totals.
        val messageStringResId = if (lastWeekUsedSummary.bytes > weekBeforeLastSummary.bytes) {
            R.string.app_usage_weekly_net_more_last_week
        } else {
            R.string.app_usage_weekly_net_less_last_week
        }
        val message = context.resources.getString(
            messageStringResId,
            scale(PackageUtils.toTrafficValue(lastWeekUsedSummary.bytes).roundTo(), 0.01).format(),
            percent
        )
        notificationHelper
            .forType(AppUsageNotificationHelper.NotificationType.TYPE_TRAFFIC_WEEKLY).showMessage(context, message)
    }

    /**
     * Checks only the day list (usageValues[0]). Any entry strictly above the single-app threshold
     * triggers one notification, whose text gets the threshold converted by
     * PackageUtils.toTrafficValue.
     */
    private suspend fun checkIfNeedShowSingleAppNotification(
        forNotification: Boolean,
        netUsageData: NetUsageData?,
        context: Context
    ) {
        if (!forNotification || netUsageData == null) {
            return
        }
        val netThreshold = notificationHelper.getSingleAppThreshold()
        val isNetExceedsThreshold = netUsageData.usageValues[0].any { it > netThreshold }
        AppLogger.i(
            TAG,
            "net usage exceeds warning; netThreshold: $netThreshold, isNetExceedsThreshold: $isNetExceedsThreshold"
        )
        if (isNetExceedsThreshold) {
            withContext(AppDispatchers.io()) {
                notificationHelper
                    .forType(AppUsageNotificationHelper.NotificationType.TYPE_TRAFFIC_SINGLE_APP)
                    .showSingleAppNotification(
                        context,
                        PackageUtils.toTrafficValue(netThreshold)
                    )
            }
        }
    }

    /**
     * 处理使用情况数据
     */
    @Suppress("NestedBlockDepth")
    private fun groupAndSortByPackage(usageRecords: List<BatteryRecord>?): List<BatteryRecord>? {
        // Returns null, not an empty list, for null or empty input. Otherwise it appends each
        // package's aggregated records, with packages in order of first appearance, because
        // mutableMapOf keeps insertion order.
        if (usageRecords.isNullOrEmpty()) return null
        // Group by package name
        val groupedBy = mutableMapOf<String, MutableList<BatteryRecord>>()
        for (item in usageRecords) {
            groupedBy.getOrPut(item.packageName) { mutableListOf() }.add(item)
        }

        // Process each app's records
        val result: MutableList<BatteryRecord> = LinkedList()
        for ((pkg, items) in groupedBy) {
            items.sortedWith(compareBy { it.time })
            // Aggregate the records of each package
            val aggregated = BatteryRecordStore.aggregateRecords(pkg, items)
            result.addAll(aggregated)
        }
        return result
    }

    /**
     * A package counts as launchable when the package manager returns a launch intent for it. True
     * and false answers are both cached with no expiry, so an app installed or removed later keeps
     * its first answer in this process.
     */
    private fun isLaunchablePackage(context: Context, packageName: String): Boolean {
        return if (pkgExitLaunchCache.containsKey(packageName)) {
            pkgExitLaunchCache[packageName] == true
        } else {
            val res = context.packageManager.getLaunchIntentForPackage(packageName) != null
            pkgExitLaunchCache[packageName] = res
            res
        }
    }

    /**
     * Returns null when the package is not installed; callers turn that into an empty label.
     */
    private fun getAppLabel(context: Context, packageName: String): String? {
        val pm = context.packageManager
        var applicationLabel: String? = null
        try {
            val info = pm.getApplicationInfo(packageName, 0)
            applicationLabel = pm.getApplicationLabel(info).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // not found
        }
        return applicationLabel
    }

    /**
     * All values behind these accessors are posted from the coroutine in getAppUsageData.
     */
    fun getCachedResultLiveData(): LiveData<Pair<NetUsageData?, BatteryUsageData?>?> = cachedResultLiveData

    fun getBatteryLiveData(): LiveData<BatteryUsageData?> = batteryLiveData

    fun getNetLiveData(): LiveData<NetUsageData?> = netLiveData

    fun getWeeklyNetLiveData(): LiveData<NetUsageData?> = weeklyNetLiveData

    /**
     * True while a cached result is on screen and a refresh is running; getAppUsageData uses it to
     * hold back per-stage posts.
     */
    fun isLoading() = loading

    fun getNotificationLiveData(): LiveData<Boolean> = notificationLiveData

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun resetNotifications(context: Context) {
        notificationHelper.clear(context)
    }

    private const val TAG = "AppUsageStatsHelper"

    // 缓存的结果
    private var cachedResult: Pair<NetUsageData?, BatteryUsageData?>? = null
    private var loading = false
    /**
     * Caches younger than TWO_MINUTES are served without reloading; caches younger than
     * FIVE_MINUTES are shown while the reload runs.
     */
    private const val TWO_MINUTES: Long = 2 * 60 * 1000
    private const val FIVE_MINUTES: Long = 5 * 60 * 1000

    // 用于补足列表的默认应用
    private val skippedPackages = arrayOf(
        "com.android.browser",
        "com.coloros.browser",
        "com.heytap.browser",
        "com.coloros.gallery3d",
        "com.android.contacts",
        "com.coloros.phonemanager",
        "com.oplus.phonemanager",
        "com.android.settings",
        "com.oppo.camera",
        "com.oplus.camera",
        "com.google.android.dialer",
        "com.android.chrome"
    )

    // LiveData for UI updates
    private val cachedResultLiveData = MutableLiveData<Pair<NetUsageData?, BatteryUsageData?>?>()
    private val batteryLiveData = MutableLiveData<BatteryUsageData?>()
    private val netLiveData = MutableLiveData<NetUsageData?>()
    private val weeklyNetLiveData = MutableLiveData<NetUsageData?>()
    private val notificationLiveData = MutableLiveData<Boolean>()

    // App Icon cache
    private val appIconCache by lazy { ConcurrentHashMap<String, WeakReference<Bitmap?>>() }
    /**
     * Keyed by package name; see isLaunchablePackage.
     */
    private val pkgExitLaunchCache by lazy { ConcurrentHashMap<String, Boolean>() }
    /**
     * Holds only successful uid lookups.
     */
    private val pkgUidCache by lazy { ConcurrentHashMap<Int, String>() }
    /**
     * Created on first use; the notify times it stores gate the three should-load checks.
     */
    private val notificationHelper by lazy { AppUsageNotificationHelper() }

    /**
     * Filled once from skippedPackages; pickLaunchablePackages reads it in order.
     */
    private val launchablePackages: MutableList<String> = ArrayList()

    /**
     * Object properties initialize in declaration order, so skippedPackages and launchablePackages
     * already exist when this block runs.
     */
    init {
        initLaunchablePackages()
    }
}
