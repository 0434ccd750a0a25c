/*
 * Gathers app usage from three sources (screen time, battery drain and network traffic) and turns
 * each into a result object for display, with period totals, averages and top-six app lists
 * carrying icons and labels. The entry points a, c and e each build a new result and stop early if
 * the source's available() is false. Otherwise they query records for a time window, add them into
 * per-period counters, fill parallel lists from the largest counters, and pad those lists to six
 * with packages from a fixed candidate list. b wraps the three entry points in a per-type cache
 * that reuses a result for two minutes. The instance holds an icon cache, a uid-to-package cache,
 * a launch-intent cache and the candidate list built at construction, and all queries share them.
 */
package com.oplus.phonemanager.appmanager.appusage.core

import android.graphics.Bitmap
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.avast.android.sdk.antivirus.partner.obfuscated.ad7
import com.avast.android.sdk.antivirus.partner.obfuscated.dd3
import com.avast.android.sdk.antivirus.partner.obfuscated.iq
import com.avast.android.sdk.antivirus.partner.obfuscated.j00
import com.avast.android.sdk.antivirus.partner.obfuscated.jn7
import com.avast.android.sdk.antivirus.partner.obfuscated.jq
import com.avast.android.sdk.antivirus.partner.obfuscated.kr
import com.avast.android.sdk.antivirus.partner.obfuscated.n15
import com.avast.android.sdk.antivirus.partner.obfuscated.nc2
import com.avast.android.sdk.antivirus.partner.obfuscated.o15
import com.avast.android.sdk.antivirus.partner.obfuscated.o30
import com.avast.android.sdk.antivirus.partner.obfuscated.s30
import com.avast.android.sdk.antivirus.partner.obfuscated.tj5
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.vn3
import com.avast.android.sdk.antivirus.partner.obfuscated.x05
import com.avast.android.sdk.antivirus.partner.obfuscated.xd6
import com.coloros.phonemanager.R
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType
import com.coloros.phonemanager.common.BaseApplication
import com.oplus.phonemanager.netusage.NetUsageUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 *
 *
 * 应用使用情况统计
 */
class AppUsageStatsManager : dd3 {

    private val appContext = BaseApplication.getAppContext()

    /**
     * Icons are held through WeakReference, so the bitmaps can be collected; loadAppIcon reloads
     * and re-stores an icon once its reference has been cleared.
     */
    private val appIconCache by lazy {
        ConcurrentHashMap<String, WeakReference<Bitmap>>()
    }

    /**
     * Stores only successful lookups, so a uid that cannot be resolved causes a fresh scan of
     * installed apps on every call.
     */
    private val pkgUidCache by lazy {
        ConcurrentHashMap<Int, String>()
    }

    /**
     * Caches both true and false launch-intent results per package; the nc2.d check in
     * isLaunchablePkg is not cached and runs on every call.
     */
    private val pkgExitLaunchCache by lazy {
        ConcurrentHashMap<String, Boolean>()
    }

    private val packageManager: PackageManager by lazy {
        appContext.packageManager
    }

    /**
     * The three usage sources come from different getters on the same tj5.f.a(appContext) value,
     * and each is created only on first access.
     */
    private val appUsageApi: jq by lazy {
        tj5.f.a(appContext).c()
    }

    private val batteryUsageApi: o30 by lazy {
        tj5.f.a(appContext).d()
    }

    private val networkUsageApi: o15 by lazy {
        tj5.f.a(appContext).e()
    }

    /**
     * Filled once in init and read only by pickMissingPackages, which takes padding packages in
     * this list's order.
     */
    private val launchablePackages = ArrayList<String>()

    /**
     * One entry per usage type; b reads it and replaces any entry older than two minutes.
     */
    private val usageResultCache = ConcurrentHashMap<AppUsageType, j00>()

    companion object {
        // Fixed padding candidates; the order matters because padding takes the first ones that
        // are not already shown.
        private val systemAppPackages = arrayOf(
            "com.android.browser",
            "com.coloros.browser",
            "com.heytap.browser",
            "com.coloros.gallery3d",  /*相册*/
            "com.android.contacts",
            "com.coloros.phonemanager",
            "com.oplus.phonemanager",
            "com.android.settings",
            "com.oppo.camera",
            "com.oplus.camera",
            "com.google.android.dialer",
            "com.android.chrome"
        )
    }

    /**
     * Runs at construction, so the padding candidates are ready before any query pads a list.
     */
    init {
        initLaunchablePackages()
    }

