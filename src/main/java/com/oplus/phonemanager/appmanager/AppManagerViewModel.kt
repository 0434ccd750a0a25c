/*
 * Holds the state of the app-usage screen. It tracks each card's load state and raises a ready
 * flag once no card is still loading. It decides which head and shortcut rows to show by asking
 * ActivityLauncher whether the intents resolve and asking AppUsageShortcutManager about pin
 * support and shortcuts already added. initCardStates has to run before updateCardState, because
 * readiness is judged over whatever keys the map holds at the time. Visibility answers are
 * computed from the application context on every call and are never cached.
 */
package com.oplus.phonemanager.appmanager

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.avast.android.sdk.antivirus.partner.obfuscated.ActivityLauncher
import com.coloros.phonemanager.common.BaseApplication
import com.oplus.phonemanager.appmanager.appusage.model.UsageCardViewState
import com.oplus.phonemanager.appmanager.shortcut.AppUsageShortcutManager
import com.oplus.phonemanager.common.feature.FeatureOption

/**
 * The app-usage screen's shared state: each card's load state (the list is built once every card
 * has reported), the head row of the app store's entries, and the shortcut rows.
 */
class AppManagerViewModel : ViewModel() {
    private val dialogShowing = MutableLiveData(false)
    /**
     * Insertion-ordered, so card states come back in the order the types were passed to
     * initCardStates.
     */
    private val cardStates = LinkedHashMap<Int, UsageCardViewState>()
    private val cardsReady = MutableLiveData(false)
    /**
     * Has no initial value, so observers receive nothing until a result is posted.
     */
    private val shortcutAddResult = MutableLiveData<Boolean>()

    private val context: Context get() = BaseApplication.getAppContext()

    fun getDialogShowing(): MutableLiveData<Boolean> = dialogShowing

    fun initCardStates(cardTypes: IntArray) {
        cardStates.clear()
        cardTypes.forEach { cardStates[it] = UsageCardViewState.STATE_LOADING }
    }

    fun updateCardState(cardType: Int, state: UsageCardViewState) {
        // A type that was never given to initCardStates is added here and then takes part in the
        // readiness check.
        cardStates[cardType] = state
        if (cardStates.values.none { it == UsageCardViewState.STATE_LOADING }) {
            // Example: with types 1 and 2, updating 1 still leaves 2 loading; updating 2
            // afterwards sets this to true. LiveData's setValue must be called on the main thread.
            cardsReady.value = true
        }
    }

    /**
     * Returns the map itself rather than a copy, so later updates show through to the holder.
     */
    fun getCardStates(): Map<Int, UsageCardViewState> = cardStates

    fun getCardsReady(): LiveData<Boolean> = cardsReady

    fun getShortcutAddResult(): MutableLiveData<Boolean> = shortcutAddResult

    /** The number of app updates the app store offers (none without an app store). */
    suspend fun getRedDotNum(context: Context): Int = 0

    fun isMarketEnabled(): Boolean = ActivityLauncher.isActivityAvailable(context, Intent(ACTION_MARKET_UPDATES))

    fun isAppUpdateVisible(): Boolean = isMarketEnabled()

    fun isAppFindVisible(): Boolean = isMarketEnabled()

    fun isAllAppVisible(): Boolean = ActivityLauncher.isActivityAvailable(context, Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS))

    /**
     * Both rows depend only on isMarketEnabled, so the head is gone exactly when that returns
     * false.
     */
    fun isHeadViewGone(): Boolean = !isAppUpdateVisible() && !isAppFindVisible()

    fun hasNetShortcut(): Boolean = AppUsageShortcutManager.isNetShortcutAdded(context)

    fun hasBatteryShortcut(): Boolean = AppUsageShortcutManager.isBatteryShortcutAdded(context)

    fun isNetShortcutHidden(): Boolean = !AppUsageShortcutManager.isPinShortcutSupported(context) || hasNetShortcut()

    /**
     * The checks run left to right, so when the battery card is disabled no shortcut query runs.
     */
    fun isBatteryShortcutHidden(): Boolean =
        FeatureOption.isBatteryCardDisabled() || !AppUsageShortcutManager.isPinShortcutSupported(context) || hasBatteryShortcut()

    /** The list's last row: all installed apps. */
    fun onFooterClick(context: Context) {
        // Uses the caller's context, not the application context held by the property above.
        ActivityLauncher.launch(context, Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS)
    }

    private companion object {
        const val ACTION_MARKET_UPDATES = "oplus.intent.action.APP_UPDATE"
    }
}
