/*
 * Shows per-app usage lists, switched between two lists by a pair of day and week chips.
 * initContentView sets the layout and registers a callback that applies top padding and then posts
 * initView. initView binds the chips, the recycler and the loading and empty views, then observes
 * the LiveData from AppUsageManager. The first emission whose first list is non-empty is stored,
 * shown and ends the observation. onResume and onPause post the entry value 4 to a shared
 * EntryInfoViewModel so other screens can see this page as current or pending.
 */
package com.oplus.phonemanager.appmanager

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager

import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.w94
import com.avast.android.sdk.antivirus.partner.obfuscated.xh
import com.avast.android.sdk.antivirus.partner.obfuscated.zd0
import com.avast.android.sdk.antivirus.partner.obfuscated.zq
import com.coloros.phonemanager.R
import com.coui.appcompat.chip.COUIChip
import com.coui.appcompat.emptyview.COUIEmptyStateView
import com.coui.appcompat.grid.COUIPercentWidthFrameLayout
import com.oplus.phonemanager.appmanager.appusage.core.AppUsageManager
import com.oplus.phonemanager.common.utils.DataInjectorUtils
import com.oplus.phonemanager.common.viewmodel.EntryInfoViewModel
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity

import kotlin.Triple

class AppUsageDetailActivity : BaseUserStatementActivity() {
    /**
     * initView is reached through a posted callback; once this flag is set, any later call returns
     * early so chip listeners and the LiveData observer are not registered twice.
     */
    private var initialized = false
    private var dayChip: COUIChip? = null
    private var weekChip: COUIChip? = null
    private var contentLayout: COUIPercentWidthFrameLayout? = null
    private var recyclerView: COUIRecyclerView? = null
    private var adapter: zq? = null
    private var emptyStateView: COUIEmptyStateView? = null
    private var emptyViewLayout: ConstraintLayout? = null
    /**
     * Index 0 feeds the day chip and index 1 feeds the week chip. It stays null until the observer
     * accepts data, so checking a chip before then shows the empty state.
     */
    private var usageLists: Array<List<Triple<Bitmap, String, Long>>>? = null
    private var loadingLayout: ConstraintLayout? = null
    private var loader: w94? = null
    /**
     * Reset to 0 when data arrives; the chip listeners pick their index directly and never update
     * this.
     */
    private var selectedIndex: Int = 0

