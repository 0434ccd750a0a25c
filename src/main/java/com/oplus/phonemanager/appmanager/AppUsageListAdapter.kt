/*
 * Feeds a RecyclerView with a fixed set of rows: an optional head, widget views taken from a list
 * of AppUsageWidget, an optional net shortcut card, an optional battery shortcut card and a
 * footer. Row positions are not stored but recomputed on every call from the view model's flags
 * and FeatureOption.isCompactUsageList, so getItemCount, getItemViewType and the position helpers
 * all read the same state. Rows are built once in onCreateViewHolder; later binds only act on a
 * payload of -1, sent by updateRedDotNum to refresh the head. Shortcut clicks go through
 * AppUsageShortcutManager and report success by posting true to the view model.
 */
package com.oplus.phonemanager.appmanager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.avast.android.sdk.antivirus.partner.obfuscated.jn7
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.v64
import com.coloros.phonemanager.R
import com.oplus.phonemanager.appmanager.shortcut.AppUsageShortcutManager
import com.oplus.phonemanager.appmanager.widget.AppUsageWidget
import com.coloros.phonemanager.common.BaseApplication
import com.oplus.phonemanager.common.feature.FeatureOption
import com.oplus.phonemanager.common.toptipscard.playCollapseAnim
import com.oplus.phonemanager.common.view.AddShortcutView

/**
 * A null redDotNum starts the head badge count at 0; the count is kept here and compared in
 * updateRedDotNum.
 */
