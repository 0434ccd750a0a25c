/*
 * Shows a batch-uninstall screen: an app list fed by AppUninstallViewModel and the
 * AppUninstallClear singleton, with sort and filter drop-down panels, a dimming mask, a select-all
 * checkbox and a bottom remove action. UI state lives in the view model's LiveData. Click handlers
 * mostly write values such as sortPanelVisible, filterPanelVisible, maskVisible or
 * uninstallNoticeVisible, and observers registered in onCreate turn each value into animations,
 * chip states or dialogs. Removal runs from the bottom navigation item to a confirmation dialog,
 * then to a non-cancelable progress dialog driven by the uninstalling value.
 */
package com.coloros.phonemanager.clear.appuninstall.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager

import com.coloros.phonemanager.clear.R
import com.coloros.phonemanager.clear.appuninstall.AppUninstallClear
import com.coloros.phonemanager.clear.appuninstall.model.AppInfo
import com.coloros.phonemanager.clear.appuninstall.model.BatchAppInfoHolder
import com.coloros.phonemanager.clear.appuninstall.viewmodel.AppUninstallViewModel
import com.coloros.phonemanager.clear.sceneclean.SceneCleanHelper
import com.coloros.phonemanager.common.BaseApplication
import com.coloros.phonemanager.common.log.AppLogger
import com.coloros.phonemanager.common.util.ViewMeasureHelper
import com.coloros.phonemanager.common.widget.BaseActivity
import com.coui.appcompat.a.g
import com.coui.appcompat.chip.COUIChip
import com.coui.appcompat.dialog.app.a_2
import com.coui.appcompat.dialog.app.c_2
import com.coui.appcompat.widget.COUICheckBox
import com.coui.appcompat.widget.navigation.COUINavigationView
import com.coui.appcompat.toolbar.COUIToolbar

/**
 * Serves as its own bottom-navigation listener; findViews registers it on the navigation view.
 */
class AppBatchUninstallActivity : BaseActivity(), COUINavigationView.OnNavigationItemSelectedListener {

    companion object {
        private const val TAG = "AppBatchUninstallActivity"
        /**
         * Intent extra key read by applyDefaultFilter; its int value is handed to loadApps as the
         * starting filter.
         */
        private const val DEFAULT_FILTER_VALUE = "default_filter"
    }

    private lateinit var viewModel: AppUninstallViewModel

    private lateinit var contentView: View
    private lateinit var emptyView: View
    private lateinit var toolbar: COUIToolbar
    private lateinit var rvApp: COUIRecyclerView
    private lateinit var llPanel: LinearLayout
    private lateinit var clAppListContent: ConstraintLayout

    //多选相关控件
    private var checkBoxAll: COUICheckBox? = null
    /**
     * First item of the bottom navigation menu, set in findViews; onTitleChanged enables it only
     * while at least one app is selected.
     */
    private lateinit var removeMenuItem: MenuItem

    //筛选排序panel相关的View
    private lateinit var llSort: LinearLayout
    private lateinit var tvSort: TextView
    private lateinit var ivSort: ImageView
    private lateinit var llFilter: LinearLayout
    private lateinit var tvFilter: TextView
    private lateinit var ivFilter: ImageView
    private lateinit var filterPanel: View
    private lateinit var tvFilterAll: COUIChip
    private lateinit var tvFilterSixMonth: COUIChip
    private lateinit var tvFilterThreeMonth: COUIChip
    private lateinit var tvFilterOneMonth: COUIChip
    private lateinit var sortPanel: View
    private lateinit var tvSortFrequency: COUIChip
    private lateinit var tvSortSize: COUIChip
    private lateinit var mask: View

    // 空页面
    private lateinit var emptyImageView: ImageView
    private lateinit var emptyTextView: TextView

    //adapter
    private var adapter: AppUninstallAdapter? = null