    /**
     * Several packages can share one uid, so the method collects every installed app with that uid
     * and picks the first one that NetUsageUtils reports as having a launch intent; any failure is
     * logged and yields null.
     */
    private fun resolvePkgNameByUid(uid: Int): String? {
        return pkgUidCache[uid] ?: try {
            val pkgList = BaseApplication.getAppContext().packageManager
                ?.getInstalledApplications(PackageManager.GET_META_DATA)
                ?.filter { it.uid == uid }
                ?.map { it.packageName }
            val pkgName = pkgList?.find { pkgName ->
                NetUsageUtils.checkPkgExistLaunchIntent(BaseApplication.getAppContext(), pkgName)
            }
            // A null result is not cached, so a package installed later can still be resolved for
            // that uid.
            if (pkgName != null) pkgUidCache[uid] = pkgName
            pkgName
        } catch (e: Throwable) {
            u85.g("AppUsageStatsManager", "getPkgNameByUID error: ${e.message}")
            null
        }
    }

    private fun initLaunchablePackages() {
        // Clearing first keeps a repeated call from adding duplicate entries.
        launchablePackages.clear()
        for (pkgName in systemAppPackages) {
            if (kr.a(BaseApplication.getAppContext(), pkgName)) {
                launchablePackages.add(pkgName)
            }
        }
    }

    /**
     * When isAtMidNightToFourAM is true, "today" is taken as the window from yesterdayStartTime up
     * to, but not including, todayStartTime; otherwise it runs from todayStartTime up to the
     * current time inclusive. For example, with the flag true, a record stamped one hour after
     * yesterdayStartTime counts as today.
     */
    private fun isInToday(
        appUsageTime: Long,
        isAtMidNightToFourAM: Boolean,
        todayStartTime: Long,
        yesterdayStartTime: Long
    ): Boolean {
        return ((!isAtMidNightToFourAM) &&
                (appUsageTime in todayStartTime..System.currentTimeMillis())) ||
                (isAtMidNightToFourAM && appUsageTime in yesterdayStartTime until todayStartTime)
    }

    /**
     * Uses the same shift as isInToday, one day earlier: with the flag true, "yesterday" is the
     * window from theDayBeforeYesterdayStartTime up to yesterdayStartTime.
     */
    private fun isInYesterday(
        appUsageTime: Long,
        isAtMidNightToFourAM: Boolean,
        yesterdayStartTime: Long,
        todayStartTime: Long,
        theDayBeforeYesterdayStartTime: Long
    ): Boolean {
        return ((!isAtMidNightToFourAM) &&
                (appUsageTime in yesterdayStartTime until todayStartTime)) ||
                (isAtMidNightToFourAM && appUsageTime in theDayBeforeYesterdayStartTime until yesterdayStartTime)
    }

