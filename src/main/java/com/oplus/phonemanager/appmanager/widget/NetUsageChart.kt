/*
 * Draws a vertical list of up to six horizontal bars, one per app, each showing an icon, a name
 * and a formatted byte count, with lengths relative to the largest value. setData copies values,
 * names and icons into parallel lists and calls updateBars, which also runs again whenever the
 * width changes, because the longest bar length is derived from that width. When usage access is
 * missing, updateBars shows an empty view with an animation and a link to the usage-access
 * settings instead of the bars. Each BarItem keeps two copies of its icon, name and size views and
 * swaps them on every bind, so old content fades out while new content fades in and the bar
 * animates from its previous length.
 */
package com.oplus.phonemanager.appmanager.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Outline
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.avast.android.sdk.antivirus.partner.obfuscated.AnimationUtils
import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.BarInterpolator
import com.avast.android.sdk.antivirus.partner.obfuscated.DisplayUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageAccessChecker
import com.avast.android.sdk.antivirus.partner.obfuscated.UsageFormatter
import com.coloros.phonemanager.R
import com.coui.appcompat.textview.COUITextView
import com.oplus.anim.EffectiveAnimationView
import com.coloros.phonemanager.common.BaseApplication

class NetUsageChart : LinearLayout {
    /**
     * 控件宽度
     */
    private var width = 0

    /**
     * 数据条最大长度
     */
    var maxBarWidth: Int = 0

    private var emptyView: View? = null

    private var animationView: EffectiveAnimationView? = null

    /**
     * Parallel lists: entry i of values, names and icons describe the same app.
     */
    private val values: MutableList<Long> = ArrayList()
    private val names: MutableList<String> = ArrayList()
    private val icons: MutableList<Bitmap> = ArrayList()

    /**
     * 数据条最小长度
     */
    private val minBarWidth: Float = DisplayUtils.dpToPx(BaseApplication.getAppContext(), 20f).toFloat()