    /**
     * Taken from the singleton in setupRecyclerView; when the singleton returns null it stays null
     * and the adapter is built later from the first non-empty list.
     */
    private var batchAppInfo: BatchAppInfoHolder? = null

    // 卸载确认弹窗
    private var uninstallDialog: a_2? = null

    // 卸载中弹窗
    private var rotatingDialog: c_2? = null

    /**
     * Order matters: findViews fills the lateinit views that every later step reads, observers are
     * registered before applyDefaultFilter asks for a load, and setupRecyclerView may build the
     * adapter from the singleton before any list value arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_app_uninstall)
        // Scoped to this activity, so the same view model outlives configuration changes;
        // NewInstanceFactory builds it through its no-argument constructor.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(AppUninstallViewModel::class.java)
        findViews()
        setupToolbar()
        observeMaskVisibility()
        initEmptyView()
        bindObservers()
        setupRecyclerView()
        applyDefaultFilter()
    }

    /**
     * Picks the first load. With the extra present its int becomes the filter, e.g. 3 loads with
     * filter 3. A value of -1, or an extra that getIntExtra cannot read as an int and so falls
     * back to -1, skips loading entirely. Without the extra, loadApps runs with its own default.
     */
    private fun applyDefaultFilter() {
        if (intent.hasExtra(DEFAULT_FILTER_VALUE)) {
            val defaultFilter = intent.getIntExtra(DEFAULT_FILTER_VALUE, -1)
            AppLogger.i(TAG, "DEFAULT_FILTER = $defaultFilter")
            if (defaultFilter == -1) {
                return
            }
            viewModel.loadApps(this, defaultFilter)
        } else {
            viewModel.loadApps(this)
        }
    }

    private fun setupRecyclerView() {
        rvApp.layoutManager = LinearLayoutManager(this)
        // LiveData delivers values only once the activity is started, so the adapter built just
        // below from the singleton is in place before onListChanged first runs.
        viewModel.batchAppInfoList.observe(this) { onListChanged(it) }
        batchAppInfo = AppUninstallClear.getInstance().getBatchAppInfo()?.also {
            adapter = AppUninstallAdapter(this, it.getAppInfoList(), viewModel).apply {
                // Stable ids let RecyclerView keep rows matched across the full redraws that
                // onListChanged triggers.
                setHasStableIds(true)
            }
            rvApp.adapter = adapter
        }
    }

    /**
     * Handles each list value from the view model. A non-empty list shows panel and list and
     * either creates the adapter or pushes the list into the existing one and redraws every row.
     * An empty or null list goes to the empty page.
     */
    private fun onListChanged(list: List<AppInfo>?) {
        if (!list.isNullOrEmpty()) {
            llPanel.visibility = View.VISIBLE
            rvApp.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            if (adapter == null) {
                adapter = AppUninstallAdapter(this, list, viewModel).apply {
                    setHasStableIds(true)
                }
                rvApp.adapter = adapter
            } else {
                adapter?.let { ad ->
                    AppLogger.i(TAG, "begin update list")
                    ad.updateList(list)
                    ad.notifyDataSetChanged()
                }
            }
        } else {
            // True only when the singleton's list has size 0; a missing holder or list gives
            // false. E.g. 0 apps left after filtering but 20 apps overall gives false, so
            // showEmptyView keeps the sort/filter panel visible.
            val allAppEmpty = (AppUninstallClear.getInstance().getBatchAppInfo()?.getAppInfoList()?.size == 0)
            showEmptyView(allAppEmpty)
        }
    }

    private fun setupToolbar() {
        // Drops any items already in the toolbar menu before it becomes the action bar;
        // onCreateOptionsMenu inflates the menu this screen uses.
        toolbar.menu.clear()
        toolbar.setIsTitleCenterStyle(false)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Pads the content by the measured toolbar height so the list starts below the toolbar.
        ViewMeasureHelper.measureToolbarHeight(this, object : ViewMeasureHelper.OnMeasuredListener {
            override fun onMeasured(height: Int) {
                contentView.setPadding(0, height, 0, 0)
            }
        })
        viewModel.title.observe(this) { onTitleChanged(it) }
        viewModel.subtitle.observe(this) { onSubtitleChanged(it) }
    }