    /**
     * Sorts one traffic record into the counters: index 0 is today, 1 is the current week and 2 is
     * the current month. Records whose b() is "all" feed the totals in usageStats, while records
     * whose b() parses to a positive int feed the per-uid maps. Records with non-positive c() are
     * ignored.
     */
    private fun accumulateNetUsage(
        usageEntity: n15,
        twoWeeksAgoStartTime: Long,
        lastWeekStartTime: Long,
        weekStartTime: Long,
        lastMonthStartTime: Long,
        monthStartTime: Long,
        usageStats: x05,
        usageUidCounter: Array<HashMap<Int, Long>>,
        yesterdayStartTime: Long,
        beforeYesterdayStartTime: Long,
        todayStartTime: Long,
        isAtMidNightToFourAM: Boolean
    ) {
        // Example: b() of "all" updates only the totals, since uid is then null; "10123" updates
        // only uid 10123's counters; "0" or "-1" updates neither.
        val isUsageTypeAll = usageEntity.b() == "all"
        val uid = usageEntity.b().toIntOrNull()?.takeIf { it > 0 }

        val usage = usageEntity.c()
        if (usage <= 0) {
            return
        }

        // When ad7.u() is true, the previous-week total covers twoWeeksAgoStartTime to
        // lastWeekStartTime and slot 1 takes lastWeekStartTime to weekStartTime. Otherwise the
        // previous total covers lastWeekStartTime to weekStartTime and slot 1 takes everything
        // from weekStartTime on.
        if (ad7.u()) {
            /*上上周*/
            if (usageEntity.a() in twoWeeksAgoStartTime until lastWeekStartTime &&
                isUsageTypeAll
            ) {
                // Adds to the value read through j(), writes it back through v(), then sets
                // s(true) to mark that data exists for this period.
                usageStats.v((usageStats.j() + usage))
                usageStats.s(true)
            }
            /*上周*/
            if (usageEntity.a() >= lastWeekStartTime && usageEntity.a() < weekStartTime) {
                if (isUsageTypeAll) {
                    usageStats.m()[1] += usage
                }
                uid?.let {
                    usageUidCounter[1][it] =
                        (usageUidCounter[1][it] ?: 0L) +
                                usage
                }
            }
        } else {
            // 上周
            if (usageEntity.a() >= lastWeekStartTime && usageEntity.a() < weekStartTime &&
                isUsageTypeAll
            ) {
                usageStats.v((usageStats.j() + usage))
                usageStats.s(true)
            }

            if (usageEntity.a() >= weekStartTime) {
                if (isUsageTypeAll) {
                    usageStats.m()[1] += usage
                }

                uid?.let {
                    usageUidCounter[1][it] =
                        (usageUidCounter[1][it] ?: 0L) +
                                usage
                }
            }
        }

        // 上月
        if (usageEntity.a() >= lastMonthStartTime && usageEntity.a() < monthStartTime
            && isUsageTypeAll
        ) {
            usageStats.u((usageStats.i() + usage))
            usageStats.r(true)
        }

        if (usageEntity.a() >= monthStartTime) {
            if (isUsageTypeAll) {
                usageStats.m()[2] += usage
            }
            uid?.let {
                usageUidCounter[2][it] =
                    (usageUidCounter[2][it] ?: 0L) +
                            usage
            }
        }

        // 昨日
        if (isInYesterday(
                usageEntity.a(),
                isAtMidNightToFourAM,
                yesterdayStartTime,
                todayStartTime,
                beforeYesterdayStartTime
            ) && isUsageTypeAll
        ) {
            usageStats.y((usageStats.n() + usage))
            usageStats.t(true)
        }

        if (isInToday(
                usageEntity.a(),
                isAtMidNightToFourAM,
                todayStartTime,
                yesterdayStartTime
            )
        ) {
            if (isUsageTypeAll) {
                usageStats.m()[0] += usage
            }
            uid?.let {
                usageUidCounter[0][it] =
                    (usageUidCounter[0][it] ?: 0L) +
                            usage
            }
        }
    }

    /**
     * Sorts one screen-time record into the counters: index 0 is today and 1 is the current week.
     * Records from packages that are not launchable, or with non-positive c(), are skipped.
     * typeTotalUsageCounter uses only key 0, and typePeriodUsageCounter[0] is bucketed by hour (24
     * slots) while [1] is bucketed by day of week (7 slots).
     */
    private fun accumulateScreenUsage(
        appUsage: iq,
        lastWeekStartTime: Long,
        weekStartTime: Long,
        usageStats: xd6,
        appUsageCounter: Array<HashMap<String, Long>>,
        typeTotalUsageCounter: Array<HashMap<Int, Long>>,
        typePeriodUsageCounter: Array<Array<HashMap<Int, Long>>>,
        isAtMidNightToFourAM: Boolean,
        yesterdayStartTime: Long,
        todayStartTime: Long,
        beforeYesterdayStartTime: Long
    ) {
        val usage = appUsage.c()
        val pkgName = appUsage.b()

        if (!isLaunchablePkg(pkgName) ||
            usage <= 0
        ) return

        // hourNow4AM indexes a 24-slot array, and dayNowOfWeek indexes a 7-slot array after
        // subtracting 1. The subtraction maps a result of 1..7 to slots 0..6, and any value
        // outside those ranges throws an index error.
        val hourNow4AM = ad7.h(appUsage.a())
        val dayNowOfWeek = ad7.f(appUsage.a()) - 1

        // 上周
        if (appUsage.a() >= lastWeekStartTime && appUsage.a() < weekStartTime) {
            usageStats.t((usageStats.k() + usage))
            usageStats.r(true)
        }

        // 上上周
        if (ad7.u() &&
            appUsage.a() >= ad7.o() && appUsage.a() < lastWeekStartTime
        ) {
            usageStats.u((usageStats.l() + usage))
        }

        if (appUsage.a() >= weekStartTime) {
            appUsageCounter[1][pkgName] = (appUsageCounter[1][pkgName] ?: 0L) + usage

            usageStats.n()[1] += usage

            typeTotalUsageCounter[1][0] =
                (typeTotalUsageCounter[1][0] ?: 0L) + usage

            typePeriodUsageCounter[1][dayNowOfWeek][0] =
                (typePeriodUsageCounter[1][dayNowOfWeek][0] ?: 0L) + usage //时间段的总时长
        }

        // 昨日
        if (appUsage.a() >= yesterdayStartTime && appUsage.a() < todayStartTime) {
            usageStats.w((usageStats.o() + usage))
            usageStats.s(true)
        }

        val currentTimeMillis = System.currentTimeMillis()
        if (appUsage.a() in todayStartTime..currentTimeMillis) {
            appUsageCounter[0][pkgName] = (appUsageCounter[0][pkgName] ?: 0L) + usage

            usageStats.n()[0] += usage

            typeTotalUsageCounter[0][0] =
                (typeTotalUsageCounter[0][0] ?: 0L) + usage //当天总时长

            typePeriodUsageCounter[0][hourNow4AM][0] =
                (typePeriodUsageCounter[0][hourNow4AM][0] ?: 0L) + usage //时间段的总时长
        }
    }

