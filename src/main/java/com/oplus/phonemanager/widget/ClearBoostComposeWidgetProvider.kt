/*
 * Drives a home-screen widget that shows either a RAM sub-card and a clear sub-card, or a
 * closed-state panel that opens the phone manager. Broadcasts reach onReceive and onUpdate, and
 * both lead to updateAppWidget. That method runs one coroutine, guarded by isRunning, which looks
 * up the widget ids. On the main thread, initView then sizes the first id and builds a fresh
 * RemoteViews, loadCardData fills it, and the result is pushed to every id. All of this state
 * lives in the companion object, so every provider instance shares it, and initView must run
 * before loadCardData and the sub-card setters, which write into that RemoteViews.
 */
package com.oplus.phonemanager.widget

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
import androidx.annotation.Keep
import com.avast.android.sdk.antivirus.partner.obfuscated.CardContent
import com.avast.android.sdk.antivirus.partner.obfuscated.ClearCardFactory
import com.avast.android.sdk.antivirus.partner.obfuscated.ClearUtil
import com.coloros.phonemanager.common.statistics.StatisticsReporter
import com.avast.android.sdk.antivirus.partner.obfuscated.RamCardFactory
import com.avast.android.sdk.antivirus.partner.obfuscated.WidgetHelper
import com.avast.android.sdk.antivirus.partner.obfuscated.WidgetSettings
import com.avast.android.sdk.antivirus.partner.obfuscated.WidgetUtil
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.oplus.phonemanager.idleoptimize.storage.usecase.ClearCardData
import com.oplus.phonemanager.idleoptimize.R
import com.oplus.phonemanager.common.R as CommonR
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 现状 / RAM / 垃圾，两个子卡片.
 *  */
@Keep
class ClearBoostComposeWidgetProvider : AppWidgetProvider() {
    /**
     * Shared across provider instances, because the system may create a new provider object for
     * each broadcast; the coroutine started by one instance keeps writing here after that
     * instance's callback returns.
     */
    companion object {
        private const val TAG = "ClearBoostComposeWidgetProvider"

        //组件更新action
        private const val UPDATE_WIDGET_ACTION =
            "oplus.intent.action.clear_boost_compose_widget_update"

        //原生的更新action
        private const val APPWIDGET_UPDATE = "android.appwidget.action.APPWIDGET_UPDATE"

        /**
         * Handled beside the custom action in onReceive, so a resize redraws the widget;
         * onAppWidgetOptionsChanged itself does not redraw.
         */
        private const val APPWIDGET_UPDATE_OPTIONS =
            "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS"

        /**
         * The three request codes differ so the three activity PendingIntents stay distinct; with
         * FLAG_UPDATE_CURRENT, a shared code and an equal intent would make them overwrite each
         * other.
         */
        const val REQUEST_CODE_CLOSE_STATE = 1

        const val REQUEST_CODE_RAM_CARD = 2

        const val REQUEST_CODE_CLEAR_CARD = 3

        // 小卡片的宽/高度阈值
        const val SMALL_CARD_SIZE_THRESHOLD = 145
        /**
         * Fixed dp sizes used when isCardSmall is set; on normal cards the title size comes from
         * the card and the content size from the locale.
         */
        const val TITLE_SIZE_DP_FOR_SMALL_CARD = 14
        const val CONTENT_SIZE_DP_FOR_SMALL_CARD = 10
        const val CONTENT_SIZE_DP_FOR_NORMAL_CARD_ZH = 12
        const val CONTENT_SIZE_DP_FOR_NORMAL_CARD_OTHER = 10


        /**
         * A single Default-dispatcher scope for all updates; card data is built off the main
         * thread, and every RemoteViews change hops to Main.
         */
        private val jobScope by lazy { CoroutineScope(Dispatchers.Default) }
        private var remoteViews: RemoteViews? = null
        private var appWidgetManager: AppWidgetManager? = null
        private var widgetIds: IntArray? = null
        /**
         * Set before the coroutine launches and cleared on each of its three return paths; calls
         * that arrive meanwhile are dropped, not queued.
         */
        private var isRunning = false
        /**
         * Written by initView from the first widget's options and read by both sub-card setters.
         */
        private var isCardSmall = false
    }

