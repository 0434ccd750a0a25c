/*
 * Declares what every app-usage card provides, with two aliases so that the screen and the list
 * adapter can name the same type. getView defaults to getRootView, loadData defaults to a sync
 * time of 0, and refreshUi defaults to no animation.
 */
package com.oplus.phonemanager.appmanager.widget

import android.view.View
import com.oplus.phonemanager.appmanager.appusage.model.UsageCardViewState

/**
 * A card of the app-usage screen over usage data of type [T]: it loads its data, builds and
 * refreshes its view, and reports its state to the screen.
 */
interface UsageCard<T> {
    fun getCardType(): Int

    fun loadData(lastSyncTime: Long = 0L)

    fun createView(): View

    fun refreshUi(isNeedAnim: Boolean = false)

    fun reportExposure()

    fun onDestroy()

    fun getRootView(): View

    fun getView(): View = getRootView()

    fun setDataListener(listener: (Int, UsageCardViewState) -> Unit)

    fun selectPeriod(way: Int)

    /** Columns of the card's chart. */
    fun getColumnCount(): Int = 1
}

/** The screen's name for a card. */
typealias AppUsageCard<T> = UsageCard<T>

/** The list adapter's name for a card. */
typealias AppUsageWidget<T> = UsageCard<T>