    /**
     * The query starts at lastMonthStartTime, so a single pass covers every window that
     * accumulateNetUsage checks, from last month through today.
     */
    private suspend fun queryNetUsageStats(
        usageStats: x05,
        usageUidCounter: Array<HashMap<Int, Long>>
    ) {
        val todayStartTimestamp = ad7.n()
        val yesterdayStartTimestamp = ad7.q()
        val beforeYesterdayStartTime = ad7.l()
        val monthStartTime = ad7.k()
        val lastMonthStartTime = ad7.i()
        val twoWeekAgoStartTimes = ad7.o()
        val lastWeekStartTime = ad7.j()
        val weekStartTime = ad7.p()
        ad7.b(weekStartTime)
        val isAtMidNightToFourAM = ad7.r()
        networkUsageApi.d(lastMonthStartTime, System.currentTimeMillis())
            .orEmpty()
            .forEach { queryUsage ->
                for (usageEntity in queryUsage.b()) {
                    accumulateNetUsage(
                        usageEntity,
                        twoWeekAgoStartTimes,
                        lastWeekStartTime,
                        weekStartTime,
                        lastMonthStartTime,
                        monthStartTime,
                        usageStats,
                        usageUidCounter,
                        yesterdayStartTimestamp,
                        beforeYesterdayStartTime,
                        todayStartTimestamp,
                        isAtMidNightToFourAM
                    )
                }
            }
    }

    private suspend fun queryScreenUsageStats(
        usageStats: xd6,
        appUsageCounter: Array<HashMap<String, Long>>,
        typeTotalUsageCounter: Array<HashMap<Int, Long>>,
        typePeriodUsageCounter: Array<Array<HashMap<Int, Long>>>
    ) {
        val todayStartTimestamp = ad7.n()
        val yesterdayStartTimestamp = ad7.q()
        val beforeYesterdayStartTime = ad7.l()
        val weekStartTime = ad7.p()
        val lastWeekStartTime = ad7.j()
        val twoWeekAgoStartTimes = ad7.o()
        val isAtMidNightToFourAM = ad7.r()
        // The query reaches back to the week before last only when ad7.u() is true, because only
        // then does accumulateScreenUsage count that week.
        val queryStartTime = if (ad7.u()) twoWeekAgoStartTimes else lastWeekStartTime
        appUsageApi.d(queryStartTime, System.currentTimeMillis())
            .orEmpty()
            .forEach { queryUsage ->
                for (usage in queryUsage.b()) {
                    accumulateScreenUsage(
                        usage,
                        lastWeekStartTime,
                        weekStartTime,
                        usageStats,
                        appUsageCounter,
                        typeTotalUsageCounter,
                        typePeriodUsageCounter,
                        isAtMidNightToFourAM,
                        yesterdayStartTimestamp,
                        todayStartTimestamp,
                        beforeYesterdayStartTime
                    )
                }
            }
    }

