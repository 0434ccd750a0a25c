/*
 * Supplies the battery card of the app usage screen: it inflates a bar chart, feeds it each app's
 * battery share, and offers up to two action rows that open system power screens.
 * getPreferenceTitles appends an action index to indexList for each row title it returns, in the
 * same order, so onPreferenceSelected can map a tapped row position back to the action that
 * openPowerActivity launches. createContentView must run before bindUsageData, because it sets the
 * chart field that bindUsageData writes to. Shares are fractions, shown through one 0.0% format in
 * both the title and the chart popup.
 */
package com.oplus.phonemanager.appmanager.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import com.avast.android.sdk.antivirus.partner.obfuscated.ActivityLauncher
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.AppUsageData
import androidx.lifecycle.LifecycleOwner
import com.coloros.phonemanager.common.statistics.StatisticsReporter
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageDateHelper
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageFormatter
import com.coloros.phonemanager.R
import java.text.DecimalFormat

class BatteryUsageCard(context: Context, lifecycle: Lifecycle, lifecycleOwner: LifecycleOwner) :
    BaseAppUsageCard<AppUsageData>(context, lifecycle, lifecycleOwner) {
    /**
     * Formats a fraction as a percentage with one decimal, for example 0.1234 becomes "12.3%" and
     * 1f becomes "100.0%".
     */
    private val percentFormat = DecimalFormat("0.0%")
    /**
     * Set only in createContentView; any bindUsageData call before it would hit an uninitialized
     * lateinit field.
     */
    private lateinit var chartView: AppUsageBarChart

    /**
     * 创建图表视图
     */
    override fun getCardType(): Int = 2

    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_app_usage_battery_chart, null, true)
        chartView = view.findViewById(R.id.chart_battery)
        // The chart gets one series per bar, so one color is enough.
        chartView.setBarValueColor(listOf(context.resources.getColor(R.color.coui_color_green)))
        // The popup labels its single value with the card name and turns the raw fraction into
        // text with the shared percent format.
        chartView.setPopupData(listOf(getCardName())) { value: Float -> percentFormat.format(value) }
        return view
    }

    override fun onPreferenceSelected(pos: Int) {
        // Positions at or beyond indexList are ignored, so a row without a mapped action does
        // nothing.
        if (pos < indexList.size) {
            val params = HashMap<String, String>()
            params[CARD_NAME_KEY] = CARD_NAME_VAL_BATTERY
            StatisticsReporter.reportEvent(
                context,
                "20092",
                "app_manager_usage_stats_card_click_details",
                params
            )
            // The stored value is an action index (INDEX_POWER_DETAIL or INDEX_POWER_INSPECTION),
            // not the row position, so a missing detail action still lets row 0 open the
            // inspection screen.
            openPowerActivity(context, (indexList as List<Int>)[pos])
        }
    }

    override fun getDefaultTabIndex(): Int? {
        return null
    }

    override fun getColumnCount(): Int {
        return 2
    }

    override fun getCardName(): String {
        return if (!UsageDateHelper.isYesterday) context.resources.getString(R.string.app_usage_battery_card_title) else context.resources.getString(
            R.string.app_usage_battery_card_title_yesterday
        )
    }

    override fun getTitle(): String {
        // With no data yet, the title reads "0.0%".
        return percentFormat.format(if (null == usageData) 0f else usageData!!.totalPercent)
    }

    override fun getSubTitle(): String? {
        return null
    }

    override fun getPreferenceTitles(): List<String> {
        val titles: MutableList<String> = ArrayList()
        // Each row is offered only when its activity resolves, and its index is added alongside
        // its title so both lists stay aligned.
        if (isActionSupported(context, INDEX_POWER_DETAIL)) {
            (indexList as MutableList<Int?>).add(INDEX_POWER_DETAIL)
            titles.add(context.resources.getString(R.string.app_usage_battery_usage_detail))
        }
        if (isActionSupported(context, INDEX_POWER_INSPECTION)) {
            (indexList as MutableList<Int?>).add(INDEX_POWER_INSPECTION)
            titles.add(context.resources.getString(R.string.app_usage_battery_usage_optimization))
        }
        return titles
    }

    override fun getPeriodNames(): List<String>? {
        return null
    }

    /**
     * 绑定图表数据
     */
    override fun bindUsageData(usageData: AppUsageData, isNeedAnim: Boolean) {
        // An empty list gives a maximum of 0.
        var maxValue = usageData.percentages.maxOrNull() ?: 0F
        // Scales the fraction to thousandths and truncates it, for example 0.3456 becomes 345, so
        // the scale helpers can work on whole numbers.
        val maxScale = (maxValue * 1000).toLong()
        var rawScale = UsageFormatter.roundUpScale(maxScale, 2)
        var labels = UsageFormatter.buildScaleLabels(rawScale, 2)
        // Each percentage becomes a one-value series, and the scale and label positions are
        // divided by 1000 again so they match the fractions on the bars.
        chartView.setData(usageData.percentages.map { listOf(it) },
            usageData.icons,
            rawScale / 1000f,
            listOf(),
            labels.map{it.first / 1000f to it.second} ,
            false
        )
    }

    /**
     * 检查指定操作是否支持
     */
    private fun isActionSupported(context: Context, actionType: Int): Boolean {
        if (actionType == INDEX_POWER_DETAIL) {
            // Detail counts as supported if either power-manager action resolves.
            return ActivityLauncher.canResolve(context, ACTION_POWER_OPLUS)
                    || ActivityLauncher.canResolve(context, ACTION_POWER_COLOR)
        }
        return if (actionType == INDEX_POWER_INSPECTION) {
            ActivityLauncher.canResolve(context, ACTION_POWER_INSPECTION)
        } else false
    }

    /**
     * 跳转到系统应用
     */
    fun openPowerActivity(context: Context, actionType: Int) {
        if (actionType == INDEX_POWER_DETAIL) {
            // The second action is tried only when launching the first one reports failure.
            if (!ActivityLauncher.launch(context, ACTION_POWER_OPLUS)) {
                ActivityLauncher.launch(context, ACTION_POWER_COLOR)
            }
        } else if (actionType == INDEX_POWER_INSPECTION) {
            ActivityLauncher.launch(context, ACTION_POWER_INSPECTION)
        } else {
            // Any other index is only logged.
            AppLogger.logWarning("BaseAppUsageCard", "not support activity:$actionType")
        }
    }

    companion object {
        private const val ACTION_POWER_OPLUS = "com.oplus.action.powermanager"
        private const val ACTION_POWER_COLOR = "com.coloros.action.powermanager"
        private const val ACTION_POWER_INSPECTION = "com.oplus.battery.PowerInspectActivity"

        /**
         * Values stored in indexList to name an action; they are not list positions.
         */
        private const val INDEX_POWER_DETAIL = 1
        private const val INDEX_POWER_INSPECTION = 2

        private const val CARD_NAME_KEY = "click_detail_card_name"
        private const val CARD_NAME_VAL_BATTERY = "card_name_battery"
    }
}
