/*
 * Builds a card that shows screen-on time for the day or the week, with an app bar chart, a
 * stacked category chart, and a subtitle comparing usage with yesterday or last week.
 * createContentView inflates the layout and fills the view fields, so it must run before
 * bindUsageData. bindUsageData then either shows the no-permission view or fills both charts from
 * UsageData for the selected tab. Title, subtitle and card name are read from the shared usageData
 * and selectedTabIndex, where index 0 is the day tab and 1 is the week tab, following the order in
 * getPeriodNames.
 */
package com.oplus.phonemanager.appmanager.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner as CardLifecycleOwner
import com.avast.android.sdk.antivirus.partner.obfuscated.ActivityLauncher
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageAccessChecker
import com.avast.android.sdk.antivirus.partner.obfuscated.DisplayUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.RoundingUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageFormatter
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageData
import com.avast.android.sdk.antivirus.partner.obfuscated.AnimationViewHelper
import com.coloros.phonemanager.R
import com.coui.appcompat.textview.COUITextView
import com.oplus.anim.EffectiveAnimationView
import com.oplus.phonemanager.appmanager.AppUsageDetailActivity
import com.coloros.phonemanager.common.BaseApplication
import kotlin.math.abs

/**
 *当日/当周使用时长Card
 */