    /**
     * Besides setting the title, each title update re-derives the select-all state and whether the
     * remove action is enabled.
     */
    private fun onTitleChanged(title: String?) {
        toolbar.title = title
        AppLogger.i(
            TAG,
            "mBatchAppInfoList size = ${viewModel.batchAppInfoList.value?.size} , mSelectedAppInfoList = ${viewModel.selectedAppInfoList.size}"
        )
        // State 2 only when the list is non-empty and every entry is selected, e.g. 5 of 5; 4 of 5
        // or an empty list gives 0. checkBoxAll is null until onCreateOptionsMenu runs, and that
        // method repeats the same check.
        if (!viewModel.batchAppInfoList.value.isNullOrEmpty() &&
            viewModel.batchAppInfoList.value?.size == viewModel.selectedAppInfoList.size
        ) {
            checkBoxAll?.state = 2
        } else {
            checkBoxAll?.state = 0
        }
        //刷新删除按钮
        removeMenuItem.isEnabled = viewModel.selectedAppInfoList.size != 0
    }

    private fun onSubtitleChanged(subtitle: String?) {
        toolbar.subtitle = subtitle
    }

    private fun bindObservers() {
        observeSortPanel()
        observeFilterPanel()
        observeUninstallState()
    }

    private fun observeUninstallState() {
        // uninstallNoticeVisible drives the confirmation dialog; the dialog's handlers write false
        // back to it, and this observer then dismisses the dialog.
        viewModel.uninstallNoticeVisible.observe(this) { isUninstalling ->
            if (isUninstalling) {
                showUninstallDialog()
            } else {
                dismissUninstallDialog()
            }
        }
        // uninstalling drives the progress dialog; when it turns false the dialog is dismissed and
        // the "appuninstall" scene state is set to false through SceneCleanHelper.
        viewModel.uninstalling.observe(this) { showNotice ->
            if (showNotice) {
                showRotatingDialog()
            } else {
                dismissRotatingDialog()
                SceneCleanHelper.getInstance(BaseApplication.getAppContext())
                    .updateSceneState("appuninstall", false)
            }
        }
    }