    /**
     * For each of the three periods, removes uids that do not resolve to a launchable package,
     * sorts the rest by usage in descending order and keeps the top six. The method then fills
     * four lists that stay aligned by index: h holds values, g holds package names, f holds labels
     * and e holds icons. A uid that later fails to resolve contributes an empty package name.
     */
    private fun fillNetUsageDetails(
        usageStats: x05,
        usageUidCounter: Array<HashMap<Int, Long>>
    ) {
        val installedPkgMap = kr.g(BaseApplication.getAppContext())

        for (pos in 0..2) {
            // Removing through the iterator is what allows entries to be dropped while walking the
            // map.
            usageUidCounter[pos].iterator().run {
                while (hasNext()) {
                    if (!isUidLaunchable(next().key)) {
                        remove()
                    }
                }
            }
            val sortedIndexedUsage = usageUidCounter[pos]
                .toList()
                .sortedByDescending { it.second }
                .subList(0, min(6, usageUidCounter[pos].size))

            usageStats.h()[pos].addAll(sortedIndexedUsage.map { it.second })
            usageStats.g()[pos].addAll(sortedIndexedUsage.map {
                resolvePkgNameByUid(it.first) ?: ""
            })
            usageStats.f()[pos].addAll(usageStats.g()[pos].map { getAppLabel(it) ?: "" })
            usageStats.e()[pos].addAll(
                usageStats.g()[pos].map {
                    loadAppIcon(
                        it,
                        installedPkgMap[it]
                    )
                }
            )
        }

        // The monthly average divides the month total by ad7.d(). The weekly average divides by 7
        // when ad7.u() is true, otherwise by ad7.f(); for example, a week total of 700 with
        // divisor 7 gives 100.
        usageStats.w(usageStats.m()[2] / ad7.d())

        val daysAverage =
            if (ad7.u()) 7 else ad7.f()
        usageStats.x(usageStats.m()[1] / daysAverage)

        // Padding runs after the real entries are added, so it only fills the slots left below
        // six.
        padNetUsageList(usageStats, installedPkgMap)
    }

    private fun fillScreenUsageDetails(
        usageStats: xd6,
        appUsageCounter: Array<HashMap<String, Long>>,
        typeTotalUsageCounter: Array<HashMap<Int, Long>>,
        typePeriodUsageCounter: Array<Array<HashMap<Int, Long>>>
    ) {
        // The weekly average divides the week total by ad7.f().
        usageStats.v(
            usageStats.n()[1] /
                    ad7.f()
        )

        val installedPkgMap = kr.g(BaseApplication.getAppContext())
        for (pos in 0..1) {
            val entryList =
                appUsageCounter[pos].toList().sortedByDescending { it.second }
            // e() receives the full sorted list, while g, h and f receive only the top six. For
            // example, ten apps today put ten entries in e()[0] and six in g()[0].
            usageStats.e()[pos] = entryList

            val sortedIndexedUsage = entryList.subList(0, min(6, appUsageCounter[pos].size))
            usageStats.g()[pos].addAll(sortedIndexedUsage.map { it.first })
            usageStats.h()[pos].addAll(sortedIndexedUsage.map { it.second.toFloat() })
            usageStats.f()[pos].addAll(
                sortedIndexedUsage.map {
                    loadAppIcon(it.first, installedPkgMap[it.first])
                }
            )
        }

        // Because typeTotalUsageCounter uses only key 0, entryList has at most one entry, and it
        // is labelled with the app_usage_time string. j() gets one list per slot (24 hours or 7
        // days), each holding that slot's value for every key in entryList, or 0 when the slot has
        // none.
        for (periodType in 0..1) {
            val entryList =
                typeTotalUsageCounter[periodType].toList().sortedByDescending { it.second }
            usageStats.i()[periodType] = entryList.map {
                BaseApplication.getAppContext().getString(R.string.app_usage_time) to it.second
            }
                .toTypedArray()

            usageStats.j()[periodType].addAll(
                typePeriodUsageCounter[periodType]
                    .toList()
                    .map { usageCounter ->
                        entryList.map { usageCounter[it.first]?.toFloat() ?: 0F }
                    }
            )
        }

        padScreenUsageList(usageStats, installedPkgMap)
    }

    /**
     * The launch-intent lookup is cached whether it succeeds or not. An exception counts as no
     * launch intent and is cached as false, and the nc2.d exclusion is applied afresh each time.
     */
    private fun isLaunchablePkg(pkgName: String): Boolean {
        return if (pkgExitLaunchCache.containsKey(pkgName)) {
            (pkgExitLaunchCache[pkgName] ?: false) && !nc2.d(pkgName)
        } else {
            (try {
                packageManager.getLaunchIntentForPackage(pkgName)
            } catch (e: Throwable) {
                u85.g(
                    "AppUsageStatsManager",
                    "checkPkgExistLaunchIntent error:${e.message}"
                )
                null
            } != null).also {
                pkgExitLaunchCache[pkgName] = it
            } && !nc2.d(pkgName)
        }
    }

    /**
     * A uid that cannot be resolved to a package counts as not launchable.
     */
    private fun isUidLaunchable(uid: Int): Boolean {
        resolvePkgNameByUid(uid)?.let {
            return isLaunchablePkg(it)
        }
        return false
    }