    private fun initView() {
        if (this.initialized) {
            u85.c("AppUsageDetailActivityTAG", "already init, return")
            return
        }
        this.initialized = true
        val contentView = findViewById<FrameLayout>(R.id.content)
        // Registers handlers on the R.id.content view, the same id initContentView already
        // handled, but this time without re-posting initView.
        xh.b(
            this,
            { top: Int -> contentView.setPadding(0, top, 0, 0) },
            { v: View? -> this.onBackPressed() })
        this.dayChip = findViewById<COUIChip?>(R.id.chip_day)
        this.weekChip = findViewById<COUIChip?>(R.id.chip_week)
        this.emptyStateView = findViewById<COUIEmptyStateView?>(R.id.common_empty_state_view)
        this.emptyViewLayout = findViewById<ConstraintLayout?>(R.id.empty_view_layout)
        zd0.b(this.emptyStateView, false)
        this.loadingLayout = findViewById<ConstraintLayout?>(R.id.loading_layout)
        // a() is also called next to hiding loadingLayout in showEmptyState and in the data path,
        // so the loader starts in that same state.
        this.loader = w94()
        this.loader!!.c(this)
        this.loader!!.a()

        // The chips act as a radio pair: checking one unchecks the other, and an uncheck event
        // changes nothing. getOrNull means a one-element array gives null for the week chip.
        dayChip?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                weekChip?.setChecked(false)
                // An array of size 0 falls through to the empty state, the same as null.
                if (usageLists != null && usageLists!!.size > 0) {
                    adapter?.n(usageLists?.getOrNull(0))
                } else {
                    showEmptyState()
                }
            }
        })
        weekChip?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                dayChip?.setChecked(false)
                if (usageLists != null && usageLists!!.size > 0) {
                    adapter?.n(usageLists?.getOrNull(1))
                } else {
                    showEmptyState()
                }
            }
        })

        adapter = zq(this)
        recyclerView = findViewById<COUIRecyclerView>(R.id.rv_app_usage)
            .apply {
                layoutManager = LinearLayoutManager(this@AppUsageDetailActivity)
                zd0.b(this, false)
                addItemDecoration(COUIRecyclerView.b(context))
                adapter = this@AppUsageDetailActivity.adapter
            }

        // 首次刷新需显示 loading 状态
        val isFirstSync = mm6.b(this, "is_first_sync", true)!!
        if (isFirstSync) {
            // 隐藏其他部分
            recyclerView?.visibility = View.GONE
            emptyViewLayout?.visibility = View.GONE
            loadingLayout?.visibility = View.VISIBLE
            loader?.e()
        }

        val instance = AppUsageManager.getInstance()

        val usageLists = instance.getAppUsageLiveData()

        // Accepts data only when the manager's current value has a non-empty first list, not just
        // a non-empty array. For example, [[], [a, b]] is rejected, so the week data is not kept
        // and the empty-state branch runs instead.
        usageLists.observe(this) { lists: Array<List<Triple<Bitmap, String, Long>>>? ->
            runOnUiThread {
                if (lists != null && lists.size > 0) {
                    val instance1 = AppUsageManager.getInstance()
                    val listusageLists = instance1.getAppUsageLiveData().value
                    val firstList = listusageLists?.getOrNull(0)
                    if (firstList != null && firstList.isNotEmpty()) {
                        this.usageLists = lists
                        // 有数据时隐藏空状态和加载状态，显示列表
                        this.emptyViewLayout?.visibility = View.GONE
                        this.emptyStateView?.b()
                        this.loadingLayout?.visibility = View.GONE
                        this.loader?.a() // 确保 loader 隐藏

                        this.recyclerView?.visibility = View.VISIBLE
                        this.adapter?.let { adapter ->
                            this.selectedIndex = 0
                            // The day list is always shown first, but the chips' checked state is
                            // not changed here.
                            adapter.n(lists[this.selectedIndex])
                        }
                        // Only the first accepted emission is shown; later updates to the LiveData
                        // no longer reach this screen.
                        instance1.getAppUsageLiveData().removeObservers(this)
                        return@runOnUiThread
                    }
                }
                // 非首次刷新时才显示空状态视图
                if (!mm6.b(this, "is_first_sync", true)) {
                    showEmptyState()
                }
            }
        }
    }

    /**
     * Hides loading and the list, shows the empty layout and calls h() on the empty-state view,
     * the counterpart of the b() call made when data is shown.
     */
    private fun showEmptyState() {
        loadingLayout?.visibility = View.GONE
        loader?.a() // 确保 loader 隐藏
        recyclerView?.visibility = View.GONE
        emptyViewLayout?.visibility = View.VISIBLE
        emptyStateView?.h()
    }

    /**
     * The up arrow is shown only when the activity is not embedded. refreshEmbeddingState runs
     * first so isEmbedded reflects the current state.
     */
    private fun updateHomeAsUp() {
        refreshEmbeddingState()
        u85.c("AppUsageDetailActivityTAG", "updateDisplayHomeAsUpEnabled() embedding=" + this.isEmbedded())
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isEmbedded())
        }
    }

    /**
     * 重写 initContentView() 以便通过 setContentView 设定 Activity 的布局文件
     */
    override fun initContentView() {
        setContentView(R.layout.activity_app_usage_detail)
        this.contentLayout =
            findViewById<COUIPercentWidthFrameLayout?>(R.id.content)
        this.contentLayout?.apply {
            xh.b(
                this@AppUsageDetailActivity,
                { top: Int ->
                    this.setPadding(0, top, 0, 0)
                    // initView is posted, not called, so it runs after the padding callback
                    // returns; the initialized flag guards against repeated callbacks.
                    this.post { initView() }
                },
                { v: View? -> this@AppUsageDetailActivity.onBackPressed() })
        }

        updateHomeAsUp()
        // Reuses the embedding state refreshed by updateHomeAsUp just above, so the layout and the
        // action bar agree.
        this.contentLayout?.setIsParentChildHierarchy(this.isEmbedded())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can change whether the activity is embedded, so the up arrow is
        // recomputed.
        updateHomeAsUp()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the stored lists, which hold bitmaps, when the activity is destroyed.
        if (usageLists != null) {
            usageLists = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks entry 4 as current, and clears a pending entry of 4 back to 0 only when the
        // pending value is exactly 4.
        val viewModel = DataInjectorUtils.getViewModel("main_entry_summary")
        val entryInfoViewModel = viewModel as? EntryInfoViewModel
        if (entryInfoViewModel != null) {
            entryInfoViewModel.getCurrentEntry().postValue(4)
            val position: Int? = entryInfoViewModel.getPendingEntry().value
            if (position != null && position == 4) {
                entryInfoViewModel.getPendingEntry().postValue(0)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Sets the pending entry to 4 on pause; the next onResume of this activity clears it
        // again.
        val viewModel = DataInjectorUtils.getViewModel("main_entry_summary")
        val entryInfoViewModel = viewModel as? EntryInfoViewModel
        if (entryInfoViewModel != null) {
            entryInfoViewModel.getPendingEntry()
                ?.postValue(4)
        }
    }

    companion object
}
