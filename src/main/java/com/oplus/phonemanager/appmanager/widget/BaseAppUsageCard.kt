/*
 * Provides the shared frame for the usage cards: a factory picks the concrete card by type, and
 * createView inflates the common layout, builds the period tabs, the subclass content and the
 * preference rows, then registers for sync updates. Data flows from loadData into usageData: on an
 * IO coroutine it runs a direct stats query, takes a finished preload, or waits on a running one.
 * Back on the main thread, refreshUi hands that data to the subclass's bindUsageData. cardListener
 * hears loading, then OK or unavailable, for each load. The views are lateinit, so createView must
 * run before refreshUi, updatePreferenceVisibility or getRootView.
 */
package com.oplus.phonemanager.appmanager.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.BaseUsageData
import com.avast.android.sdk.antivirus.partner.obfuscated.DateUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.DisplayUtils
import androidx.lifecycle.LifecycleOwner
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageAccessChecker
import com.avast.android.sdk.antivirus.partner.obfuscated.PreLoadManager
import com.avast.android.sdk.antivirus.partner.obfuscated.ServiceLocator
import com.avast.android.sdk.antivirus.partner.obfuscated.StatsManager
import com.coloros.phonemanager.common.statistics.StatisticsReporter
import com.avast.android.sdk.antivirus.partner.obfuscated.SyncManager
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageData
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageTypeMapper
import com.coloros.phonemanager.R
import com.google.android.material.tabs.TabLayout
import com.oplus.phonemanager.appmanager.appusage.core.AppUsageManager
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsagePreLoadState
import com.oplus.phonemanager.appmanager.appusage.entity.AppUsageType
import com.oplus.phonemanager.appmanager.appusage.model.UsageCardViewState
import com.coloros.phonemanager.common.BaseApplication
import com.oplus.phonemanager.common.feature.FeatureOption
import java.text.SimpleDateFormat
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the card type, texts, period names, preference titles and the data binding. T
 * is the data type that loaded results are cast to with as?, so a result of another type becomes
 * null.
 */