    /**
     * Pads the battery lists to six entries: names go into f, icons into e and zero values into g,
     * so the three lists stay aligned.
     */
    private fun padBatteryUsageList(
        batteryUsage: s30,
        installedPkgMap: Map<String, PackageInfo>
    ) {
        val listSize = 6
        val count = listSize - batteryUsage.f().size
        if (count > 0) {
            val pkgList = pickMissingPackages(count, batteryUsage.f())
            batteryUsage.f().addAll(pkgList)
            batteryUsage.e()
                .addAll(
                    pkgList.map { loadAppIcon(it, installedPkgMap[it]) }
                )
            batteryUsage.g().addAll(MutableList(pkgList.size) { 0F })
        }
    }

    /**
     * Pads each of the three traffic periods separately; padded entries get an icon, a label and a
     * usage of 0 so that h, g, f and e stay the same length.
     */
    private fun padNetUsageList(
        usageStats: x05,
        installedPkgMap: Map<String, PackageInfo>
    ) {
        val listSize = 6
        for (pos in 0..2) {
            val count = listSize - usageStats.g()[pos].size
            if (count > 0) {
                val pkgList = pickMissingPackages(count, usageStats.g()[pos])
                usageStats.g()[pos].addAll(pkgList)

                usageStats.e()[pos]
                    .addAll(
                        pkgList.map { loadAppIcon(it, installedPkgMap[it]) }
                    )
                usageStats.f()[pos].addAll(pkgList.map { getAppLabel(it) ?: "" })
                usageStats.h()[pos].addAll(MutableList(pkgList.size) { 0L })
            }
        }
    }

    /**
     * Pads today and the current week; padded apps get an icon and a value of 0F, with no label
     * list to fill.
     */
    private fun padScreenUsageList(
        usageStats: xd6,
        installedPkgMap: Map<String, PackageInfo>
    ) {
        val listSize = 6
        for (pos in 0..1) {
            val count = listSize - usageStats.g()[pos].size
            if (count > 0) {
                val pkgList = pickMissingPackages(count, usageStats.g()[pos])
                usageStats.g()[pos].addAll(pkgList)

                usageStats.f()[pos]
                    .addAll(
                        pkgList.map { loadAppIcon(it, installedPkgMap[it]) }
                    )
                usageStats.h()[pos].addAll(MutableList(pkgList.size) { 0F })
            }
        }
    }

    /**
     * Returns the cached bitmap while its weak reference still holds it; otherwise loads the icon
     * through vn3.b and stores a new weak reference. Two concurrent misses may both load it, and
     * the last write stays in the cache.
     */
    private fun loadAppIcon(pkgName: String, packageInfo: PackageInfo?): Bitmap {
        appIconCache[pkgName]?.get()?.let {
            return it
        }
        val appIcon = vn3.b(
            appContext,
            pkgName,
            jn7.e(BaseApplication.getAppContext(), 0f),
            packageInfo
        )
        appIconCache[pkgName] = WeakReference(appIcon)
        return appIcon
    }

    /**
     * Any failure, including an unknown package, is logged and gives an empty string.
     */
    private fun getAppLabel(packageName: String): String? {
        val pm = BaseApplication.getAppContext().packageManager
        return try {
            val info = pm.getApplicationInfo(packageName, 0)
            pm.getApplicationLabel(info).toString()
        } catch (e: Throwable) {
            u85.g("AppUsageStatsManager", "getAppNameByPkgName error:${e.message}")
            ""
        }
    }

    /**
     * @param count 补全数量
     * @return 补充的应用包名
     */
    private fun pickMissingPackages(
        count: Int,
        existPkgName: List<String>?
    ): MutableList<String> {
        val filteredPkgs = ArrayList<String>()

        for (pkgName in launchablePackages) {
            if (existPkgName != null && !existPkgName.contains(pkgName)) {
                filteredPkgs.add(pkgName)
            }
        }
        return filteredPkgs.subList(0, min(count, filteredPkgs.size))
    }

    suspend fun queryTotalScreenUsageTime(
        start: Long,
        end: Long,
        sync: Boolean
    ): Long {
        // Returns 0 when the source is not available; with sync set, appUsageApi.a() runs before
        // the query.
        if (!appUsageApi.available()) {
            return 0L
        }
        if (sync) {
            appUsageApi.a()
        }

        var totalUsageTime = 0L
        appUsageApi.d(start, end)
            .orEmpty()
            .forEach { queryUsage ->
                for (usage in queryUsage.b()) {
                    val pkgName = usage.b()
                    // Only records with a package name that passes isLaunchablePkg add their c()
                    // to the total.
                    if (pkgName == null ||
                        !isLaunchablePkg(usage.b())
                    ) {
                        continue
                    }
                    totalUsageTime += usage.c()
                }
            }
        return totalUsageTime
    }

