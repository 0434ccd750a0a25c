/*
 * Shows network usage as one card of the app-usage screen, on BaseAppUsageCard with x05 as its
 * data. The text getters and bindUsageData all read usageData at selectedTabIndex, where tabs 0, 1
 * and 2 are the periods from getPeriodNames. createContentView must run before bindUsageData,
 * because it sets the lateinit chart. One preference row opens the system data-usage settings, and
 * only when an activity can handle them.
 */
package com.oplus.phonemanager.appmanager.widget

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.avast.android.sdk.antivirus.partner.obfuscated.ActivityLauncher
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageFormatter
import com.avast.android.sdk.antivirus.partner.obfuscated.x05
import com.coloros.phonemanager.R

/**
 * The network card: the data used today, this week or this month, the apps that used the most
 * (NetUsageChart), and a link to the system's data-usage screen.
 */
class NetUsageCard(context: Context, lifecycle: Lifecycle, lifecycleOwner: LifecycleOwner) :
    BaseAppUsageCard<x05>(context, lifecycle, lifecycleOwner) {
    private lateinit var chart: NetUsageChart

    override fun getCardType(): Int = 1

    override fun createContentView(): View {
        // With a null root the attach flag has no effect, so this returns the inflated layout
        // itself.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_app_usage_net_chart, null, true)
        chart = view.findViewById(R.id.chart_net)
        return view
    }

    override fun getCardName(): String = context.getString(R.string.app_usage_net_card_title)

    /**
     * getOrNull gives 0 bytes both when no data is loaded and when m() has no entry at the
     * selected tab.
     */
    override fun getTitle(): String = UsageFormatter.formatBytes(usageData?.m()?.getOrNull(selectedTabIndex) ?: 0L)

    override fun getSubTitle(): String? {
        val data = usageData ?: return null
        // Tab 0 and missing data give no subtitle. Tab 1 formats q() and tab 2 formats p(), both
        // in the same per-day string.
        return when (selectedTabIndex) {
            1 -> context.getString(R.string.app_usage_net_avg_day, UsageFormatter.formatBytes(data.q()))
            2 -> context.getString(R.string.app_usage_net_avg_day, UsageFormatter.formatBytes(data.p()))
            else -> null
        }
    }

    override fun getPreferenceTitles(): List<String> =
        if (ActivityLauncher.canResolve(context, Settings.ACTION_DATA_USAGE_SETTINGS)) {
            // The list has at most one entry, so onPreferenceSelected does not read its position.
            listOf(context.getString(R.string.app_usage_net_usage_detail))
        } else {
            emptyList()
        }

    override fun onPreferenceSelected(position: Int) {
        ActivityLauncher.launch(context, Intent(Settings.ACTION_DATA_USAGE_SETTINGS))
    }

    override fun getDefaultTabIndex(): Int? = 0

    /**
     * The order here is the tab index: 0, 1 and 2 select entries in m(), h(), f() and e().
     */
    override fun getPeriodNames(): List<String>? = listOf(
        context.getString(R.string.app_usage_period_day),
        context.getString(R.string.app_usage_period_week),
        context.getString(R.string.app_usage_period_month)
    )

    override fun bindUsageData(usageData: x05, isNeedAnim: Boolean) {
        val period = selectedTabIndex
        // The three lists are read at the same index, and an index past the end of any of them
        // throws IndexOutOfBoundsException. isNeedAnim is not read.
        chart.setData(usageData.h()[period], usageData.f()[period], usageData.e()[period])
    }
}