    private suspend fun loadCardData(context: Context) {
        // When ClearUtil.isSupported is true the data cards are hidden and the closed state opens the phone
        // manager main activity instead.
        if (!ClearUtil.isSupported(context)) {
            // Both cards are built on the Default thread before switching to Main, so only the
            // view mutation happens on the main thread.
            val ramCard = RamCardFactory(true).create(context)
            val clearCard = ClearCardFactory(true).create(context, ClearCardData.getClearData(context, null, false))
            withContext(Dispatchers.Main) {
                setRamSubCard(context, ramCard)
                setClearSubCard(context, clearCard)

                remoteViews?.run {
                    setViewVisibility(R.id.layout_closed_state, View.GONE)
                    setViewVisibility(R.id.layout_card_content, View.VISIBLE)
                    setViewVisibility(R.id.iv_loading, View.GONE)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                remoteViews?.run {
                    setViewVisibility(R.id.layout_card_content, View.GONE)
                    setViewVisibility(R.id.layout_closed_state, View.VISIBLE)
                    setViewVisibility(R.id.iv_loading, View.GONE)
                    // The package is set so this action resolves only inside that package.
                    val intent = Intent("oplus.intent.action.PHONE_MANAGER_MAIN_ACTIVITY")
                    intent.setPackage("com.coloros.phonemanager")
                    intent.putExtra(
                        "enter_from",
                        "clear_boost_compose_widget"
                    )
                    setOnClickPendingIntent(
                        R.id.layout_closed_state,
                        PendingIntent.getActivity(
                            context,
                            REQUEST_CODE_CLOSE_STATE,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                }
            }
        }
    }


    /**
     * For example, a 140 dp wide widget is small, giving a 14 dp title and 10 dp content. A
     * 300×300 widget uses card.textSize() for the title and 12 dp content when the default
     * language starts with "zh", or 10 dp otherwise.
     */
    private fun setClearSubCard(context: Context, card: CardContent) {
        remoteViews?.run {
            setTextViewText(R.id.clear_title, card.title())
            setTextViewText(R.id.clear_content, card.content())

            val titleSize =
                if (isCardSmall) TITLE_SIZE_DP_FOR_SMALL_CARD else card.textSize()
            val contentSize =
                if (isCardSmall) CONTENT_SIZE_DP_FOR_SMALL_CARD else {
                    val language = Locale.getDefault().language
                    if (language.startsWith("zh")) CONTENT_SIZE_DP_FOR_NORMAL_CARD_ZH
                    else CONTENT_SIZE_DP_FOR_NORMAL_CARD_OTHER
                }
            setTextViewTextSize(R.id.clear_title, TypedValue.COMPLEX_UNIT_DIP, titleSize.toFloat())
            setTextViewTextSize(R.id.clear_content, TypedValue.COMPLEX_UNIT_DIP, contentSize.toFloat())

            val clearPendingIntent = PendingIntent.getActivity(
                context,
                REQUEST_CODE_CLEAR_CARD,
                card.intent(),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            setOnClickPendingIntent(R.id.sub_card_clear, clearPendingIntent)
        }
    }

    /**
     * Mirrors setClearSubCard with the RAM view ids and its own request code, so a sizing change
     * has to be made in both.
     */
    private fun setRamSubCard(context: Context, card: CardContent) {
        remoteViews?.run {
            setTextViewText(R.id.ram_title, card.title())
            setTextViewText(R.id.ram_content, card.content())

            val titleSize =
                if (isCardSmall) TITLE_SIZE_DP_FOR_SMALL_CARD else card.textSize()
            val contentSize =
                if (isCardSmall) CONTENT_SIZE_DP_FOR_SMALL_CARD else {
                    val language = Locale.getDefault().language
                    if (language.startsWith("zh")) CONTENT_SIZE_DP_FOR_NORMAL_CARD_ZH
                    else CONTENT_SIZE_DP_FOR_NORMAL_CARD_OTHER
                }
            setTextViewTextSize(R.id.ram_title, TypedValue.COMPLEX_UNIT_DIP, titleSize.toFloat())
            setTextViewTextSize(R.id.ram_content, TypedValue.COMPLEX_UNIT_DIP, contentSize.toFloat())

            val ramPendingIntent = PendingIntent.getActivity(
                context,
                REQUEST_CODE_RAM_CARD,
                card.intent(),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            setOnClickPendingIntent(R.id.sub_card_ram, ramPendingIntent)
        }
    }

    /**
     * 获取当前卡片的最大宽高
     *      scale - 当前屏幕分辨率的缩放比
     * */
    fun initView(context: Context, widgetId: Int): Boolean {
        // Density only appears in the trace message; the thresholds are compared against the raw
        // option values.
        val density = context.resources.displayMetrics.density
        AppWidgetManager.getInstance(context).run {
            val options = getAppWidgetOptions(widgetId)
            val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
            val maxHeight =
                options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
            // getInt returns 0 for a missing key, so a widget whose options are not yet filled in
            // makes the whole update pass stop here.
            if (maxWidth <= 0 || maxHeight <= 0) {
                // 宽/高度无效时, 卡片尚未就绪
                return false
            }
            // Either side alone is enough: 300×140 counts as small because 140 ≤ 145.
            isCardSmall = maxWidth <= SMALL_CARD_SIZE_THRESHOLD || maxHeight <= SMALL_CARD_SIZE_THRESHOLD
            u85.c(
                TAG,
                "initView card maxWidth=$maxWidth, maxHeight=$maxHeight, scale=$density"
            )

            ClearBoostComposeWidgetProvider.appWidgetManager = this
            // A new RemoteViews on each pass, so visibility and click settings from an earlier
            // pass do not carry over.
            remoteViews = RemoteViews(context.packageName, R.layout.clear_boost_compose_widget)
            remoteViews?.setViewVisibility(R.id.iv_loading, View.VISIBLE)
        }
        return true
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        u85.c(TAG, "onAppWidgetOptionsChanged appWidgetId = $appWidgetId")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val action = intent?.action
        u85.k(TAG, "onReceive, action=$action")
        if (context == null) {
            return
        }

        // The custom action and option changes redraw directly. Super has already turned
        // APPWIDGET_UPDATE into onUpdate, which redraws too.
        if (UPDATE_WIDGET_ACTION == action || APPWIDGET_UPDATE_OPTIONS == action) {
            updateAppWidget(context)
        } else {
            // 这里处理桌面原生的添加卡片广播
            if (APPWIDGET_UPDATE == action) {
                // Tracking and the toast happen only while an add is awaited. The flag is cleared
                // on every APPWIDGET_UPDATE, so later updates do not toast again.
                if (WidgetSettings.isAwaitingAssignment()) {
                    StatisticsReporter.track(
                        context,
                        if (WidgetSettings.assignmentSource() == WidgetSettings.SOURCE_BACK) {
                            "back_add_clear_boost_compose_widget_success"
                        } else {
                            "recommend_add_clear_boost_compose_widget_success"
                        },
                        "success"
                    )
                    Toast.makeText(
                        context,
                        CommonR.string.card_clear_boost_compose_added,
                        Toast.LENGTH_SHORT
                    ).show()
                    WidgetHelper.notifyWidgetAdded(context, 1)
                }
                WidgetSettings.setAwaitingAssignment(false)
            }
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (context == null) {
            return
        }
        if (appWidgetIds == null) {
            return
        }
        // Only the first call starts work: the others see isRunning and return, and that single
        // pass updates all ids anyway.
        for (appWidgetId in appWidgetIds) {
            u85.c(TAG, "onUpdate appWidgetId = $appWidgetId")
            updateAppWidget(context)
        }
    }

    fun updateAppWidget(context: Context) {
        if (isRunning) {
            return
        }
        isRunning = true
        jobScope.launch {
            // Ids are looked up again on each pass, so the ids passed to onUpdate do not limit
            // which widgets are refreshed.
            widgetIds = WidgetUtil.getAppWidgetIds(context, this@ClearBoostComposeWidgetProvider::class.java)

            // Only the first id's size options decide isCardSmall and layout for every instance;
            // if no widget is placed, the pass ends.
            val widgetId = widgetIds?.firstOrNull()
            if (widgetId == null) {
                isRunning = false
                return@launch
            }
            if (!withContext(Dispatchers.Main) { initView(context, widgetId) }) {
                isRunning = false
                return@launch
            }
            loadCardData(context)
            withContext(Dispatchers.Main) {
                // The same RemoteViews goes to every id. isRunning is cleared on Main after the
                // push, so the next request sees the finished state.
                appWidgetManager?.updateAppWidget(widgetIds, remoteViews)
                isRunning = false
            }
        }
    }
}