class AppUsageListAdapter (private val viewModel: AppManagerViewModel, private val context: Context, redDotNum: Int?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var redDotNum = redDotNum?:0
    /**
     * Replaced wholesale by setData; widgets are read by fixed index 0, 1 and 2 in
     * onCreateViewHolder, not by adapter position.
     */
    private var items = ArrayList<AppUsageWidget<*>>()
    /**
     * Computed once by jn7.e from the application context and 16f, then used as the start, top and
     * end margin of each widget row.
     */
    private val itemMargin: Int = jn7.e(BaseApplication.getContext(), 16f)
    /**
     * Null until the first create of type 6 (type 7 for the battery field), then kept and reused
     * so playShortcutHideAnim reaches the same view the list shows.
     */
    private var netShortcutView: AddShortcutView? = null
    private var batteryShortcutView: AddShortcutView? = null

    //head位置
    private fun getHeadPosition(): Int {
        // -1 never equals a real adapter position, so type -1 is never chosen while the head is
        // gone.
        return if(viewModel.isHeadViewGone()) -1 else 0
    }

    fun getFirstWidgetPosition(): Int {
        return if (viewModel.isHeadViewGone()) 0 else 1
    }

    fun getSecondWidgetPosition(): Int {
        return getFirstWidgetPosition() + 1
    }

    fun getThirdWidgetPosition(): Int {
        // With the head and net shortcut shown: first 1, second 2, net shortcut 3, third 4; with
        // the net shortcut hidden the third widget moves up to 3.
        return if (viewModel.isNetShortcutHidden()) getSecondWidgetPosition() + 1 else getSecondWidgetPosition() + 2
    }

    fun getNetShortcutPosition(): Int {
        return if (viewModel.isNetShortcutHidden()) -1 else getSecondWidgetPosition() + 1
    }

    fun getFooterPosition(): Int {
        // With the battery shortcut shown this is the row after the third widget, 5 in the example
        // above; getItemViewType maps it to type 7, which builds the battery shortcut card.
        return if (viewModel.isBatteryShortcutHidden()) -1 else getThirdWidgetPosition() + 1
    }

    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FirstWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SecondWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ThirdWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class NetShortcutViewHolder(itemView: AddShortcutView) : RecyclerView.ViewHolder(itemView)

    class BatteryShortcutViewHolder(itemView: AddShortcutView) : RecyclerView.ViewHolder(itemView)

    private fun bindHeadView(binding: v64?) {
        u85.k(TAG, "[refreshRedDotNum] red dot num: $redDotNum")
        if(binding == null) {
            return
        }
        /**
         * A positive count with no badge view yet goes through H.k, a positive count with an
         * existing badge only updates its number, and zero or less goes to H.i.
         */
        if (binding.H.redDotView == null && redDotNum > 0) {
            //初始化消息红点
            binding.H.k(2, redDotNum.toString())
        } else if(redDotNum > 0) {
            binding.H.redDotView?.setPointNumber(redDotNum)
        } else {
            binding.H.i()
        }

        /**
         * Entry visibility is reread from the view model on each call, so the -1 payload refreshes
         * these as well as the badge.
         */
        binding.E.visibility = if(viewModel.isAppUpdateVisible()) View.VISIBLE else View.GONE
        binding.B.visibility = if(viewModel.isAllAppVisible()) View.VISIBLE else View.GONE
        binding.C.visibility = if(viewModel.isAppFindVisible()) View.VISIBLE else View.GONE
    }

    /**
     * Each offset adds one row to getItemCount: the head, the net shortcut and, outside compact
     * mode, the battery shortcut.
     */
    private fun getAppUpdateOffset(): Int {
        return if(viewModel.isHeadViewGone()) 0 else 1
    }

    private fun getAppFindOffset(): Int {
        return if (viewModel.isNetShortcutHidden()) 0 else 1
    }

    private fun getAllAppOffset(): Int {
        return if (viewModel.isBatteryShortcutHidden()) 0 else 1
    }

    fun updateRedDotNum(num: Int) {
        // Position 0 is the head only while the head is shown, so this return keeps the payload
        // from reaching a widget row.
        if (viewModel.isHeadViewGone() || !viewModel.isMarketEnabled()) {
            u85.c(TAG, "[refreshRedDotNum] head view is gone or market disable")
            return
        }

        // An unchanged count is skipped to avoid a needless rebind of the head.
        if (redDotNum == num) {
            u85.c(TAG, "[refreshRedDotNum] num not change")
            return
        }
        // The -1 payload routes to the payload overload of onBindViewHolder, which rebinds the
        // head in place instead of recreating its holder.
        redDotNum = num
        //更新消息数字
        notifyItemChanged(0, -1)
    }

    fun setData(data: List<AppUsageWidget<*>>) {
        items.clear()
        items.addAll(data)
        // All positions and view types may shift with new data, so the whole list is invalidated.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example with 3 widgets, head and both shortcuts shown: non-compact gives 3 + 1 + 1 + 1 =
        // 6 rows (head, first, second, net, third, battery); compact gives 3 + 1 + 1 = 5.
        return if (FeatureOption.isCompactUsageList()) {
            items.size + getAppUpdateOffset() + getAppFindOffset()
        } else {
            items.size + getAppUpdateOffset() + getAppFindOffset() + getAllAppOffset()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Checks run in order and the first match wins; a position matching no helper gets -2,
        // built as the footer by the else branch of onCreateViewHolder. Compact mode never returns
        // types 2 or 7.
        val type =  if (FeatureOption.isCompactUsageList()) {
            if (position == getFirstWidgetPosition()) 0
            else if (position == getSecondWidgetPosition()) 1
            else if (position == getNetShortcutPosition()) 6
            else if (position == getHeadPosition()) -1
            else -2
        } else if (position == getFirstWidgetPosition()) 0
        else if (position == getSecondWidgetPosition()) 1
        else if (position == getThirdWidgetPosition()) 2
        else if (position == getNetShortcutPosition()) 6
        else if (position == getFooterPosition()) 7
        else if (position == getHeadPosition()) -1
        else -2
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            -1 -> {
                // Inflated through DataBindingUtil so the payload bind can later recover this
                // binding from the holder's root view with getBinding.
                val binding =
                    DataBindingUtil.inflate<v64>(
                        LayoutInflater.from(
                            parent.context
                        ), R.layout.layout_app_manager_head, parent, false
                    )
                binding.setVariable(2, viewModel)
                binding.setVariable(3, context)
                bindHeadView(binding)
                return HeadViewHolder(binding.getRoot())
            }
            0 -> {
                // The widget supplies its own view; fresh RecyclerView layout params make it full
                // width and wrap height, with the shared margin on start, top and end and the
                // bottom margin left at zero.
                val view: View = items[0].getView()
                val params: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.updateMarginsRelative(
                        start = itemMargin, top = itemMargin, end = itemMargin
                )
                view.layoutParams = params
                return FirstWidgetViewHolder(view)
            }
            1 -> {
                val view: View = items[1].getView()
                val params: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.updateMarginsRelative(
                        start = itemMargin, top = itemMargin, end = itemMargin
                )
                view.layoutParams = params
                return SecondWidgetViewHolder(view)
            }
            2 -> {
                val view: View = items[2].getView()
                val params: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.updateMarginsRelative(
                        start = itemMargin, top = itemMargin, end = itemMargin
                )
                params.setMarginStart(itemMargin)
                params.setMarginEnd(itemMargin)
                view.layoutParams = params
                return ThirdWidgetViewHolder(view)
            }
            6 -> {
                // Built only on the first create of this type; later creates return the same
                // cached view.
                if (netShortcutView == null) {
                    netShortcutView = AddShortcutView(context)
                    netShortcutView?.setTitle(R.string.app_usage_net_short_cut_title)
                    netShortcutView?.setSummary(R.string.app_usage_net_short_cut_describe)
                    netShortcutView?.setIcon(R.drawable.shortcut_net_icon)
                    netShortcutView?.setAddButtonOnClickListener {
                        netShortcutView?.let {
                            onNetShortcutAddClick(
                                    it
                                )
                        }
                    }
                }
                return NetShortcutViewHolder(netShortcutView!!)
            }
            7 -> {
                if (batteryShortcutView == null) {
                    batteryShortcutView = AddShortcutView(context)
                    batteryShortcutView?.setTitle(R.string.app_usage_battery_short_cut_title)
                    batteryShortcutView?.setSummary(R.string.app_usage_battery_short_cut_describe)
                    batteryShortcutView?.setIcon(R.drawable.shortcut_battery_icon)
                    batteryShortcutView?.setAddButtonOnClickListener {
                        batteryShortcutView?.let {
                            onBatteryShortcutAddClick(
                                    it
                            )
                        }
                    }
                }
                return BatteryShortcutViewHolder(batteryShortcutView!!)
            }
            else -> {
                // Type -2 and any other unmatched type land here; the footer click passes its own
                // view's context to the view model.
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    layoutInflater.inflate(R.layout.item_app_usage_footer, parent, false)

                binding.setOnClickListener{
                    viewModel.onFooterClick(binding.context)
                }
                return FooterViewHolder(binding)
            }
        }
    }

    private fun onNetShortcutAddClick(shortcutView: AddShortcutView) {
        val context = shortcutView.context
        // Type 0 matches the net entry in the doc of playShortcutHideAnim; on success the callback
        // posts true to the view model's shortcut result.
        AppUsageShortcutManager.addShortcut(
            context,
            0,
            0,
            "shortcut_net_usage_add_in_page"
        ) {
            viewModel.getShortcutAddResult().postValue(true)
        }
    }

    private fun onBatteryShortcutAddClick(shortcutView: AddShortcutView) {
        val context = shortcutView.context
        // Same flow as the net shortcut, with type 1 and its own tag string.
        AppUsageShortcutManager.addShortcut(
            context,
            1,
            0,
            "shortcut_battery_usage_add_in_page"
        ) {
            viewModel.getShortcutAddResult().postValue(true)
        }
    }


    /**
     * Left empty: views come ready from onCreateViewHolder, and only the payload overload does any
     * work.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base call forwards to the empty two-argument overload above.
        super.onBindViewHolder(holder, position, payloads)
        // Only the -1 payload from updateRedDotNum is handled; it is sent only to position 0 while
        // the head is shown, and a null binding is handled inside bindHeadView.
        if (payloads.size > 0 && payloads[0] == -1) {
            val binding: v64? = DataBindingUtil.getBinding<v64>(holder.itemView)
            bindHeadView(binding)
        }
    }

    /**
     * 处理收起快捷入口动画
     * @param type 快捷入口类型
     *      0：网络统计快捷入口
     *      1：耗电快捷入口
     */
    fun playShortcutHideAnim(type: Int) {
        u85.c(TAG, "[playShortcutHideAnim] type is: $type")
        // Any type other than 0 animates the battery card, and nothing happens if the matching
        // view was never created; the added-state text plays first, then the callback collapses
        // the same view.
        if (type == 0) {
            netShortcutView?.let {
                it.playAddedAnim(R.string.app_usage_net_short_cut_add) { playCollapseAnim(it) }
            }
        } else {
            batteryShortcutView?.let {
                it.playAddedAnim(R.string.app_usage_battery_short_cut_add){ playCollapseAnim(it) }
            }
        }
    }

    companion object {
        private const val TAG = "AppUsageListAdapter"
    }
}