    /**
     * 子项控件
     */
    val itemViewList: ArrayList<BarItem> = ArrayList()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initItems()
    }

    /**
     * 设置宽度
     *
     * @param w    Current width of this view.
     * @param h    Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        // Large fonts need more room at the right for the wider text, so more width is reserved.
        val reservedWidth = if (isFontScaleLarge) ITEM_RESERVED_WIDTH_LARGE_FONT else ITEM_RESERVED_WIDTH_NORMAL

        // Bars are recomputed only when the width changes, not on height-only changes.
        if (w != oldw) {
            // For example, a width of 1080 px with 399 px reserved gives bars up to 681 px; a view
            // narrower than the reservation gets 0 rather than a negative width.
            maxBarWidth = (width - DisplayUtils.dpToPx(context, reservedWidth)).coerceAtLeast(0)
            updateBars()
        }
    }

    /**
     * 初始化子项，根据[ITEM_COUNT]创建子项
     */
    private fun initItems() {
        orientation = VERTICAL
        removeAllViews()
        itemViewList.clear()
        // The empty view is added as the first child, above all bar rows.
        getEmptyView()?.let {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            addView(it, layoutParams)
        }

        // Rows start hidden and only become visible once updateBars binds data to them.
        for (i in 0 until ITEM_COUNT) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.layout_net_usage_item, null, true)
            val item = BarItem(itemView)
            item.setItemVisibility(GONE)
            item.setFontScaleMargin(isFontScaleLarge)
            itemViewList.add(item)
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The first row sits flush at the top; every later row is spaced 14 dp below the
            // previous one.
            layoutParams.topMargin = if (i == 0) 0 else DisplayUtils.dpToPx(context, 14f)
            addView(itemView, layoutParams)
        }
    }

    /**
     * 刷新控件
     */
    private fun updateBars() {
        // Without usage access no bars are shown; the empty view and its animation invite the user
        // to grant access.
        if (!UsageAccessChecker.hasUsageAccess(context)) {
            emptyView?.visibility = VISIBLE

            if (childCount != 0) {
                itemViewList.forEach {
                    it.setItemVisibility(GONE)
                }
            }

            animationView?.playAnimation()
            return
        }

        emptyView?.visibility = GONE

        // Once access is granted, the empty-view animation is paused so it does not keep running
        // while hidden.
        if (animationView != null && animationView?.isAnimating() == true) {
            animationView?.pauseAnimation()
        }

        // 找到最大值并根据最大值计算出每个 item 数据条的实际宽度
        val maxValue = values.maxOrNull() ?: 0
        itemViewList.forEachIndexed { index, barItem ->
            if (index >= values.size) {
                // Rows beyond the data are hidden, so fewer than six values show fewer rows.
                barItem.setItemVisibility(GONE)
            } else {
                // For example, values [200, 50, 1] with maxBarWidth 600 give 600, 150 and 3 px,
                // and the 3 px bar is raised to minBarWidth. A zero value keeps width 0, and if
                // every value is 0 the division gives NaN, which fails the test below and becomes
                // 0 in toInt.
                var actualBarWidth = (values[index].toFloat() / maxValue * maxBarWidth).toFloat()
                if (0f < actualBarWidth && actualBarWidth < minBarWidth) {
                    actualBarWidth = minBarWidth
                }

                barItem.setItemVisibility(VISIBLE)
                barItem.bind(values[index], names[index], icons[index], actualBarWidth.toInt())
            }
        }
    }

    private fun getEmptyView(): View? {
        // Besides returning the view, this sets the emptyView and animationView fields that
        // updateBars later uses.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_net_usage_empty, null, true)
        animationView = emptyView?.findViewById(R.id.empty_anim)
        AnimationUtils.setAnimationEnabled(animationView, false)
        emptyView?.findViewById<COUITextView>(R.id.tv_enter)?.let {
            it.setOnClickListener { v ->
                val settingIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                // Narrows the usage-access settings screen to this app's package.
                settingIntent.data = Uri.parse("package:${context.packageName}")

                try {
                    // A missing or failing settings screen is caught and logged, so the tap cannot
                    // crash the view.
                    context.startActivity(settingIntent)
                } catch (t: Throwable) {
                    AppLogger.logError(TAG, "open settings usage permission fail:${t.message}")
                }
            }
        }
        return emptyView
    }

    val isFontScaleLarge: Boolean
        get() {
            // A missing context or configuration reads as scale 0, so the font counts as normal.
            return (context?.resources?.configuration?.fontScale ?: 0f) > 1.0
        }

    /**
     * 刷新数据
     */
    fun setData(values: List<Long>, names: List<String>, icons: List<Bitmap>) {
        // The lists are cleared and refilled, so the view keeps its own copy rather than the
        // caller's lists.
        this.values.clear()
        this.names.clear()
        this.icons.clear()
        this.values.addAll(values)
        this.names.addAll(names)
        this.icons.addAll(icons)
        updateBars()
    }

    /**
     * Holds one inflated row; the views named with a copy suffix are twins of the visible ones,
     * used to cross-fade between old and new content.
     */
    class BarItem(private val rootView: View) {
        private var iconView: ImageView = rootView.findViewById<ImageView>(R.id.iv_icon)
        private var iconCopy: ImageView = rootView.findViewById<ImageView>(R.id.iv_icon_copy)
        private var nameView: TextView = rootView.findViewById<TextView>(R.id.tv_app_name)
        private var nameCopy: TextView = rootView.findViewById<TextView>(R.id.tv_app_name_copy)
        private var barView: View = rootView.findViewById<View>(R.id.view_usage_bar)
        var sizeView: TextView = rootView.findViewById<TextView>(R.id.tv_data_size)
            private set
        private var sizeCopy: TextView = rootView.findViewById<TextView>(R.id.tv_data_size_copy)
        /**
         * Length of the bar after the last bind, used as the start of the next width animation.
         */
        var lastBarWidth = 0
            private set

        init {
            // Clips the icon to an 8 dp rounded rectangle; the copy below gets the same outline so
            // both look alike during the fade.
            iconView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DisplayUtils.dpToPx(BaseApplication.getAppContext(), 8f).toFloat()
                    )
                }
            }

            iconCopy.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DisplayUtils.dpToPx(BaseApplication.getAppContext(), 8f).toFloat()
                    )
                }
            }
        }

        /**
         * 绑定数据
         */
        fun bind(
            size: Long,
            appName: String, icon: Bitmap?, actualBarWidth: Int
        ) {
            setItemVisibility(VISIBLE)

            // Swaps each view with its twin, so the new data goes into the view that was hidden,
            // while the one showing the old data becomes the copy and fades out.
            val temp = iconCopy
            iconCopy = iconView
            iconView = temp

            val temp1 = nameCopy
            nameCopy = nameView
            nameView = temp1

            val temp2 = sizeCopy
            sizeCopy = sizeView
            sizeView = temp2

            (sizeView.layoutParams as? MarginLayoutParams)?.marginStart = if (actualBarWidth > 0) {
                DisplayUtils.dpToPx(BaseApplication.getAppContext(), 6f)
            } else {
                0
            }
            animateBarWidth(lastBarWidth, actualBarWidth)

            iconView.setImageBitmap(icon)
            nameView.text = appName
            sizeView.text = UsageFormatter.formatBytes(size)
            // Recorded after the animation starts, so the next bind animates from this width.
            lastBarWidth = actualBarWidth
        }

        /**
         * 执行动画
         */
        private fun animateBarWidth(formBarWidth: Int, toBarWidth: Int) {
            crossFade(iconView, iconCopy, 600)
            crossFade(nameView, nameCopy, 450)
            crossFade(sizeView, sizeCopy, 450)

            // Resizes the bar view on each frame by rewriting its layout width.
            val animator = ValueAnimator.ofInt(formBarWidth, toBarWidth)
            animator.addUpdateListener { animation ->
                val layoutParams = barView.layoutParams
                layoutParams.width = animation.animatedValue as Int
                barView.layoutParams = layoutParams
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    (sizeView.layoutParams as? MarginLayoutParams)?.marginStart = if (lastBarWidth > 0) {
                        DisplayUtils.dpToPx(BaseApplication.getAppContext(), 6f)
                    } else {
                        0
                    }
                }
            })
            animator.interpolator = BarInterpolator()
            animator.duration = 600
            animator.start()
        }

        /**
         * 执行动画
         */
        private fun crossFade(startView: View, toView: View, duration: Long) {
            // The outgoing view fades to transparent and only then becomes INVISIBLE, keeping its
            // space in the layout.
            toView.animate()
                .alpha(0f)
                .withEndAction {
                    toView.visibility = INVISIBLE
                }
                .setDuration(duration).start()
            // The incoming view is made VISIBLE as its fade-in starts, so it does not stay hidden
            // at full alpha.
            startView.animate()
                .alpha(1f)
                .withStartAction {
                    startView.visibility = VISIBLE
                }
                .setDuration(duration).start()
        }

        fun setItemVisibility(visibility: Int) {
            rootView.visibility = visibility
        }

        /**
         * Large fonts push the bar 9 dp below the text row instead of 6 dp; this only applies when
         * the bar's parent is a RelativeLayout.
         */
        fun setFontScaleMargin(isFontScale: Boolean) {
            val layoutParams = barView.layoutParams as? RelativeLayout.LayoutParams
            layoutParams?.let {
                it.topMargin = if (isFontScale) {
                    DisplayUtils.dpToPx(BaseApplication.getAppContext(), 9f)
                } else {
                    DisplayUtils.dpToPx(BaseApplication.getAppContext(), 6f)
                }
            }
            barView.layoutParams = layoutParams
        }
    }

    companion object {
        private const val TAG = "NetUsageChart"

        /**
         * 展示子项数量，对应下标值为 0-5
         */
        private const val ITEM_COUNT = 6

        /**
         * 正常字大小时，item显示的最右侧预留空间宽度
         */
        private const val ITEM_RESERVED_WIDTH_NORMAL = 133f

        /**
         * 大字体模式下，item显示的最右侧预留空间宽度
         */
        private const val ITEM_RESERVED_WIDTH_LARGE_FONT = 153f
    }
}
