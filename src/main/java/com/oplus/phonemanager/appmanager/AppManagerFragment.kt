/*
 * Shows app-usage cards in a RecyclerView, using a ViewModel shared with the host activity.
 * onCreate registers a shortcut listener and builds the adapter. onViewCreated then creates the
 * cards and starts loading their data, and each card sends its state back into the ViewModel. The
 * first time getCardsReady emits true, setupList builds the list and may scroll to a section
 * chosen by the launch arguments. Exposure of cards and shortcuts is checked once one second after
 * setup and again whenever scrolling goes idle. onDestroy destroys the cards, resets
 * AppUsageManager and unregisters the listener, undoing what onCreate and onViewCreated set up.
 */
package com.oplus.phonemanager.appmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.COUILinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.avast.android.sdk.antivirus.partner.obfuscated.kx6
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.wl0
import com.avast.android.sdk.antivirus.partner.obfuscated.y74
import com.avast.android.sdk.antivirus.partner.obfuscated.z00
import com.coloros.phonemanager.R
import com.oplus.phonemanager.appmanager.appusage.core.AppUsageManager
import com.oplus.phonemanager.appmanager.appusage.model.UsageCardViewState
import com.oplus.phonemanager.appmanager.widget.AppUsageCard
import com.oplus.phonemanager.appmanager.widget.BaseAppUsageCard
import com.oplus.phonemanager.appmanager.widget.ScreenUsageCard
import com.oplus.phonemanager.appmanager.widget.UsageCard
import com.coloros.phonemanager.common.BaseApplication
import com.oplus.phonemanager.common.feature.FeatureOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * 应用使用情况界面
 */
class AppManagerFragment : z00() {
    /**
     * Obtained from the activity's ViewModelProvider in onCreate, so other fragments of the same
     * activity see the same instance.
     */
    private lateinit var viewModel: AppManagerViewModel            // 全局viewModel，共享数据
    private var recyclerView: RecyclerView? = null                 // 应用使用列表，本地使用
    private var layoutManager: COUILinearLayoutManager? = null
    private var adapter: AppUsageListAdapter? = null               // 数据适配器
    private var lastScrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Latest state reported by the scroll listener; the previous value is copied into
     * lastScrollState before it is overwritten.
     */
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    private val cards = mutableListOf<UsageCard<*>>()  // 卡片列表
    /**
     * Slots 0 to 2 are the three cards, slot 3 is the net shortcut and slot 4 is the battery
     * shortcut (footer). The array stays null until initCards, so exposure checks before that do
     * nothing.
     */
    private var cardExposureFlags: BooleanArray? = null              // 卡片曝光置位
    /**
     * Becomes true only after a successful scroll, so later setupList calls do not scroll again.
     */
    private var scrolledToTarget: Boolean = false                    //  是否已经滚动至指定位置

    /**
     * onResume reaches this fragment through a WeakReference, so its background work does not hold
     * the fragment strongly.
     */
    private val weakFragmentRef: y74<AppManagerFragment> = y74(WeakReference(this))

    /**
     * onViewCreated sets this to false because initCards has already loaded the data. The first
     * onResume after the view is created therefore skips the reload and sets the flag back to
     * true, and every later resume reloads.
     */
    private var shouldRefreshOnResume = true                       // 是否在onResume时刷新数据