class ScreenUsageCard(context: Context, lifecycle: Lifecycle, lifecycleOwner: CardLifecycleOwner) :
    BaseAppUsageCard<UsageData>(context, lifecycle, lifecycleOwner) {
    companion object

    /**
     * The lateinit chart and title fields are assigned only in createContentView, so reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var chartAppUsage: AppUsageBarChart
    private lateinit var chartCategory: AppUsageBarChart
    private var emptyView: View? = null
    private lateinit var chartCategoryTitle: TextView
    private lateinit var chartTimeStatsTitle: TextView
    private var emptyAnimationView: EffectiveAnimationView? = null

    /*应用使用时长与类型使用时长条型图文字的二维数组*/
    private var categoryLabelPairs: Array<Pair<TextView, TextView>> = arrayOf()

    override fun getCardType(): Int {
        return 0
    }

    override fun getPeriodNames(): List<String> {
        return listOf(
            context.resources.getString(R.string.app_usage_period_day),
            context.resources.getString(R.string.app_usage_period_week)
        )
    }

    /**
     * Returns either no titles or one title, the detail entry, and only when the detail activity
     * can be resolved.
     */
    override fun getPreferenceTitles(): List<String> {
        val cards = mutableListOf<String>()
        if (ActivityLauncher.isActivityAvailable(context, Intent(this.context, AppUsageDetailActivity::class.java))) {
            cards.add(context.resources.getString(R.string.app_usage_screen_usage_detail))
        }
        return cards
    }

    /**
     * Returns null, meaning no subtitle, when usage access is missing or no data has been bound
     * yet; otherwise the text depends on the tab.
     */
    override fun getSubTitle(): String? {
        if (!UsageAccessChecker.hasUsageAccess(context)) {
            return null
        }
        usageData ?: return null

        return if (selectedTabIndex == 0) {
            getYesterdayComparison()
        } else {
            getWeekComparison()
        }
    }


    /**
     * Without usage access the title shows a formatted zero duration; with access but no data, or
     * no entry for the tab, it also falls back to zero.
     */
    override fun getTitle(): String {
        return if (!UsageAccessChecker.hasUsageAccess(context)) {
            UsageFormatter.formatDuration(context, 0L)
        } else {
            UsageFormatter.formatDuration(
                context,
                usageData?.screenOnDurations?.get(selectedTabIndex) ?: 0L
            )
        }
    }

    override fun createContentView(): View {
        // Passing a null root makes the attachToRoot flag have no effect, so the inflated view is
        // returned detached for the caller to place.
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.layout_app_usage_screen_chart, null, true)
        chartAppUsage = inflatedView.findViewById(R.id.chart_app_usage)
        chartCategory = inflatedView.findViewById(R.id.chart_category)
        chartCategoryTitle = inflatedView.findViewById(R.id.tv_category_title)
        chartTimeStatsTitle = inflatedView.findViewById(R.id.tv_app_usage_title)
        chartAppUsage.setBarValueColor(mutableListOf(context.resources.getColor(R.color.coui_color_green)))
        chartCategory.setBarValueColor(
            mutableListOf(
                context.resources.getColor(
                    R.color.coui_color_green
                )
            )
        )

        // The empty view keeps its own top and bottom padding and gets a fixed start and end
        // padding, and it stays hidden until bindUsageData finds usage access missing.
        this@ScreenUsageCard.emptyView = inflatedView.findViewById(R.id.emptyView)
        emptyView?.apply {
            val emptyViewPadding =
                resources.getDimensionPixelOffset(R.dimen.app_usage_empty_view_padding)
            setPaddingRelative(emptyViewPadding, paddingTop, emptyViewPadding, paddingBottom)
            visibility = View.GONE
            emptyAnimationView = findViewById(R.id.empty_anim)
            AnimationViewHelper.setupAnimationView(emptyAnimationView, false)
            findViewById<TextView>(R.id.tv_summery).text =
                context.getString(R.string.app_usage_no_permission)
            findViewById<COUITextView>(R.id.tv_enter)?.setOnClickListener {
                openUsagePermissionSettings(this, it)
            }
        }

        return inflatedView
    }

    override fun onPeriodSelected(position: Int) {
    }

    /**
     * The position is not checked, because getPreferenceTitles offers at most one entry, the usage
     * detail screen.
     */
    override fun onPreferenceSelected(position: Int) {
        AppLogger.info("BaseAppUsageCard", "onPreferenceItemClick")
        ActivityLauncher.launch(context, Intent(context, AppUsageDetailActivity::class.java))
    }

    /**
     * Opens the usage access settings for this app through a package URI; any failure, such as no
     * matching settings screen, is logged instead of crashing the card.
     */
    private fun openUsagePermissionSettings(applyView: View, view: View) {
        try {
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            val uri = Uri.parse("package:${applyView.context.packageName}")
            intent.data = uri
            applyView.context.startActivity(intent)
        } catch (e: Throwable) {
            AppLogger.warn("BaseAppUsageCard", "open settings usage permission fail:${e.message}")
        }
    }

    /**
     * Shows either the permission prompt or the two charts, based on usage access at the moment of
     * binding, so granting access is reflected only on the next bind.
     */
    override fun bindUsageData(usageData: UsageData, isNeedAnim: Boolean) {
        if (!UsageAccessChecker.hasUsageAccess(context)) {
            emptyView?.visibility = View.VISIBLE
            chartAppUsage.visibility = View.GONE
            chartCategory.visibility = View.GONE
            chartCategoryTitle.visibility = View.GONE
            chartTimeStatsTitle.visibility = View.GONE
            emptyAnimationView?.w()
        } else {
            emptyView?.visibility = View.GONE
            chartAppUsage.visibility = View.VISIBLE
            chartCategory.visibility = View.VISIBLE
            chartCategoryTitle.visibility = View.VISIBLE
            chartTimeStatsTitle.visibility = View.VISIBLE
            emptyAnimationView?.run {
                if (q()) {
                    v()
                }
            }
            bindAppChartData(usageData, isNeedAnim)
            bindCategoryChartData(usageData, isNeedAnim)
        }
        // Runs in both branches so the preference entries are refreshed whether or not the charts
        // were drawn.
        updatePreferenceVisibility()
    }

    private fun bindAppChartData(usageData: UsageData, isNeedAnim: Boolean) {
        // The axis maximum is taken from the first app duration only, or 0 when the list for the
        // tab is empty.
        val chartMaxValue = UsageFormatter.computeAxisMax(
            usageData.appUsageDurations[selectedTabIndex]
                .firstOrNull()
                ?.toLong() ?: 0L, 0
        )
        val chartAxisLabels = UsageFormatter.buildAxisLabels(chartMaxValue, 0)
        // Each app duration is wrapped in a one-element list, so every bar has a single green
        // segment, with a bar width of 24 dp.
        chartAppUsage.setData(
            usageData.appUsageDurations[selectedTabIndex].map { listOf(it) },
            usageData.appUsageBarData[selectedTabIndex],
            chartMaxValue,
            listOf(),
            chartAxisLabels,
            isNeedAnim,
            DisplayUtils.dpToPx(BaseApplication.appContext, 24f).toFloat()
        )

        chartAppUsage.setPopupData(
            listOf(context.resources.getString(R.string.app_usage_time))
        ) {
            UsageFormatter.formatDuration(context, it.toLong())
        }
    }

    /**
     * The category series for the selected tab must hold at least one bar, because maxOf throws on
     * an empty list. For example, bars [[10, 20], [5, 40]] sum to 30 and 45, so 45 is passed to
     * computeAxisMax.
     */
    private fun bindCategoryChartData(usageData: UsageData, isNeedAnim: Boolean) {
        // Axis maximum is the highest stacked bar total
        val chartMaxValue = UsageFormatter.computeAxisMax(
            usageData.categoryUsageDurations[selectedTabIndex]
                .maxOf { it.sum() }
                .toLong(), 0
        )
        val chartAxisLabels = UsageFormatter.buildAxisLabels(chartMaxValue, 0)
        val axisLabels = getChartAxisLabels()
        // Day bars are drawn 6 dp wide and week bars 24 dp wide; the popup names come from the top
        // category names for the same tab.
        chartCategory.setData(
            usageData.categoryUsageDurations[selectedTabIndex], null, chartMaxValue,
            axisLabels, chartAxisLabels, isNeedAnim,
            DisplayUtils.dpToPx(BaseApplication.appContext, if (selectedTabIndex == 0) 6f else 24f).toFloat()
        )
        // Label pair i shows the name and formatted duration of top category i, and any pair past
        // the end of that list is made invisible so the row keeps its layout space.
        categoryLabelPairs.forEachIndexed { index, (first, second) ->
            if (index < usageData.topCategoryUsages[selectedTabIndex].size) {
                first.visibility = View.VISIBLE
                second.visibility = View.VISIBLE
                val appLabelPair = usageData.topCategoryUsages[selectedTabIndex][index]
                first.text = appLabelPair.first
                second.text =
                    UsageFormatter.formatDuration(context, appLabelPair.second)
            } else {
                first.visibility = View.INVISIBLE
                second.visibility = View.INVISIBLE
            }
        }
        chartCategory.setPopupData(
            usageData.topCategoryUsages[selectedTabIndex]
                .map { it.first }) {
            UsageFormatter.formatDuration(context, it.toLong())
        }
    }

    /**
     * Pairs each label from the resource array with the bar index where it is drawn; the array
     * must not have more entries than the times array. On the day tab the second label goes at bar
     * 5; on the week tab labels go at indexes 0 to 6.
     */
    private fun getChartAxisLabels(): List<Pair<Int, String>> {
        return mutableListOf<Pair<Int, String>>().apply {
            if (selectedTabIndex == 0) {
                val times =
                    intArrayOf(0, 5, 11, 17, 23)
                context.resources.getStringArray(R.array.app_usage_chart_time_axis).withIndex()
                    .forEach { (index, label) ->
                        add(Pair(times[index], label))
                    }
            } else {
                val times =
                    intArrayOf(0, 1, 2, 3, 4, 5, 6)
                context.resources.getStringArray(R.array.app_usage_chart_week_day).withIndex()
                    .forEach { (index, label) ->
                        add(Pair(times[index], label))
                    }
            }
        }

    }

    /**
     * 获取昨日使用总时长比较字符串
     */
    private fun getYesterdayComparison(): String? {
        // Returns no comparison when yesterday has no data or usageData is null.
        if (usageData?.hasYesterdayData != true) {
            return null
        }
        val todayUsageDuration = usageData?.screenOnDurations?.getOrNull(selectedTabIndex) ?: 0L
        val yesterdayUsageDuration = usageData?.yesterdayScreenOnDuration ?: 0L
        // Equal durations choose the more-than-yesterday text with a zero difference. For example,
        // today 3 h and yesterday 2 h gives the more text with 1 h.
        return context.resources.getString(
            if (todayUsageDuration >= yesterdayUsageDuration) {
                R.string.app_usage_screen_more_yesterday
            } else {
                R.string.app_usage_screen_less_yesterday
            },
            UsageFormatter.formatDuration(
                context,
                abs(todayUsageDuration - yesterdayUsageDuration)
            )
        )
    }

    /**
     * 获取今日均使用时长与上周日均使用时长比较字符串
     */
    private fun getWeekComparison(): String {
        val todayDuration = usageData?.dailyAverageDuration ?: 0L
        val todayDurationStr = UsageFormatter.formatDuration(context, todayDuration)
        val lastWeekDuration = usageData?.lastWeekTotalDuration ?: 0L
        // Integer division truncates, so a last-week total under 7 units gives an average of 0 and
        // the plain daily-average text is used.
        val lastWeekDailyAverageDuration = lastWeekDuration / 7

        // The average must be positive before it is used as a divisor. For example, a total of 7 h
        // gives 1 h per day; a daily average of 1.5 h then gives round(0.5 / 1 * 100) = 50, shown
        // with the more-than-last-week text.
        return if (usageData?.hasLastWeekData == true && lastWeekDailyAverageDuration > 0) {
            val percent =
                RoundingUtils.roundToInt(abs(todayDuration - lastWeekDailyAverageDuration).toDouble() / lastWeekDailyAverageDuration * 100)
            context.resources.getString(
                if (todayDuration > lastWeekDailyAverageDuration) {
                    R.string.app_usage_screen_more_last_week
                } else {
                    R.string.app_usage_screen_less_last_week
                },
                todayDurationStr,
                percent
            )
        } else {
            // Used when last week has no data or its daily average is 0, and shows only this
            // period's daily average.
            context.resources.getString(
                R.string.app_usage_net_avg_day, todayDurationStr
            )
        }
    }

    override fun getCardName(): String {
        return if (selectedTabIndex == 0) {
            context.resources.getString(R.string.app_usage_screen_card_title_today)
        } else {
            context.resources.getString(R.string.app_usage_screen_card_title_week)
        }
    }

    /**
     * The day tab, index 0, is selected first.
     */
    override fun getDefaultTabIndex(): Int? {
        return 0

    }
}
