/*
 * Drives a home-screen widget with a storage-cleanup layout and a combined cleanup-and-memory card
 * layout. Broadcasts and system update callbacks all lead to updateAppWidget, which gathers data
 * on a background dispatcher, then switches to the main thread to rebuild both RemoteViews and
 * push each one to its own set of widget ids. The shared state lives in the companion object, so
 * it survives from one provider instance to the next: the views, id arrays and size flag written
 * by a refresh are read by the helper methods and by the replace action. Every helper leaves the
 * views untouched while they are still null, so a useful result needs a refresh first.
 */
package com.oplus.phonemanager.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast

import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.CardContent
import com.avast.android.sdk.antivirus.partner.obfuscated.ClearCardFactory
import com.avast.android.sdk.antivirus.partner.obfuscated.ClearUtil
import com.avast.android.sdk.antivirus.partner.obfuscated.ClearWidgetHelper
import com.coloros.phonemanager.common.statistics.StatisticsReporter
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.avast.android.sdk.antivirus.partner.obfuscated.RamCardFactory
import com.avast.android.sdk.antivirus.partner.obfuscated.TimeoutUtil
import com.avast.android.sdk.antivirus.partner.obfuscated.WidgetHelper
import com.avast.android.sdk.antivirus.partner.obfuscated.WidgetSettings
import com.avast.android.sdk.antivirus.partner.obfuscated.WidgetUtil
import com.coloros.phonemanager.clear.utils.SizeFormatter
import com.coloros.phonemanager.common.BaseApplication
import com.oplus.phonemanager.common.R as CommonR
import com.oplus.phonemanager.common.abtest.AbTestUtil
import com.oplus.phonemanager.idleoptimize.R
import com.oplus.phonemanager.idleoptimize.storage.usecase.ClearCardData

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClearWidgetProvider : AppWidgetProvider() {

    companion object {
        private const val TAG = "ClearWidgetProvider"

        /**
         * Fetched the first time it is needed and then reused by every refresh and by the replace
         * action.
         */
        private var appWidgetManager: AppWidgetManager? = null
        /**
         * All ids bound to this provider, read again on every refresh and replace.
         */
        private var widgetIds: IntArray? = null
        /**
         * Ids that receive clearWidgetViews; a refresh assigns them from the first element of
         * splitWidgetIds.
         */
        private var clearWidgetIds: IntArray? = null
        /**
         * Ids that receive composeWidgetViews; a refresh assigns them from the second element of
         * splitWidgetIds.
         */
        private var ramWidgetIds: IntArray? = null

        /**
         * Rebuilt from R.layout.clear_widget on every refresh and pushed again by each
         * showClearWidgetState call.
         */
        private var clearWidgetViews: RemoteViews? = null

        /**
         * Rebuilt on every refresh; the replace action also reuses it as the last rendered compose
         * layout.
         */
        private var composeWidgetViews: RemoteViews? = null

        /**
         * Re-entrancy guard: a refresh requested while another is running returns at once, so it
         * is dropped, not queued.
         */
        private var updating = false

        /**
         * Refresh coroutines run here, so they keep running after the broadcast that started them
         * has returned.
         */
        private val jobScope: CoroutineScope by lazy {
            CoroutineScope(Dispatchers.Default)
        }
        /**
         * Set from the first widget's size alone, then applied to the text sizes of every compose
         * card.
         */
        private var smallWidget = false
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        AppLogger.info(TAG, "onDisabled")
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AppLogger.info(TAG, "onEnabled")
    }

    /**
     * super.onReceive runs first, so the standard callbacks such as onUpdate have already been
     * dispatched before the custom actions below are checked.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val action = intent?.action
        AppLogger.verbose(TAG, "onReceive, action=$action")
        when {
            "oplus.intent.action.clear_widget_update" == action -> {
                // With a null context no refresh happens.
                context?.let {
                    updateAppWidget(it)
                }
            }

            "oplus.intent.action.clear_widget_replace" == action -> {
                context?.let {
                    // Every widget id is marked with version 2 and then given the compose layout
                    // from the last refresh. Before any refresh, a bare compose layout is pushed
                    // and a refresh then fills it.
                    widgetIds = WidgetUtil.getAppWidgetIds(it, ClearWidgetProvider::class.java)
                    if (appWidgetManager == null) {
                        appWidgetManager = AppWidgetManager.getInstance(it)
                    }
                    val needsRefresh = composeWidgetViews == null
                    if (needsRefresh) {
                        composeWidgetViews = RemoteViews(
                            it.packageName,
                            R.layout.clear_boost_compose_widget_new
                        )
                    }
                    widgetIds?.let {
                        // The key includes the widget id, so each widget stores its value
                        // separately.
                        for (widgetId in widgetIds?.indices!!) {
                            mm6.d(
                                context,
                                "clear_widget_version_" + widgetIds!![widgetId],
                                2
                            )
                        }
                        // Every id, including those normally given the clear layout, receives the
                        // compose layout here.
                        appWidgetManager?.updateAppWidget(widgetIds, composeWidgetViews)
                        StatisticsReporter.track(
                            context, WidgetSettings.channel(WidgetSettings.currentChannel()),
                            "success"
                        )
                        ClearWidgetHelper.saveState(context, 0)
                        Toast.makeText(
                            context,
                            CommonR.string.replacement_card_success,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Only the bare layout built above needs filling; a layout kept from an
                    // earlier refresh is already populated.
                    if (needsRefresh) {
                        updateAppWidget(it)
                    }
                }
            }

            // super.onReceive has already called onUpdate for this action. This branch only
            // confirms a pending assignment, and it clears the pending flag on every update
            // broadcast, whether or not one was pending.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE == action -> {
                if (WidgetSettings.isAwaitingAssignment()) {
                    StatisticsReporter.track(
                        context,
                        WidgetSettings.key(WidgetSettings.assignmentSource(), true),
                        "success"
                    )
                    Toast.makeText(
                        context,
                        CommonR.string.widget_added_assignment,
                        Toast.LENGTH_SHORT
                    ).show()
                    context?.let { WidgetHelper.notifyWidgetAdded(it, 1) }
                }
                WidgetSettings.setAwaitingAssignment(false)
            }
        }
    }

    /**
     * One refresh covers all ids. The first loop pass sets updating before launching, so the
     * passes after it return at once. An empty id array triggers no refresh.
     */
    override fun onUpdate(context: Context?, appWM: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.indices.forEach {
            AppLogger.debug(TAG, "onUpdate appWidgetId = ${appWidgetIds[it]}")

            // A null context falls back to the application context, so the refresh still runs.
            updateAppWidget(context ?: BaseApplication.getAppContext())
        }
    }

    /**
     * Only logs. A resize changes the size class only when the next refresh reads the options
     * again.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        AppLogger.debug(TAG, "onAppWidgetOptionsChanged")
    }

    @SuppressLint("RemoteViewLayout")
    fun updateAppWidget(context: Context) {
        // Checked and set on the caller's thread before the coroutine starts, which is what makes
        // later calls in the same burst return early.
        if (updating) {
            return
        }
        updating = true
        jobScope.launch {
            if (appWidgetManager == null) {
                appWidgetManager = AppWidgetManager.getInstance(context)
            }
            widgetIds = WidgetUtil.getAppWidgetIds(context, ClearWidgetProvider::class.java)
            // With no bound widget, the guard is released and nothing is drawn.
            val widgetId = widgetIds?.firstOrNull()
            if (widgetId == null) {
                updating = false
                return@launch
            }
            //根据widget大小确定是大卡片还是小卡片
            appWidgetManager?.let { manager ->
                val options = manager.getAppWidgetOptions(widgetId)
                // A missing option reads as 0, which counts as small.
                val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
                val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
                // Example: max 140 x 300 dp gives small, because 140 <= 145. Max 300 x 200 gives
                // large.
                smallWidget = maxWidth <= 145 || maxHeight <= 145
            }
            val pair = ClearWidgetHelper.splitWidgetIds(context, widgetIds)
            clearWidgetIds = pair.first
            ramWidgetIds = pair.second
            // Card content, cleanup data and disk sizes are gathered here, off the main thread.
            val ramCardContent = RamCardFactory(true).create(context)

            val clearApps = ClearCardData.getClearData(context, null, false)
            val clearCardContent = ClearCardFactory(true).create(context, clearApps)
            //获取磁盘的使用量
            val usedSize = WidgetUtil.getUsedSize(context)
            val totalSize = WidgetUtil.getTotalSize(context)

            // If the check runs past 2000 ms, defaultResult true is used, which leads to the
            // permission view below.
            var showTips = TimeoutUtil.runWithTimeout({
                ClearUtil.isSupported(context)
            }, 2000, defaultResult = true)
            // Views are built and pushed on the main thread.
            withContext(Dispatchers.Main) {
                // New objects replace the ones from the last refresh, so no view setting from an
                // earlier update carries over.
                clearWidgetViews = RemoteViews(context.packageName, R.layout.clear_widget)
                //清理卡片
                composeWidgetViews = RemoteViews(
                    context.packageName,
                    R.layout.clear_boost_compose_widget_new
                )

                // When showTips is true, the permission panel takes the place of the main cleanup
                // area; otherwise the reverse.
                if (showTips) {
                    clearWidgetViews?.setViewVisibility(R.id.ll_permission, View.VISIBLE)
                    clearWidgetViews?.setViewVisibility(R.id.rl_clear_widget, View.GONE)
                } else {
                    clearWidgetViews?.setViewVisibility(R.id.ll_permission, View.GONE)
                    clearWidgetViews?.setViewVisibility(R.id.rl_clear_widget, View.VISIBLE)
                }
                clearWidgetViews?.setViewVisibility(R.id.iv_loading, View.GONE)
                // Click targets must be attached to this new object, since the old one was thrown
                // away.
                setClearWidgetClicks(context)
                updateStorageProgress(context, usedSize, totalSize)
                AppLogger.debug(TAG, "updateAppWidget, clearState=${clearApps.state()} ， clearSize=${clearApps.size()}")
                // In cleanup state 2 this call suspends for about 3 s. The compose cards below,
                // and the release of updating, wait until it finishes.
                checkClearDataState(clearApps, context)
                refreshCards(context, clearCardContent, ramCardContent)
                // Only the ids from the second element of the split receive the compose layout
                // here.
                appWidgetManager?.updateAppWidget(ramWidgetIds, composeWidgetViews)
                // Released only at the very end, so new refreshes are dropped for the whole run,
                // including any 3 s wait.
                updating = false
            }
        }
    }

    private fun refreshCards(
        context: Context,
        clearCardContent: CardContent,
        ramCardContent: CardContent
    ) {
        updateCardViews(context, clearCardContent, ramCardContent)
    }

    /**
     * Picks which cleanup text to show from the data's state and size. It does nothing when no id
     * has the clear layout, and any state other than 0, 1 or 2 leaves the views unchanged.
     */
    private suspend fun checkClearDataState(
        clearData: ClearCardData.Result,
        context: Context
    ) {
        clearWidgetIds?.let { ids ->
            if (ids.isNotEmpty()) {
                when (clearData.state()) {
                    0,
                    1 -> {
                        // Empty size shows the plain title; otherwise the formatted size shows in
                        // its own view.
                        if (WidgetUtil.isEmptySize(clearData.size())) {
                            showClearWidgetState(R.id.tv_clear_widget_title)
                        } else {
                            showClearWidgetState(
                                R.id.tv_clear_widget_size,
                                WidgetUtil.formatSize(context, clearData.size())
                            )
                        }
                        // Pushes the clear layout once more after showClearWidgetState has already
                        // pushed it.
                        appWidgetManager?.updateAppWidget(clearWidgetIds, clearWidgetViews)
                    }
                    // Shows the done text, waits 3000 ms off the main thread, then goes back to
                    // the title on the main thread.
                    2 -> {
                        showClearWidgetState(R.id.tv_clear_widget_done)
                        withContext(Dispatchers.Default) {
                            delay(3000)
                            withContext(Dispatchers.Main) {
                                showClearWidgetState(R.id.tv_clear_widget_title)
                                AppLogger.verbose(TAG, "checkClearDataState 2 end")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses between the closed state and the two filled sub-cards, depending on
     * ClearUtil.isSupported. Unlike the earlier check, this call has no timeout.
     */
    private fun updateCardViews(
        context: Context,
        clearCardContent: CardContent,
        ramCardContent: CardContent
    ) {
        // Supported: the card content is hidden and tapping the closed-state layout opens the main
        // activity.
        if (ClearUtil.isSupported(context)) {
            composeWidgetViews?.let { views ->
                views.setViewVisibility(R.id.layout_card_content, View.GONE)

                val intent = Intent("oplus.intent.action.PHONE_MANAGER_MAIN_ACTIVITY")
                intent.setPackage("com.coloros.phonemanager")
                intent.putExtra("enter_from", "clear_upgrade_widget")
                // Request code 1 keeps this PendingIntent apart from the ones using codes 0, 2 and
                // 3. With FLAG_UPDATE_CURRENT, a match on code and intent only gets its extras
                // replaced.
                val pending =
                    PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                views.setOnClickPendingIntent(R.id.layout_closed_state, pending)

            }
        } else {
            // Not supported: both sub-cards are filled and the closed-state layout is hidden.
            updateRamCard(context, ramCardContent)
            updateClearCard(context, clearCardContent)
            composeWidgetViews?.let {
                it.setViewVisibility(R.id.layout_closed_state, View.GONE)
            }

        }
    }

    /**
     * Fills the cleanup sub-card of the compose layout with the card's text, sizes and tap target.
     */
    private fun updateClearCard(context: Context, card: CardContent) {
        //清理卡片
        composeWidgetViews?.let {
            it.setTextViewText(R.id.clear_title, card.title())
            it.setTextViewText(R.id.clear_content, card.content())
            val language = Locale.getDefault().language
            val title_size = if (smallWidget) 14 else card.textSize()
            // Example: small widget gives 14 and 10 dp. Large widget with language "zh" gives the
            // card's textSize and 12 dp; with "en" it gives textSize and 10 dp.
            val content_size = if (smallWidget) 10 else (if (language.contains("zh")) 12 else 10)
            it.setTextViewTextSize(R.id.clear_title, TypedValue.COMPLEX_UNIT_DIP, title_size.toFloat())
            it.setTextViewTextSize(R.id.clear_content, TypedValue.COMPLEX_UNIT_DIP, content_size.toFloat())
            // Request code 3 keeps the cleanup card's tap target separate from the memory card's,
            // which uses 2.
            val pendingIntent =
                PendingIntent.getActivity(context, 3, card.intent(), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            it.setOnClickPendingIntent(R.id.sub_card_clear, pendingIntent)
        }
    }

    /**
     * Both the main cleanup area and the permission panel open the same activity, so a tap works
     * whichever one is visible.
     */
    private fun setClearWidgetClicks(context: Context) {
        val intent = Intent("oplus.intent.action.CLEAR_MAIN_ACTIVITY")
        // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task, clearing what was
        // there before.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("enter_from", "assistant_widget")
        // The intent is adjusted before it is wrapped, because the PendingIntent fixes its
        // contents.
        AbTestUtil.processIntent(intent)
        val requestCode = 0
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        clearWidgetViews?.setOnClickPendingIntent(R.id.rl_clear_widget, pendingIntent)
        clearWidgetViews?.setOnClickPendingIntent(R.id.ll_permission, pendingIntent)
    }

    /**
     * Fills the disk bar and the "used / total" text of the clear layout.
     */
    private fun updateStorageProgress(context: Context, usedSize: Long, totalSize: Long) {
        // Example: 48 GB used of 128 GB gives 37.5, shown as 37. With totalSize 0 the float
        // division gives NaN or Infinity, and toInt turns these into 0 or Int.MAX_VALUE.
        val progress = (usedSize.toFloat() / totalSize * 100).toFloat()
        clearWidgetViews?.setProgressBar(
            R.id.determinateBar, 100,
            progress.toInt(), false
        )
        // All whitespace is removed from both sizes, so "48 GB" is shown as "48GB".
        clearWidgetViews?.setTextViewText(
            R.id.tv_storage_content,
            "${SizeFormatter.formatSize(context, usedSize).replace("\\s+".toRegex(), "")} / ${
                SizeFormatter.formatSize(
                    context,
                    totalSize
                ).replace("\\s+".toRegex(), "")
            }"
        )
    }

    /**
     * Same steps as updateClearCard, applied to the memory views, with request code 2.
     */
    private fun updateRamCard(context: Context, card: CardContent) {
        //内存卡片
        composeWidgetViews?.let {
            it.setTextViewText(R.id.ram_title, card.title())
            it.setTextViewText(R.id.ram_content, card.content())

            val language = Locale.getDefault().language
            val title_size = if (smallWidget) 14 else card.textSize()
            val content_size = if (smallWidget) 10 else (if (language.contains("zh")) 12 else 10)
            it.setTextViewTextSize(R.id.ram_title, TypedValue.COMPLEX_UNIT_DIP, title_size.toFloat())
            it.setTextViewTextSize(R.id.ram_content, TypedValue.COMPLEX_UNIT_DIP, content_size.toFloat())

            val pendingIntent =
                PendingIntent.getActivity(context, 2, card.intent(), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            it.setOnClickPendingIntent(R.id.sub_card_ram, pendingIntent)
        }
    }

    /**
     * Shows one of the title, done or size views and makes the other two invisible, then pushes
     * the clear layout. It does nothing when no id has that layout.
     */
    private fun showClearWidgetState(id: Int = R.id.tv_clear_widget_title, title: String = "") {
        clearWidgetIds?.let { ids ->
            if (ids.isNotEmpty()) {
                // Title and done only switch visibility. Any other id also gets its text set from
                // title, whose default is the empty string.
                when (id) {
                    R.id.tv_clear_widget_title -> {
                        clearWidgetViews?.setViewVisibility(
                            id,
                            View.VISIBLE
                        )
                        clearWidgetViews?.setViewVisibility(
                            R.id.tv_clear_widget_size,
                            View.INVISIBLE
                        )
                        clearWidgetViews?.setViewVisibility(
                            R.id.tv_clear_widget_done,
                            View.INVISIBLE
                        )
                    }

                    R.id.tv_clear_widget_done -> {
                        clearWidgetViews?.setViewVisibility(
                            id,
                            View.VISIBLE
                        )
                        clearWidgetViews?.setViewVisibility(
                            R.id.tv_clear_widget_size,
                            View.INVISIBLE
                        )
                        clearWidgetViews?.setViewVisibility(
                            R.id.tv_clear_widget_title,
                            View.INVISIBLE
                        )
                    }

                    else -> {
                        clearWidgetViews?.setTextViewText(id, title)
                        clearWidgetViews?.setViewVisibility(
                            id,
                            View.VISIBLE
                        )
                        clearWidgetViews?.setViewVisibility(
                            R.id.tv_clear_widget_title,
                            View.INVISIBLE
                        )
                        clearWidgetViews?.setViewVisibility(
                            R.id.tv_clear_widget_done,
                            View.INVISIBLE
                        )
                    }
                }
                // Every call pushes at once, so each state change is visible without a separate
                // refresh.
                appWidgetManager?.updateAppWidget(clearWidgetIds, clearWidgetViews)
            }
        }
    }

}