    /**
     * Registered through wl0.a.a in onCreate and removed through wl0.a.c in onDestroy; it passes
     * the received type to the adapter's shortcut hide animation.
     */
    private val typeListener: wl0.a_2 = object : wl0.a_2 {
        override fun a(type: Int) {
            adapter?.playShortcutHideAnim(type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        viewModel =
            ViewModelProvider(requireActivity()).get(AppManagerViewModel::class.java)
        wl0.a.a(typeListener)
        // When there is no context the adapter stays null, and every later adapter?. call does
        // nothing.
        context?.let {
            adapter = AppUsageListAdapter(
                viewModel, it,
                arguments?.getInt("app_manager_update_num")
            )
        }
      }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_app_usage, container, false)
        recyclerView = view.findViewById(R.id.rv_app_usage)
        // Each time scrolling settles to idle, newly visible items are checked for exposure.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                lastScrollState = scrollState
                scrollState = newState
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkCardExposure()
                }
            }
        })
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        cards.forEach {
            it.onDestroy()
        }
        // The shared manager is reset when this fragment goes away.
        AppUsageManager.getInstance().reset()
        wl0.a.c(typeListener)
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) {
            loadCardData()
        } else {
            shouldRefreshOnResume = true
        }
        //获取最新的redDotNum
        weakFragmentRef.a { weak ->
            safeLaunch {
                // If the fragment has already been collected, get() returns null and nothing
                // happens.
                weak.get()?.let { fatherFragment ->
                    val redDotNum = fatherFragment.viewModel.getRedDotNum(BaseApplication.getAppContext())
                    u85.c("AppManagerFragment", "onResume,redDotNum: $redDotNum")
                    // 切回主线程更新列表
                    withContext(Dispatchers.Main) {
                        adapter?.updateRedDotNum(redDotNum)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading stays true until setupList clears it.
        AppUsageManager.getInstance().setLoading(true)
         initDataObserve()
        // Creating the cards needs viewLifecycleOwner, so it happens here, after the view exists.
        initCards()
        shouldRefreshOnResume = false
    }

    /**
     * 初始化observe
     */
    private fun initDataObserve() {
        // This observer runs once: after the first true value, setupList runs and the observers
        // are removed, so the list is built only one time per view.
        viewModel.getCardsReady().observe(viewLifecycleOwner) {
            if (it == true) {
                cards.forEach { card ->
                    if (viewModel.getCardStates()[card.getCardType()] == UsageCardViewState.STATE_UNAVAILABLE) {
                        u85.k("AppManagerFragment", "card state unavailable: ${card.getCardType()}")
                        card.loadData()
                    }
                }
                setupList()
                viewModel.getCardsReady().removeObservers(viewLifecycleOwner)
            }
        }

        //增加同步完成观察，同步完成后，再进行刷新卡片
        AppUsageManager.getInstance().firstSyncNotified.observe(viewLifecycleOwner) {
            if (it) {
                u85.c("AppManagerFragment", "need refresh card")
                loadCardData()
            }
        }
    }

    /**
     * 获取ViewLifecycleOwner，view为空或出现异常时返回null
     */
    private fun getSafeViewLifecycleOwner(): LifecycleOwner? {
        // viewLifecycleOwner throws IllegalStateException when there is no view; the exception is
        // caught here and turned into null.
        return try {
            if (view == null) {
                u85.g("AppManagerFragment", "getSafeViewLifeCycleOwner view is null")
                null
            } else {
                viewLifecycleOwner
            }
        } catch (e: Throwable) {
            u85.g("AppManagerFragment", "getSafeViewLifeCycleOwner error ${e.message}")
            null
        }
    }

    /**
     * 列表适配器及布局管理器
     */
    private fun setupList() {
        // Each card builds and fills its view before the adapter receives the card list.
        cards.forEach {
            it.createView()
            it.refreshUi()
        }
        layoutManager = COUILinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        adapter?.setData(cards)
        recyclerView?.adapter = adapter
        AppUsageManager.getInstance().setLoading(false)

        if (scrolledToTarget.not()) {
            scheduleScrollToPosition(arguments)
        }
        // The 1000 ms delay gives the new list time to lay out before the first exposure check.
        recyclerView?.postDelayed(
            {
                checkCardExposure()
            }, 1000
        )
    }

    /**
     * 在viewLifecycleOwner的协程作用域中异步执行，捕获异常
     */
    private fun safeLaunch(block: suspend () -> Unit) {
        try {
            // The block runs on IO and is cancelled with the view lifecycle. With no owner it is
            // silently skipped.
            getSafeViewLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                block()
            }
        } catch (e: Throwable) {
            u85.g("AppManagerFragment", "safeLaunch error $e")
        }
    }

    /**
     * 接受布局或者其他界面通知进入自动滚动至对应产品布局
     */
    fun scheduleScrollToPosition(arguments: Bundle?) {
        // The 50 ms delay lets the adapter place its items before the position is looked up.
        recyclerView?.postDelayed(
            {
                scrollToEnterPosition(arguments)
            }, 50
        )
    }

    /**
     * 根据通知或其他页面跳转至指定布局回调
     */
    private fun scrollToEnterPosition(arguments: Bundle?) {
        arguments?.let {
            val enterFrom = it.getString("enter_from")
            val enterFromApp = it.getString("key_enter_app_manager_from")
            // Net-usage entry points map to the second widget, battery entry points to the third,
            // and the weekly notification to the first. For example, enter_from
            // "launch_shortcut_battery_usage" gives getThirdWidgetPosition().
            val position = when {
                enterFromApp == "net_usage_notification" ||
                    enterFrom in listOf(
                        "toolbar_notification",
                        "clear_boost_compose_widget",
                        "quickcard_net_usage_daily",
                        "quickcard_net_usage_combine_daily",
                        "quickcard_net_usage_month",
                        "quickcard_net_usage_combine_month",
                        "launch_shortcut_net_usage"
                    ) -> {
                    adapter?.getSecondWidgetPosition() ?: -1
                }
                enterFromApp == "battery_usage_notification" ||
                    enterFrom == "launch_shortcut_battery_usage" -> {
                    adapter?.getThirdWidgetPosition() ?: -1
                }
                enterFromApp == "weekly_notification" -> {
                   adapter?.getFirstWidgetPosition() ?: -1
                }
                else -> {
                    -1
                }
            }
            // The position is -1 when nothing matches or the adapter is null; then no scroll
            // happens and scrolledToTarget stays false, so a later setupList can try again.
            if (position >= 0) {
                u85.c("AppManagerFragment", "[scrollToPosition] from: $enterFrom $enterFromApp; position: $position")
                recyclerView?.smoothScrollToPosition(position)

                // The weekly notification selects period 1 on both app and screen cards.
                if (enterFromApp == "weekly_notification") {
                    cards.forEach {
                        if (it is AppUsageCard<*>) it.selectPeriod(1)
                        if (it is ScreenUsageCard) it.selectPeriod(1)
                    }
                }
                // Daily quick cards select period 0 on app cards, and monthly quick cards select
                // period 2.
                when (enterFrom) {
                    "quickcard_net_usage_combine_daily",
                    "quickcard_net_usage_daily" -> {
                        cards.forEach {
                            if (it is AppUsageCard<*>) it.selectPeriod(0)
                        }
                    }
                    "quickcard_net_usage_combine_month",
                    "quickcard_net_usage_month" -> {
                        cards.forEach {
                            if (it is AppUsageCard<*>) it.selectPeriod(2)
                        }
                    }
                }
                scrolledToTarget = true
            }
        }
    }

    /**
     * 可见卡片及快捷方式曝光上报，每项只上报一次
     */
    private fun checkCardExposure() {
        // The range runs from the first visible item to the last completely visible one, for
        // example 0..2. If no item is fully visible the end is -1, the range is empty and nothing
        // is reported. If the layout manager is not a LinearLayoutManager, the range is 0..0.
        val visibleRange = (recyclerView?.layoutManager as? LinearLayoutManager)?.run {
            findFirstVisibleItemPosition() .. findLastCompletelyVisibleItemPosition()
        } ?: 0 .. 0
        // Each slot is reported once per cards list: the flag must still be false, and it is set
        // after reporting.
        adapter?.getFirstWidgetPosition()?.takeIf { it in visibleRange }?.let {
            cardExposureFlags?.run {
                if (getOrNull(0) == false) {
                    cards.getOrNull(0)?.reportExposure()
                    this[0] = true
                }
            }
        }
        adapter?.getSecondWidgetPosition()?.takeIf { it in visibleRange }?.let {
            cardExposureFlags?.run {
                if (getOrNull(1) == false) {
                    cards.getOrNull(1)?.reportExposure()
                    this[1] = true
                }
            }
        }
        adapter?.getThirdWidgetPosition()?.takeIf { it in visibleRange }?.let {
            cardExposureFlags?.run {
                if (getOrNull(2) == false) {
                    cards.getOrNull(2)?.reportExposure()
                    this[2] = true
                }
            }
        }
        // The net shortcut is only reported while the ViewModel says it has no net shortcut.
        if (viewModel.hasNetShortcut().not()) {
            adapter?.getNetShortcutPosition()?.takeIf { it in visibleRange }?.let {
                cardExposureFlags?.run {
                    if (getOrNull(3) == false) {
                        reportShortcutExposure(true)
                        this[3] = true
                    }
                }
            }
        }
        if (viewModel.hasBatteryShortcut().not()) {
            // The footer position stands for the battery shortcut entry.
            adapter?.getFooterPosition()?.takeIf { it in visibleRange }?.let {
                cardExposureFlags?.run {
                    if (getOrNull(4) == false) {
                        reportShortcutExposure(false)
                        this[4] = true
                    }
                }
            }
        }
    }

    private fun loadCardData() {
        // Card states are initialised for the visible types before any card reports.
        viewModel.initCardStates(visibleCardTypes)
        cards.forEach {
            // Every call sets the listener again, so each card keeps a single listener that
            // forwards into the ViewModel.
            it.setDataListener { type, state ->
                u85.c("AppManagerFragment", "AppUsageCard: $type, state: $state")
                viewModel.updateCardState(type, state)
            }
            it.loadData()
        }
    }

    /**
     * 快捷方式曝光上报
     */
    private fun reportShortcutExposure(isNetShortcutExposure: Boolean) {
        u85.c("AppManagerFragment", "shortcut exposure; is net shortcut exposure: $isNetShortcutExposure")
        val eventId = if (isNetShortcutExposure) {
            "shortcut_net_usage_exposure_in_page"
        } else {
            "shortcut_battery_usage_exposure_in_page"
        }
        // The chosen event id and the count 1 are passed to kx6.h0 with the application context.
        kx6.h0(BaseApplication.getAppContext(), eventId, 1)
    }

    private fun initCards() {
        // Cards from an earlier view are destroyed before new ones are created.
        cards.forEach {
            it.onDestroy()
        }
        cards.clear()
        visibleCardTypes.map {
            // Cards are created in the order of visibleCardTypes, so a card's index matches its
            // exposure slot 0 to 2.
            BaseAppUsageCard.Factory.createCard(requireContext(), lifecycle, viewLifecycleOwner, it)
        }.let(cards::addAll)
        // New flags mean exposure is reported again for each new view.
        cardExposureFlags = BooleanArray(5)
        loadCardData()
    }

    companion object {
        /**
         * Computed once when the companion object loads: two card types when the battery card is
         * disabled, otherwise three.
         */
        private val visibleCardTypes: IntArray =
            if (FeatureOption.isBatteryCardDisabled()) {
                intArrayOf(0, 1)
            } else {
                intArrayOf(0, 1, 2)
            }
    }
}