    /**
     * The availability flag is stored through c() and read back through a(). When it is false, the
     * result is returned with only its d() value and the flag set, and no counters are filled.
     */
    override suspend fun a(): x05 {
        val usageStatsWapper = x05()
        usageStatsWapper.d(networkUsageApi.c())

        u85.c(
            "AppUsageStatsManager",
            "start queryAndAggregateNetUsageStats syncTime: ${ad7.b(usageStatsWapper.b())}"
        )

        usageStatsWapper.c(checkUsageSourceAvailable(AppUsageType.NET_USAGE))
        if (!usageStatsWapper.a()) {
            return usageStatsWapper
        }
        usageStatsWapper.c(true)
        usageStatsWapper.d(networkUsageApi.c())

        //维护三个HashMap,用于统计流量信息
        val usageUidCounter: Array<HashMap<Int, Long>> =
            arrayOf(
                HashMap(),
                HashMap(),
                HashMap()
            )

        queryNetUsageStats(
            usageStatsWapper,
            usageUidCounter
        )
        fillNetUsageDetails(usageStatsWapper, usageUidCounter)

        return usageStatsWapper
    }

    /**
     * Reuses a cached result while its b() is less than two minutes old. Example: a result with
     * b() equal to t, asked for at t+90s, is returned as is; at t+150s it is dropped and rebuilt.
     * Results from unavailable sources are cached too.
     */
    override suspend fun b(
        type: AppUsageType
    ): j00 {
        usageResultCache[type]?.let { usageData ->
            if ((System.currentTimeMillis() - usageData.b()) < 2 * 60 * 1000L) {
                u85.k(
                    "AppUsageStatsManager",
                    "[queryAndAggregateUsageStatsByName] Less than 2 minutes, type: $type"
                )
                return usageData
            } else {
                usageResultCache.remove(type)
            }
        }

        val usageData = when (type) {
            AppUsageType.SCREEN_USAGE -> {
                e()
            }
            AppUsageType.BATTER_USAGE -> {
                c()
            }
            AppUsageType.NET_USAGE -> {
                a()
            }
        }
        usageResultCache[type] = usageData
        return usageData
    }

    override suspend fun c(): s30 {
        val batteryUsage = s30()
        batteryUsage.d(batteryUsageApi.c())
        batteryUsage.c(checkUsageSourceAvailable(AppUsageType.BATTER_USAGE))
        if (!batteryUsage.a()) {
            return batteryUsage
        }

        // The query window is from the value used elsewhere as today's start up to now, or, when
        // ad7.r() is true, from yesterday's start to today's start.
        val queryStartTime: LongArray = if (!ad7.r()) {
            longArrayOf(ad7.n(), System.currentTimeMillis())
        } else {
            longArrayOf(ad7.q(), ad7.n())
        }
        // lastScreenOffLevel starts at 0, so for a first record with a non-negative a() the drop
        // is not positive and is skipped. Each later record adds the drop from the previous a(),
        // divided by 100. Example: a previous value of 80 and a current value of 65 add 0.15 to h.
        var lastScreenOffLevel = 0
        var totalUsage = 0.0
        val map = HashMap<String, Double>()
        batteryUsageApi.b(
            queryStartTime[0],
            queryStartTime[1]
        )
            .orEmpty()
            .forEach { queryBatteryUsage ->
                val batteryUsageItem = queryBatteryUsage.b()
                val drainLevel =
                    ((lastScreenOffLevel - batteryUsageItem.a()) / 100.0)
                if (drainLevel > 0) {
                    batteryUsage.i((batteryUsage.h() + drainLevel.toFloat()))
                }
                lastScreenOffLevel = batteryUsageItem.a()
                batteryUsageItem.b()?.forEach { pkgBatteryUsage ->
                    val pkgName = pkgBatteryUsage.a()
                    // Per-package shares are summed only for launchable packages, both per name
                    // and into totalUsage.
                    if (!isLaunchablePkg(pkgName)) {
                        return@forEach
                    }

                    val perc = pkgBatteryUsage.b()
                    map[pkgName] = (map[pkgName] ?: 0.0) + perc
                    totalUsage += perc
                }
            }

        // The final total is the larger of the summed drops and the summed package shares.
        batteryUsage.i(maxOf(batteryUsage.h(), totalUsage.toFloat()))
        // The code takes the top six first and then drops values below 0.001, so fewer than six
        // may remain; padBatteryUsageList then fills the gap.
        val sortedUsage = map.toList()
            .sortedByDescending { (_, usage) ->
                usage
            }
            .subList(0, min(6, map.size))
            .filter {
                it.second >= 0.001
            }

        batteryUsage.g().addAll(sortedUsage.map { it.second.toFloat() })
        batteryUsage.f().addAll(sortedUsage.map { it.first })
        val installedPkgMap = kr.g(BaseApplication.getAppContext())
        batteryUsage.e()
            .addAll(
                sortedUsage.map { loadAppIcon(it.first, installedPkgMap[it.first]) }
            )

        padBatteryUsageList(batteryUsage, installedPkgMap)
        return batteryUsage
    }