    /**
     * Returns early while a dialog is already showing, so repeated true values never stack a
     * second confirmation.
     */
    fun showUninstallDialog() {
        if (uninstallDialog?.isShowing == true) {
            AppLogger.i(TAG, "mUninstallNoticeDialog isShowing")
            return
        }
        uninstallDialog = a_2.a_3(this).apply {
            f(1)
            b(getString(R.string.clear_os_uninstall_uninstall_dialog_title_string))
            // The handler given the uninstall label hides the notice first, then calls
            // startUninstall and onUninstallConfirmed, in that order.
            c(getString(R.string.clear_os_uninstall_dialog_uninstall_string)) { _, _ ->
                viewModel.uninstallNoticeVisible.value = false
                viewModel.startUninstall(this@AppBatchUninstallActivity)
                viewModel.onUninstallConfirmed(this@AppBatchUninstallActivity)
            }
            b(getString(R.string.clear_os_uninstall_dialog_cancel_string)) { _, _ ->
                viewModel.uninstallNoticeVisible.value = false
            }
            // Releasing the back key resets uninstallNoticeVisible; returning false leaves the key
            // to the dialog's own handling.
            a(DialogInterface.OnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    viewModel.uninstallNoticeVisible.value = false
                }
                return@OnKeyListener false
            })
        }.a().apply {
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    private fun dismissUninstallDialog() {
        if (uninstallDialog?.isShowing == true) {
            uninstallDialog?.dismiss()
        }
    }

    /**
     * Shows the progress dialog at most once. It cannot be cancelled by back or an outside touch,
     * so only a false uninstalling value closes it.
     */
    private fun showRotatingDialog() {
        if (rotatingDialog?.isShowing == true) {
            AppLogger.i(TAG, "mRotatingDialog isShowing")
            return
        }
        rotatingDialog = c_2(this).apply {
            setTitle(getString(R.string.common_uninstalling))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    private fun dismissRotatingDialog() {
        if (rotatingDialog?.isShowing == true) {
            rotatingDialog?.dismiss()
        }
    }

    private fun observeMaskVisibility() {
        viewModel.maskVisible.observe(this) { show ->
            val fromAlpha = if (show) 0f else 1f
            val toAlpha = 1 - fromAlpha
            val animDuration = if (show) 250L else 150L
            val pathInterpolator = PathInterpolator(0.1f, 0f, 0.9f, 1f)
            // Made visible before either fade so a hide can be seen. The end listener then sets
            // the final visibility, which is GONE after a hide.
            mask.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(mask, "alpha", fromAlpha, toAlpha).apply {
                // Auto-cancel stops a still-running alpha animation on the mask when a new one
                // starts, so a quick toggle does not leave two fades running at once.
                setAutoCancel(true)
                setDuration(animDuration)
                interpolator = pathInterpolator
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        super.onAnimationEnd(animation, isReverse)
                        mask.visibility = if (show) View.VISIBLE else View.GONE
                    }
                })
                start()
            }
            // fade the select-all checkbox opposite to the mask
            val box = checkBoxAll
            // Runs only when the box's visibility equals show. A visible box fades 1 to 0 as the
            // mask appears and ends GONE; a hidden box fades 0 to 1 as the mask goes and ends
            // VISIBLE. In the other cases the box is already in its end state.
            if (box != null && (box.visibility == View.VISIBLE) == show) {
                box.visibility = View.VISIBLE
                ObjectAnimator.ofFloat(box, "alpha", toAlpha, fromAlpha).apply {
                    setAutoCancel(true)
                    setDuration(animDuration)
                    interpolator = pathInterpolator
                    addListener(CheckBoxFadeListener(box, show, toAlpha, fromAlpha, animDuration, pathInterpolator))
                    start()
                }
            }
        }
        // Tapping the mask closes whichever panel is open and hides the mask.
        mask.setOnClickListener {
            if (viewModel.sortPanelVisible.value == true) {
                viewModel.sortPanelVisible.value = false
            }
            if (viewModel.filterPanelVisible.value == true) {
                viewModel.filterPanelVisible.value = false
            }
            viewModel.maskVisible.value = false
        }
    }

    private fun initEmptyView() {
        emptyTextView.text = getString(R.string.clear_no_application)
        emptyImageView.setImageDrawable(getDrawable(R.drawable.ic_empty))
    }

    private fun observeSortPanel() {
        viewModel.sortPanelVisible.observe(this) { show ->
            if (show) {
                sortPanel.visibility = View.VISIBLE
                // Posted so the panel is laid out and its height is real. It then slides down from
                // one panel-height above its resting place.
                sortPanel.post {
                    ObjectAnimator.ofFloat(sortPanel, "translationY", -sortPanel.height.toFloat(), 0f).apply {
                        setAutoCancel(true)
                        setInterpolator(PathInterpolator(0f, 0f, 0.15f, 1f))
                        setDuration(250)
                        start()
                    }
                }
                tvSort.apply {
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setTextColor(getColor(R.color.black_alpha_85))
                }
                rotateArrow(ivSort, true)
                // When g.a returns true, the page and list get separate backgrounds while the
                // panel is open. Closing restores only the page background.
                if (g.a(this@AppBatchUninstallActivity)) {
                    contentView.setBackgroundColor(resources.getColor(R.color.uninstall_panel_bg_dark_mode))
                    rvApp.setBackgroundColor(resources.getColor(R.color.coui_window_background))
                }
            } else {
                sortPanel.post {
                    ObjectAnimator.ofFloat(sortPanel, "translationY", 0f, -sortPanel.height.toFloat()).apply {
                        setAutoCancel(true)
                        interpolator = PathInterpolator(0.3f, 0f, 1f, 1f)
                        setDuration(250)
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // The value is read again when the slide ends, so reopening during
                                // the 250 ms slide-up does not leave the panel GONE.
                                if (viewModel.sortPanelVisible.value == false) {
                                    sortPanel.visibility = View.GONE
                                }
                            }
                        })
                        start()
                    }
                }
                tvSort.apply {
                    setTypeface(Typeface.DEFAULT)
                    setTextColor(getColor(R.color.black_alpha_55))
                }
                rotateArrow(ivSort, false)
                if (g.a(this@AppBatchUninstallActivity)) {
                    contentView.setBackgroundColor(resources.getColor(R.color.coui_window_background))
                }
            }
        }
        // Toggles the sort panel. Closing also hides the mask. Opening first closes the filter
        // panel and sets the mask only when it reads false, so switching panels keeps the mask
        // without restarting its fade.
        llSort.setOnClickListener {
            if (viewModel.sortPanelVisible.value == true) {
                viewModel.sortPanelVisible.value = false
                viewModel.maskVisible.value = false
            } else {
                if (viewModel.filterPanelVisible.value == true) {
                    viewModel.filterPanelVisible.value = false
                }
                viewModel.sortPanelVisible.value = true
                if (viewModel.maskVisible.value == false) {
                    viewModel.maskVisible.value = true
                }
            }
        }
        viewModel.sortType.observe(this) { updateSortChips(it) }
        // The chip is checked at once. The sortType observer then clears both chips and re-checks
        // the one for the new value; 1 is frequency and 2 is size, as in updateSortChips. Each
        // chip also scrolls the list back to the top.
        tvSortFrequency.setOnClickListener {
            tvSortFrequency.setChecked(true)
            viewModel.changeSortType(1)
            rvApp.smoothScrollToPosition(0)
        }
        tvSortSize.setOnClickListener {
            tvSortSize.setChecked(true)
            viewModel.changeSortType(2)
            rvApp.smoothScrollToPosition(0)
        }
    }

    private fun observeFilterPanel() {
        // Same slide, label, arrow and background handling as the sort panel, applied to the
        // filter panel.
        viewModel.filterPanelVisible.observe(this) { show ->
            if (show) {
                filterPanel.visibility = View.VISIBLE
                filterPanel.post {
                    ObjectAnimator.ofFloat(filterPanel, "translationY", -filterPanel.height.toFloat(), 0f).apply {
                        setAutoCancel(true)
                        setInterpolator(PathInterpolator(0f, 0f, 0.15f, 1f))
                        setDuration(250)
                        start()
                    }
                }
                tvFilter.apply {
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setTextColor(getColor(R.color.black_alpha_85))
                }
                rotateArrow(ivFilter, true)
                if (g.a(this@AppBatchUninstallActivity)) {
                    contentView.setBackgroundColor(resources.getColor(R.color.uninstall_panel_bg_dark_mode))
                    rvApp.setBackgroundColor(resources.getColor(R.color.coui_window_background))
                }
            } else {
                filterPanel.post {
                    ObjectAnimator.ofFloat(filterPanel, "translationY", 0f, -filterPanel.height.toFloat()).apply {
                        setAutoCancel(true)
                        interpolator = PathInterpolator(0.3f, 0f, 1f, 1f)
                        setDuration(250)
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // Read again when the slide ends, as for the sort panel, so a
                                // quick reopen keeps the panel visible.
                                if (viewModel.filterPanelVisible.value == false) {
                                    filterPanel.visibility = View.GONE
                                }
                            }
                        })
                        start()
                    }
                }
                tvFilter.apply {
                    setTypeface(Typeface.DEFAULT)
                    setTextColor(getColor(R.color.black_alpha_55))
                }
                rotateArrow(ivFilter, false)
                if (g.a(this@AppBatchUninstallActivity)) {
                    contentView.setBackgroundColor(resources.getColor(R.color.coui_window_background))
                }
            }
        }
        // Mirror of the sort toggle with the two panels swapped.
        llFilter.setOnClickListener {
            if (viewModel.filterPanelVisible.value == true) {
                viewModel.filterPanelVisible.value = false
                viewModel.maskVisible.value = false
            } else {
                if (viewModel.sortPanelVisible.value == true) {
                    viewModel.sortPanelVisible.value = false
                }
                viewModel.filterPanelVisible.value = true
                if (viewModel.maskVisible.value == false) {
                    viewModel.maskVisible.value = true
                }
            }
        }
        viewModel.filterType.observe(this) { updateFilterChips(it) }
        // Chip values match updateFilterChips: all is 1, one month 2, three months 3, six months
        // 4. Each chip also scrolls the list back to the top.
        tvFilterAll.setOnClickListener {
            tvFilterAll.setChecked(true)
            viewModel.changeFilterType(this, 1)
            rvApp.smoothScrollToPosition(0)
        }
        tvFilterSixMonth.setOnClickListener {
            tvFilterSixMonth.setChecked(true)
            viewModel.changeFilterType(this, 4)
            rvApp.smoothScrollToPosition(0)
        }
        tvFilterThreeMonth.setOnClickListener {
            tvFilterThreeMonth.setChecked(true)
            viewModel.changeFilterType(this, 3)
            rvApp.smoothScrollToPosition(0)
        }
        tvFilterOneMonth.setOnClickListener {
            tvFilterOneMonth.setChecked(true)
            viewModel.changeFilterType(this, 2)
            rvApp.smoothScrollToPosition(0)
        }
    }

    /**
     * Any bottom-navigation item opens the confirmation, but only when selectedSize is non-zero;
     * with nothing selected the tap has no effect.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (viewModel.selectedSize != 0L) {
            viewModel.uninstallNoticeVisible.value = true
        }
        return false
    }

    /**
     * Clears all four chips, then checks the one for section and sets the filter label. A value
     * outside 1–4 leaves every chip unchecked and the label unchanged.
     */
    private fun updateFilterChips(section: Int) {
        arrayOf(
            tvFilterAll,
            tvFilterSixMonth,
            tvFilterThreeMonth,
            tvFilterOneMonth
        ).forEach { it.setChecked(false) }
        when (section) {
            1 -> {
                tvFilterAll.setChecked(true)
                tvFilter.setText(getString(R.string.clear_sort_all))
            }

            2 -> {
                tvFilterOneMonth.setChecked(true)
                tvFilter.setText(getString(R.string.clear_sort_time_one_month))
            }

            3 -> {
                tvFilterThreeMonth.setChecked(true)
                tvFilter.setText(getString(R.string.clear_sort_time_three_month))
            }

            4 -> {
                tvFilterSixMonth.setChecked(true)
                tvFilter.setText(getString(R.string.clear_sort_time_six_month))
            }
        }
    }

    /**
     * Clears both chips, then checks the one for section and sets the sort label. A value other
     * than 1 or 2 leaves both unchecked and the label unchanged.
     */
    private fun updateSortChips(section: Int) {
        arrayOf(
            tvSortFrequency,
            tvSortSize
        ).forEach { it.setChecked(false) }
        when (section) {
            1 -> {
                tvSortFrequency.setChecked(true)
                tvSort.setText(getString(R.string.clear_os_uninstall_frequency))
            }

            2 -> {
                tvSortSize.setChecked(true)
                tvSort.setText(getString(R.string.clear_os_uninstall_size))
            }
        }
    }

    private fun findViews() {
        toolbar = findViewById(R.id.toolbar)
        contentView = findViewById(R.id.content_view)
        rvApp = findViewById(R.id.rv_app_list)
        llPanel = findViewById(R.id.ll_panel)
        clAppListContent = findViewById(R.id.cl_app_list_content)
        llSort = findViewById(R.id.ll_sort)
        tvSort = findViewById(R.id.tv_sort)
        ivSort = findViewById(R.id.iv_sort)
        llFilter = findViewById(R.id.ll_filter)
        tvFilter = findViewById(R.id.tv_filter)
        ivFilter = findViewById(R.id.iv_filter)
        filterPanel = findViewById(R.id.ll_filter_panel)
        tvFilterAll = findViewById(R.id.tv_filter_all)
        tvFilterSixMonth = findViewById(R.id.tv_filter_six_month)
        tvFilterThreeMonth = findViewById(R.id.tv_filter_three_month)
        tvFilterOneMonth = findViewById(R.id.tv_filter_one_month)
        sortPanel = findViewById(R.id.ll_sort_panel)
        tvSortFrequency = findViewById(R.id.tv_sort_frequency)
        tvSortSize = findViewById(R.id.tv_sort_size)
        mask = findViewById(R.id.mask)
        emptyView = findViewById(R.id.empty_view)
        emptyImageView = findViewById(R.id.empty_view_img)
        emptyTextView = findViewById(R.id.empty_text)
        val bottomNav = findViewById<COUINavigationView>(R.id.bottom_navigation_tool)
        bottomNav.setOnNavigationItemSelectedListener(this)
        // The remove action is taken as the menu's first item, so the order of the bottom menu
        // matters here.
        removeMenuItem = bottomNav.menu.getItem(0)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_edit_mode, menu)
        // checkBoxAll exists only after this inflation, which is why every other use goes through
        // a null check.
        checkBoxAll =
            menu?.findItem(R.id.select_all)?.actionView?.findViewById(R.id.cb_all)
        if (!viewModel.batchAppInfoList.value.isNullOrEmpty() &&
            viewModel.batchAppInfoList.value?.size == viewModel.selectedAppInfoList.size
        ) {
            checkBoxAll?.state = 2
        } else {
            checkBoxAll?.state = 0
        }
        // Hidden only for a list known to be empty; a list not yet loaded (null) leaves it
        // visible.
        checkBoxAll?.visibility =
            if (viewModel.batchAppInfoList.value?.isEmpty() == true) View.GONE else View.VISIBLE
        // Branches on the state the box holds when the listener runs: 2 selects every app, and any
        // other state clears the selection.
        checkBoxAll?.setOnClickListener {
            if (checkBoxAll?.state == 2) {
                viewModel.selectAll(this, true)
            } else {
                viewModel.selectAll(this, false)
            }
        }
        return true
    }

    /**
     * Up navigation finishes the activity; every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return true
    }

    override fun getStatusBarColorRes() = -1

    override fun getNavigationBarColorRes() = -1

    override fun isNavigationBarTransparent() = false

    /**
     * Expanding turns the arrow from 0 to 180 degrees and collapsing turns it from 180 to 0, over
     * 400 ms. Auto-cancel replaces a turn still running on the same arrow.
     */
    private fun rotateArrow(arrow: View, expanded: Boolean) {
        ObjectAnimator.ofFloat(arrow, "rotation", if (expanded) 0f else 180f, if (expanded) 180f else 0f)
            .setDuration(400).apply {
                setAutoCancel(true)
                interpolator = PathInterpolator(0.3f, 0f, 0f, 1f)
                start()
            }
    }

    /**
     * Hides the list and checkbox and shows the empty page. The sort/filter panel is hidden only
     * when no apps exist at all, so a filter with no matches can still be changed.
     */
    private fun showEmptyView(isAllAppEmpty: Boolean) {
        AppLogger.i(TAG, "showEmptyView allAppEmpty = $isAllAppEmpty")
        if (isAllAppEmpty) {
            llPanel.visibility = View.GONE
        } else {
            llPanel.visibility = View.VISIBLE
        }
        rvApp.visibility = View.GONE
        checkBoxAll?.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    }
}