abstract class BaseAppUsageCard<T : BaseUsageData>(
    val context: Context,
    val lifecycle: Lifecycle,
    private val lifecycleOwner: LifecycleOwner
) : AppUsageCard<T> {

    /**
     * Position of the period shown now. It is set from the default tab, a user selection or
     * selectPeriod, and the tab listener compares it so that selecting the same position again
     * does not refresh.
     */
    protected var selectedTabIndex: Int = 0//tab选中下标

    /**
     * Written by loadData on an IO coroutine and read on the main thread by refreshUi. It stays
     * null until a load finishes, or when no data source applies.
     */
    protected var usageData: T? = null//使用数据模型

    /**
     * Null when the subclass returns no period names; the TabLayout is then hidden and no tabs are
     * built.
     */
    protected var periodTabs: List<String>? = null //period tab 的名称
        private set
    /**
     * Receives the card type with each state change: loading when loadData starts, then OK or
     * unavailable when it finishes.
     */
    private var cardListener: ((Int, UsageCardViewState) -> Unit)? = null
    /**
     * Assigned only in createView. loadData checks isInitialized, so a load that finishes before
     * the view exists skips the refresh.
     */
    private lateinit var rootView: View
    private var tag: String = ""
    /**
     * Custom tab titles, kept in the same order as the TabLayout tabs so that a tab position
     * indexes the matching TextView for styling.
     */
    private val tabViews = ArrayList<TextView>()
    private var needsRefresh = true

    protected val indexList = ArrayList<Int>()

    protected val appUsageStatsManager by lazy {  ServiceLocator.instance.get(
        StatsManager::class.java) }

    protected val appUsagePreLoadManager by lazy {  ServiceLocator.instance.get(PreLoadManager::class.java) }

    protected val appUsageSyncManager by lazy {  ServiceLocator.instance.get(SyncManager::class.java) }

    private val selectedTabFont by lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }

    private val unSelectedTabFont by lazy { Typeface.create("sans-serif-regular", Typeface.NORMAL) }

    private val selectedTabColor by lazy {
        context.resources.getColor(R.color.coui_color_label_primary)
    }

    private val unSelectedTabColor by lazy {
        context.resources.getColor(R.color.coui_color_label_secondary) }
    /**
     * Four dp in pixels, used both as the start and end padding of the tab strip and as the bottom
     * padding of the last preference row.
     */
    private val tabPadding = DisplayUtils.dpToPx(BaseApplication.context, 4f)
    lateinit var tvCardName: TextView
    lateinit var tvUpdateTime: TextView
    lateinit var tvTitle: TextView
    lateinit var tvSubTitle: TextView
    lateinit var tlPeriod: TabLayout
    lateinit var llPeriodTitle: LinearLayout
    lateinit var llContentView: LinearLayout

    companion object Factory {

        /**
         * Maps the type to a card: 0 gives the screen card and 2 the battery card. Every other
         * value, for example 1 or 7, falls through to the net card.
         */
        fun createCard(
            context: Context,
            lifecycle: Lifecycle,
            lifecycleOwner: LifecycleOwner,
            type: Int
        ): AppUsageCard<out BaseUsageData> {
            return when (type) {
                0 -> {
                    ScreenUsageCard(
                        context,
                        lifecycle,
                        lifecycleOwner
                    )
                }

                2 -> {
                    BatteryUsageCard(
                        context,
                        lifecycle,
                        lifecycleOwner
                    )
                }

                else -> {
                    NetUsageCard(
                        context, lifecycle, lifecycleOwner
                    )
                }

            }
        }
    }

    override fun onDestroy() {
    }

    /**
     * 子view 渲染
     */
    abstract fun createContentView(): View

    /**
     * 卡片名称
     */
    abstract fun getCardName(): String

    /**
     * 卡片标题
     */
    abstract fun getTitle(): String

    /**
     * Only the new style fixes the title height, at 32 dp; otherwise the layout's own height is
     * kept.
     */
    private fun updateCardHeight() {
        if (FeatureOption.isNewStyle()) {
            val layoutParams = tvTitle.layoutParams
            layoutParams.height = DisplayUtils.dpToPx(32f, context)
            tvTitle.layoutParams = layoutParams
        }
    }

    abstract fun getSubTitle(): String?

    private fun getUsageType(): AppUsageType? {
        // Looks up this card's type code in the shared mapper. A code with no entry gives null, so
        // loadData produces no data and initAppUsageSync registers nothing.
        return UsageTypeMapper.instance.map[getCardType()]
    }

    open fun onPeriodSelected(position: Int) {
        //子类按需 实现
    }

    override fun reportExposure() {
        AppLogger.i(
            "BaseAppUsageCard",
            "sliding exposure; cardCode: ${getCardType()}"
        )
        val statMap = hashMapOf<String, String>()
        // The exposure event carries a card name by type code: 0 is card_screen, 1 card_traffic, 2
        // card_battery, and any other code sends an empty name.
        getCardType().run {
            val cardName = when {
                this == 0 -> {
                    "card_screen"
                }

                this == 1 -> {
                    "card_traffic"
                }

                this == 2 -> {
                    "card_battery"
                }

                else -> ""
            }
            statMap["card_name"] = cardName
            StatisticsReporter.onEvent(
                context,
                "20092",
                "app_manager_usage_stats_card_exposure",
                statMap
            )
        }
    }

    override fun createView(): View {
        // The views are bound first because every later step uses them. The content view is added
        // before the preference rows, so the first preference sits at child index 1, which
        // updatePreferenceVisibility relies on.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_app_usage_common_item, null, true)
        tvCardName = rootView.findViewById(R.id.tv_card_name)
        tvUpdateTime = rootView.findViewById(R.id.tv_update_time)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvSubTitle = rootView.findViewById(R.id.tv_sub_title)
        tlPeriod = rootView.findViewById(R.id.tl_period)
        llPeriodTitle = rootView.findViewById(R.id.ll_period_tab_title_container)
        llContentView = rootView.findViewById(R.id.ll_content)
        // The subtitle runs as a marquee. A repeat limit of -1 makes it repeat without end, and
        // horizontal scrolling keeps the text on one line.
        tvSubTitle.requestFocus()
        tvSubTitle.isSelected = true // 必须为true,否则不会自动滚动
        tvSubTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
        tvSubTitle.marqueeRepeatLimit = -1
        tvSubTitle.setHorizontallyScrolling(true)
        updateCardHeight()
        initPeriodTabs()
        addContentView()
        initPreferenceItems()
        // Sync registration comes last, after the views exist, because a sync success calls
        // loadData, which then refreshes the UI.
        initAppUsageSync()
        return rootView
    }

    abstract fun getPreferenceTitles(): List<String>


    private fun initAppUsageSync() {
        // If data is already loaded but the sync manager holds a newer sync time, the card reloads
        // at once. loadData(0L) keeps the sync time the reloaded data carries. Example: data
        // synced at 1000 with a manager time of 2000 reloads, while equal times do not.
        getUsageType()?.let { usageType ->
            var lastSyncTime = appUsageSyncManager.getSyncTime(usageType)
            // 再保险一层：同步时间比现有数据新时补充刷新
            if (usageData != null && lastSyncTime != null && lastSyncTime > usageData!!.getLastSyncTime()) {
                AppLogger.d("BaseAppUsageCard", "initAppUsageSyncCallback,Additional refresh")
                loadData(0L)
            }
            val type = getUsageType()
            // syncCallback is a property set during construction, so it is already non-null when
            // createView registers it here.
            type?.let { appUsageSyncManager.register(it, syncCallback) }
        }

    }


    private fun addContentView() {
        val contentView = createContentView()
        llContentView.addView(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun initPeriodTabs() {
        periodTabs = getPeriodNames()
        tlPeriod.visibility = if (periodTabs == null) View.GONE else View.VISIBLE
        // Each name yields two views: a custom title TextView added to the title container for
        // styling, and a TabLayout tab with the same text whose long press and tooltip are turned
        // off.
        periodTabs?.let { tabList ->
            tabViews.clear()
            tabList.forEach { periodTab ->
                val tabView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_app_usage_custom_period_tab_item, null)
                val tvTabTitle = tabView.findViewById<TextView>(R.id.tv_tab_title)
                tvTabTitle.text = periodTab
                tabViews.add(tvTabTitle)
                llPeriodTitle.addView(tabView)
                tlPeriod.addTab(tlPeriod.newTab().apply {
                    text = periodTab
                    view.isLongClickable = false
                    view.tooltipText = null
                })
            }
            // The default tab is applied before the listener is attached, so the listener does not
            // fire for it; the style, the index and onPeriodSelected are set by hand. A null
            // default leaves the index unchanged.
            val defaultIndex = getDefaultTabIndex()
            defaultIndex?.let {
                tlPeriod.getTabAt(it)?.select()
                updateTabStyle(it, true)
                selectedTabIndex = it
                onPeriodSelected(it)
            }

            // Clearing first keeps a repeated call from stacking listeners on the same TabLayout.
            tlPeriod.clearOnTabSelectedListeners()
            tlPeriod.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The index is recomputed from the tab text, so with duplicate names indexOf
                    // yields the first match. The UI refreshes with animation only when the
                    // position changed, but the style is applied either way.
                    if (tab.position != selectedTabIndex) {
                        selectedTabIndex =
                            periodTabs?.indexOf(tab.text.toString()) ?: 0
                        refreshUi(true)
                        onPeriodSelected(tab.position)
                    }
                    updateTabStyle(tab.position, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    updateTabStyle(tab.position, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            // The TabLayout's first child holds the tabs and gets tabPadding at its start and end.
            val tabLayout = tlPeriod.getChildAt(0) as ViewGroup
            tabLayout.setPaddingRelative(tabPadding, 0, tabPadding, 0)
        }
    }

    abstract fun getDefaultTabIndex(): Int?

    private fun initPreferenceItems() {

        // An empty title list adds nothing. Otherwise each row calls onPreferenceSelected with its
        // own index, and only the last row, such as index 2 of three titles, gets the bottom
        // background and bottom padding.
        getPreferenceTitles().takeIf { it.isNotEmpty() }?.apply {
            forEachIndexed { index, title ->
                val item = createPreferenceItem(
                    title = title,
                    isLastItem = index == this.size - 1,
                )
                item.setOnClickListener {
                    onPreferenceSelected(index)
                }
                llContentView.addView(item)
            }
        }
        updatePreferenceVisibility()
    }

    private fun updateTabStyle(position: Int, selected: Boolean) {
        // ① 先拿自定义的 TextView
        val tabView = tabViews.getOrNull(position) ?: return
        // ② 再设置外观
        tabView.typeface = if (selected) selectedTabFont else unSelectedTabFont
        tabView.setTextColor(if (selected) selectedTabColor else unSelectedTabColor)

    }

    abstract fun onPreferenceSelected(position: Int)

    override fun loadData(lastSyncTime: Long) {
        // 获取数据
        val type = getUsageType()
        AppLogger.d("BaseAppUsageCard", "$type start loadData")
        // Loading is reported before any work starts. The query runs on a coroutine scoped to the
        // lifecycle, so it is cancelled when the lifecycle is destroyed.
        cardListener?.let {
            it(getCardType(), UsageCardViewState.STATE_LOADING)
        }
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val preloadState = type?.let { appUsagePreLoadManager.getPreloadState(it) }
            // The preload state picks the source. With no preloading, the stats are queried
            // directly. After a finished preload its result is used, or a direct query if that
            // result is null. While preloading, the card waits and queries directly if the wait
            // yields null. A null type or any other state leaves usageData null.
            usageData = when (preloadState) {
                AppUsagePreLoadState.STATE_NO_PRE_LOADING -> {
                    AppLogger.d("BaseAppUsageCard", "$type no preloading, start queryAndAggregateUsageStats")
                    type?.let {
                        (appUsageStatsManager.queryUsage(it)) as? T
                    }
                }

                AppUsagePreLoadState.STATE_PRE_LOADING_COMPLETE -> {
                    AppLogger.d("BaseAppUsageCard", "$type preload complete.")
                    type?.let {
                        (appUsagePreLoadManager.getPreloadResult(it)
                            ?: (AppLogger.w(
                                "BaseAppUsageCard", "preLoadResult is null,need add one more time"
                            ).run { appUsageStatsManager.queryUsage(it) })) as? T
                    }
                }

                AppUsagePreLoadState.STATE_PRE_LOADING -> {
                    AppLogger.d("BaseAppUsageCard", "$type preloading, waiting for the results")
                    type?.let {
                        (waitForPreloading(it) ?: appUsageStatsManager.queryUsage(it)) as? T
                    }
                }

                else -> {
                    null
                }
            }
            // Only a positive sync time stamps the data, so the loadData(0L) call from
            // initAppUsageSync keeps the data's own time.
            if (lastSyncTime > 0) {
                usageData?.updateSyncTime(lastSyncTime)
            }
            // The screen card also shares its app list with AppUsageManager, passing null when the
            // data is missing or is not UsageData.
            if (type == AppUsageType.SCREEN_USAGE) {
                AppUsageManager.getInstance()
                    .setAppAppUsageList((usageData as? UsageData)?.getAppUsageList())
            }
            // UI work returns to the main thread. The listener gets unavailable when the data is
            // null or isValid is false, and OK otherwise.
            withContext(Dispatchers.Main) {
                if (this@BaseAppUsageCard::rootView.isInitialized) {
                    //数据处理完成之后刷新界面
                    refreshUi(isNeedAnim = false)
                }
                cardListener?.let { listener ->
                    if (usageData == null || usageData?.isValid() == false) {
                        listener(getCardType(), UsageCardViewState.STATE_UNAVAILABLE)
                    } else {
                        listener(getCardType(), UsageCardViewState.STATE_OK)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the preload LiveData reports completion, observing on the main thread as
     * LiveData.observe requires. Completion resumes with the preload result, removes the observers
     * and clears the stored preload for the type. A state other than loading or complete resumes
     * with null. The isActive checks keep the continuation from being resumed twice, and
     * cancellation removes the observers.
     */
    private suspend fun waitForPreloading(type: AppUsageType): BaseUsageData? {
        return suspendCancellableCoroutine { continuation ->
            val preloadStateLiveData = appUsagePreLoadManager.getStateLiveData(type)
            lifecycle.coroutineScope.launch(Dispatchers.Main) {
                preloadStateLiveData?.observe(
                    lifecycleOwner,
                    Observer { state ->
                        when (state) {
                            AppUsagePreLoadState.STATE_PRE_LOADING -> {
                                AppLogger.d(
                                    "BaseAppUsageCard",
                                    "waitForPreloading,STATE_PRE_LOADING"
                                )
                            }

                            AppUsagePreLoadState.STATE_PRE_LOADING_COMPLETE -> {
                                if (continuation.isActive) {
                                    continuation.resume(appUsagePreLoadManager.getPreloadResult(type))
                                }
                                AppLogger.d(
                                    "BaseAppUsageCard",
                                    "waitForPreloading,STATE_PRE_LOADING_COMPLETE",
                                )
                                preloadStateLiveData.removeObservers(lifecycleOwner)
                                appUsagePreLoadManager.clear(type)
                            }

                            else -> {
                                if (continuation.isActive) {
                                    continuation.resume(null)
                                }
                            }
                        }
                    },
                )
                continuation.invokeOnCancellation {
                    preloadStateLiveData?.removeObservers(lifecycleOwner)
                }
            }
        }
    }

    private fun createPreferenceItem(title: String, isLastItem: Boolean): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.layout_app_usage_preference_item, null, true).apply {
                findViewById<TextView>(R.id.tv_preference_title).text = title
                // The last row uses the bottom selector and replaces its bottom padding with
                // tabPadding; every other row uses the normal selector.
                if (isLastItem) {
                    background = resources.getDrawable(
                        R.drawable.mk_app_usage_bottom_preference_selector,
                    )
                    // 仅底部项增加下内边距
                    setPaddingRelative(paddingStart, paddingTop, paddingEnd, tabPadding)
                } else {
                    background = resources.getDrawable(
                        R.drawable.mk_app_usage_normal_preference_selector,
                    )
                }
            }
    }

    /**
     * 改变系统使用权限的显示状态
     */
    fun updatePreferenceVisibility() {
        // 0 为屏幕使用时间卡片
        if (getCardType() != 0 || llContentView.childCount < 2) {
            AppLogger.d(
                "BaseAppUsageCard", "changePreferenceItemState not screen usage card or content not has preference child"
            )
            return
        }
        // Child 0 is the content view, so child 1 is the first preference row. It shows only while
        // usage access is granted and is hidden with GONE otherwise. Non-screen cards, or a screen
        // card with fewer than two children, return before this.
        val screenPreference = llContentView.getChildAt(1)
        screenPreference?.let { pref ->
            val context = pref.context
            pref.visibility =
                if (UsageAccessChecker.hasPermission(context)) View.VISIBLE else View.GONE
        }
    }

    /**
     * 刷新 UI
     */
    override fun refreshUi(isNeedAnim: Boolean) {
        // 卡片名称
        tvCardName.text = getCardName()
        // 标题
        tvTitle.text = getTitle()
        // The fallback to now only feeds the formatter. The label is shown only when the data
        // carries a positive sync time, for example as 14:05 in HH:mm in the default time zone;
        // otherwise INVISIBLE keeps its space.
        val currentTimeMillis = System.currentTimeMillis()
        val lastSyncTime = usageData?.getLastSyncTime() ?: currentTimeMillis
        val simpleDateFormat = SimpleDateFormat("HH:mm")
        val syncStr = simpleDateFormat.format(lastSyncTime)
        if ((usageData?.getLastSyncTime() ?: 0L) > 0L) {
            tvUpdateTime.visibility = View.VISIBLE
            tvUpdateTime.text = context.resources.getString(R.string.app_usage_sync_time, syncStr)
        }else{
            tvUpdateTime.visibility = View.INVISIBLE
        }

        // 子标题
        getSubTitle().let {
            // A null subtitle hides the view with GONE and leaves the old text in place.
            tvSubTitle.visibility = if (it == null) View.GONE else View.VISIBLE
            if (it != null) {
                tvSubTitle.text = it
            }
        }

        usageData?.let {
            //有数据才进行ui刷新
            bindUsageData(it, isNeedAnim)
        }
    }

    /**
     * 子类型实现这个函数处理数据
     */
    abstract fun bindUsageData(usageData: T, isNeedAnim: Boolean)

    /**
     * 获取 Card 根布局
     */
    override fun getRootView(): View {
        // Throws if createView has not run yet, since rootView is lateinit.
        return rootView
    }

    override fun setDataListener(listener: (Int, UsageCardViewState) -> Unit) {
        cardListener = listener
    }

    abstract fun getPeriodNames():List<String>?

    override fun selectPeriod(way: Int) {
        // Does nothing before createView. Selecting a different tab runs the listener while it
        // still sees the old index, so it refreshes and calls onPeriodSelected before the index is
        // set here.
        if (this::tlPeriod.isInitialized) {
            tlPeriod.getTabAt(way)?.select()
            updateTabStyle(way, true)
            selectedTabIndex = way
        }
    }

    /**
     * A success reloads the data and stamps it with the new sync time; a failure is only logged,
     * and the current data stays.
     */
    private val syncCallback = object : SyncManager.Callback {
        override fun onSyncFailed(usageType: AppUsageType) {
            AppLogger.d("BaseAppUsageCard", "$usageType sync failed.")
        }

        override fun onSyncSuccess(usageType: AppUsageType, syncTime: Long) {
            AppLogger.d(
                "BaseAppUsageCard", "$usageType sync success, start reload data." + "syncTime:" + DateUtils.format(
                    syncTime
                )
            )
            loadData(syncTime)
        }
    }

}