    /**
     * Builds exactly two lists from list[0] and list[1], so the input needs at least two entries;
     * each pair becomes an icon, a label and the original value.
     */
    override fun d(
        list: List<List<Pair<String, Long>>>
    ): Array<List<Triple<Bitmap, String, Long>>> {
        val installedPkgMap = kr.g(BaseApplication.getAppContext())
        return Array(2) { pos ->
            list[pos].map { pair ->
                Triple(
                    loadAppIcon(pair.first, installedPkgMap[pair.first]),
                    getAppLabel(pair.first) ?: "",
                    pair.second
                )
            }
        }
    }

    override suspend fun e(): xd6 {
        val usageStats = xd6()
        usageStats.d(appUsageApi.c())

        u85.c(
            "AppUsageStatsManager",
            "start queryAndAggregateScreenUsageStats syncTime: ${ad7.b(usageStats.b())}"
        )
        usageStats.c(checkUsageSourceAvailable(AppUsageType.SCREEN_USAGE))

        if (!usageStats.a()) {
            return usageStats
        }

        //维护两个HashMap,用于统计
        val appUsageCounter: Array<HashMap<String, Long>> =
            arrayOf(
                HashMap(), //存储当天数据的映射
                HashMap() //存储当周数据的映射
            )
        val typeTotalUsageCounter = arrayOf(HashMap<Int, Long>(), HashMap<Int, Long>())
        // The first array has one map per hour of the day and the second one per day of the week;
        // each map uses only key 0.
        val typePeriodUsageCounter =
            arrayOf(
                Array(24) { HashMap<Int, Long>() },
                Array(7) { HashMap<Int, Long>() }
            )
        queryScreenUsageStats(
            usageStats,
            appUsageCounter,
            typeTotalUsageCounter,
            typePeriodUsageCounter
        )
        fillScreenUsageDetails(
            usageStats,
            appUsageCounter,
            typeTotalUsageCounter,
            typePeriodUsageCounter
        )
        return usageStats
    }

    /**
     * Maps the type to its source and returns that source's available().
     */
    suspend fun checkUsageSourceAvailable(type: AppUsageType): Boolean {
        val usageApi = when (type) {
            AppUsageType.SCREEN_USAGE -> {
                appUsageApi
            }
            AppUsageType.BATTER_USAGE -> {
                batteryUsageApi
            }
            AppUsageType.NET_USAGE -> {
                networkUsageApi
            }
        }
        return usageApi.available()
    }

    /**
     * Screen time is checked first, then battery; each counts only when available() is true and
     * c() is greater than 0. The network type is never returned, and the method returns null when
     * neither source qualifies, after logging each reason from e().
     */
    suspend fun checkAppUsageCardAvailable(): AppUsageType? {
        // 首先看前台应用情况
        val screenUsageAvailable = appUsageApi.available()
        val screenUsageUpdateTime = appUsageApi.c()
        val screenUsageValid = screenUsageAvailable && screenUsageUpdateTime > 0
        if (screenUsageValid) {
            u85.c("AppUsageStatsManager", "ScreenUsage available")
            return AppUsageType.SCREEN_USAGE
        } else {
            u85.c(
                "AppUsageStatsManager",
                "ScreenUsage available: " + screenUsageAvailable +
                        ", reason: " + appUsageApi.e() +
                        ", lastSyncSuccessTime: " + screenUsageUpdateTime
            )
        }

        // 查看电池使用情况
        val batteryUsageAvailable = batteryUsageApi.available()
        val batteryUsageUpdateTime = batteryUsageApi.c()
        val batteryUsageValid = batteryUsageAvailable && batteryUsageUpdateTime > 0
        if (batteryUsageValid) {
            u85.c("AppUsageStatsManager", "BatteryUsage available")
            return AppUsageType.BATTER_USAGE
        } else {
            u85.c(
                "AppUsageStatsManager",
                "BatteryUsage available: " + batteryUsageAvailable +
                        ", reason: " + batteryUsageApi.e() +
                        ", lastSyncSuccessTime: " + batteryUsageUpdateTime
            )
        }
        u85.c("AppUsageStatsManager", "AppUsageCard unavailable")
        return null
    }
}
