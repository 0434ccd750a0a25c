/*
 * Draws a stacked bar chart with optional icons under each bar, dashed Y-axis grid lines with
 * labels, X-axis labels, and a tap-to-select popup. setData saves the previous data set via
 * saveCurrentState, then either lays the new bars out directly or calls startBarAnimation. The
 * animation maps old bars to new slots through barIndices, fades the unmapped slots listed in
 * hiddenBarIndices, and interpolates heights, widths and spacing on each frame before onDraw
 * paints them. Touch handling resolves a bar with getBarIndexAt, selects it after a 200 ms delay
 * or at once, dims the other bars through dimAnimator, and positions the popup from the bar's
 * window rectangle.
 */
package com.oplus.phonemanager.appmanager.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View

import com.avast.android.sdk.antivirus.partner.obfuscated.df0
import com.avast.android.sdk.antivirus.partner.obfuscated.dh0
import com.avast.android.sdk.antivirus.partner.obfuscated.hr
import com.avast.android.sdk.antivirus.partner.obfuscated.jn7
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.y03
import com.avast.android.sdk.antivirus.partner.obfuscated.zs5
import com.coloros.phonemanager.R
import com.oplus.phonemanager.R.styleable
import com.coloros.phonemanager.common.BaseApplication

import java.util.Locale
import kotlin.math.abs

/**
 * 自定义堆叠柱状图 View。
 */
class AppUsageBarChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Computed once from the application context and shared by every instance: touchSlop is used
     * by dispatchTouchEvent, and the tick sizes by drawHorizontalDottedLines.
     */
    companion object {
        /** 移动超过此距离后判定为拖拽而非点击，取消延迟弹窗 */
        private val touchSlop = jn7.e(BaseApplication.getAppContext(), 16f)
        /** 占位图刻度块的高度 */
        private val tickHeight = jn7.e(BaseApplication.getAppContext(), 13f)
        /** 占位图刻度块的圆角 */
        private val tickRadius = jn7.e(BaseApplication.getAppContext(), 3f).toFloat()
    }

    var barItemSelectedListener: OnBarItemSelectedListener?
        get() = null
        set(value) {}

    /**
     * Shadows View.getContext() inside this class, so initPaints uses the application context;
     * updatePopup calls getContext() explicitly to theme the popup from the view's own context.
     */
    private val context = BaseApplication.getAppContext()

    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Set by a tap or a drag onto a bar, and cleared only at the end of the reverse dim animation;
     * while it is non-null, drawBars paints every other bar with dimAlpha.
     */
    var selectedItemIndex: Int? = null
        private set
    /**
     * Runnable posted with a 200 ms delay by schedulePopupSelect; cancelPendingSelect removes it
     * before it runs.
     */
    private var pendingSelect: Runnable? = null
    private var valueFormatter: y03<Float, String>? = null
    private var popup: hr? = null
    /**
     * Bar under the finger at the previous onTouch call, or null; a move compares against it to
     * detect entering a different bar.
     */
    private var pressedIndex: Int? = null
    private var touchDownX = 0f
    private var touchDownY = 0f


    /**
     * The paints, rectangles and paths below are reused on every draw; getBarRect and getIconRect
     * return the shared barRect and iconRect, so a caller must copy a result before calling either
     * again.
     */
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val axesLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val axesTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val barRect = RectF()
    private val segmentRect = RectF()
    private val iconRect = RectF()
    private val iconInnerRect = RectF()
    /**
     * Stroke width of the icon border, and also the inset of iconInnerRect, so the border is drawn
     * inside the icon bounds.
     */
    private val dividerWidth: Float = jn7.e(BaseApplication.getAppContext(), 0.33f).toFloat()
    private val iconClipPath = Path()
    private val barClipPath = Path()
    private val iconSrcRect = Rect()


    /**柱子满高对应的数值*/
    var maxValue = 100f


    /**
     * Gap between adjacent bars. setData, the bar animation, updateBarSpacing and drawPlaceholder
     * rewrite it, and getBarRect multiplies it by the bar index.
     */
    private var barSpacing = 0f

    var iconSize: Float = 0f

    var iconRadius: Float = 0f

    var iconMarginTop: Float = 0f

    var axesYSize: Float = 0f

    var axesXSize: Float = 0f

    /** 坐标轴线条颜色 */
    var axesLineColor: Int = 0

    /**需要展示的Y轴Label*/
    private val axisYLabels = ArrayList<Pair<Float, String>>()

    /** 坐标轴线条粗细 */
    var axesLineWidth: Float = 0f

    /** 坐标轴线条左边距（Y 轴起点偏移） */
    var axesLineMarginStart: Float = 0f

    /** 坐标轴线条右边距（X 轴终点偏移） */
    var axesLineMarginEnd: Float = 0f

    /**需要展示的X轴Label <索引，值>*/
    private val axisXLabels = ArrayList<Pair<Int, String>>()

    /** 坐标轴文字距离 X 轴线的间距 */
    var axesTextXMargin: Float = 0f

    /** 坐标轴文字颜色 */
    var axesTextColor: Int = 0

    /** 坐标轴文字字号 */
    var axesTextSize: Float = 0f

    /**堆叠柱子的颜色*/
    private var barColors: MutableList<Int> = mutableListOf()


    /**当前的值*/
    private val newValues = ArrayList<List<Float>>()

    /**当前的Icons*/
    private val newIcons = ArrayList<Bitmap>()



    /**真实的柱数量*/
    var newBarNum = 0

    /** 控制页面整体柱条个数，用于动画过程控制 */
    var drawBarNum = 0

    /** 索引新的位置，记录index=3时，对应newBarNum位置的索引，因为drawBar可能大于newBarNum*/
    private var barIndices = ArrayList<Int>()

    /** 记录需要隐藏的列 */
    private var hiddenBarIndices = ArrayList<Int>()

    /**索引新的宽度，drawBarNum不可能小于newBarNum*/
    private var barWidths = ArrayList<Float>()

    /**透明度变化,drawBarNum不可能小于newBarNum*/
    private var barAlphas = ArrayList<Float>()

    /**数据变化需要使用的,drawBarNum不可能小于newBarNum*/
    private var barValuesList = ArrayList<MutableList<Float>>()
    /**
     * Start-of-animation snapshot of barValuesList; onBarAnimUpdate interpolates from these values
     * to newValues.
     */
    private var barTotals = ArrayList<List<Float>>()


    /**
     * Target width of a bar; setData overwrites it with singleBarWidth, and oldBarWidth keeps the
     * previous value for the width animation.
     */
    var barWidth: Float = 0f
    var barHeight: Float = 0f
    var barRadius: Float = 0f
    var barAreaMarginStart = 0f
    var barAreaMarginEnd = 0f
    var barBackgroundColor: Int = 0

    /**
     * Width available to the bars: view width minus both bar-area margins. It stays 0 until
     * onSizeChanged or drawPlaceholder sets it.
     */
    var barAreaWidth = 0f

    /**
     * Fixed at construction from the default locale, not from the view's layout direction; every x
     * coordinate is mirrored as viewWidth - x when it is set.
     */
    private var isRtl = false

    /** 点击后统一暗化：动画过程中值会渐变 */
    private var dimmed = false
    /** 入场动画进度 0→1 */
    private var barAnimator: ValueAnimator? = null
    /**
     * Created lazily and reused; animates dimAlpha between 1 and 0.15 for the bars that are not
     * selected.
     */
    private var dimAnimator: ValueAnimator? = null
    /**
     * Latest bar-animation progress; drawIcons uses it to cross-fade new icons in and old icons
     * out.
     */
    private var barAnimProgress = 0f
    private var dimAlpha = 1f
    /**
     * oldBarNum and oldBarWidth are the starting state copied by saveCurrentState; oldBarNum == 0
     * makes setData skip the animation.
     */
    private var oldBarNum: Int = 0
    private var oldBarWidth: Float = 0f

    /**
     * Initialised from barSpacing while that field is still 0; prepareAnimationState overwrites it
     * before each animation.
     */
    var barSpacingAnimStart = barSpacing
    var barSpacingAnimEnd : Float= 0f

    /**
     * maxValue of the previous data set, used to rescale old values so they keep their pixel
     * height under the new maxValue.
     */
    private var previousMaxValue = 0.0f
    private var oldValues = ArrayList<List<Float>>()
    private var oldIcons = ArrayList<Bitmap>()
    /**
     * Only setData writes this field, clearing it; while it is true, onDraw draws the grey
     * placeholder instead of data.
     */
    private var placeholder = false
    /** 是否显示详情浮窗 */
    private var showPopup = false
    /** 是否有图标 */
    private var hasIcons = false
    private val popupTitles = ArrayList<String>()



    /**
     * readAttributes must run before initPaints, because the paints take their colors and sizes
     * from the fields it fills.
     */
    init {
        readAttributes(context, attrs)
        initPaints()
        setWillNotDraw(false)
        val locale = Locale.getDefault()
        isRtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
    }

    constructor(context: Context) : this(context, null)

/**
 * 读取自定义属性
 */


    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Attributes are read by numeric index into styleable.AppUsageChartView, falling back to
        // the AppUsageBarChartView style; each index must match that styleable's order.
        val array = context.obtainStyledAttributes(
            attrs,
            styleable.AppUsageChartView,
            0,
            R.style.AppUsageBarChartView
        )
        // Starts with a single segment color; setBarValueColor replaces the list with one color
        // per stack segment.
        barColors = arrayOf(array.getColor(14, 0)).filterNotNull().toMutableList()
        barBackgroundColor = array.getColor(11, 0)
        barWidth = array.getDimension(15, 0f)
        barHeight = array.getDimension(12, 0f)
        barRadius = array.getDimension(13, 0f)
        barAreaMarginStart = array.getDimension(10, 0f)
        barAreaMarginEnd = array.getDimension(9, 0f)
        iconSize = array.getDimension(18, 0f)
        iconRadius = array.getDimension(17, 0f)
        iconMarginTop = array.getDimension(16, 0f)
        axesXSize = array.getDimension(7, 0f)
        axesYSize = array.getDimension(8, 0f)
        axesLineColor = array.getColor(0, 0)
        axesLineWidth = array.getDimension(3, 0f)
        axesLineMarginStart = array.getDimension(2, 0f)
        axesLineMarginEnd = array.getDimension(1, 0f)
        axesTextXMargin = array.getDimension(6, 0f)
        axesTextColor = array.getColor(4, 0)
        // The dimension arrives already multiplied by the font scale; dividing it back keeps the
        // axis text size fixed when the user enlarges system fonts.
        axesTextSize = unscaleFontSize(
            array.getDimension(
                5,
                0f
            )
        )
        showPopup = array.getBoolean(19, false)
        // Recycled last, after every read; reading the TypedArray after this is not allowed.
        array.recycle()
    }

    /**
     * 抵消系统字体缩放对 text size 的影响
     */
    private fun unscaleFontSize(origin: Float): Float {
        // Example: a 26 px size with fontScale 1.3 gives 20 px.
        val fontScale = resources.configuration.fontScale
        return origin / fontScale
    }

    /**
     * Segment i of every bar uses color i; segments past the end of the list keep whatever color
     * segmentPaint last had.
     */
    fun setBarValueColor(barValueColorList: List<Int>) {
        barColors.clear()
        barColors.addAll(barValueColorList)
        invalidate()
    }

    private fun initPaints() {
        // Only the initial color: drawBars rewrites barPaint.color for each bar with that bar's
        // alpha, and the placeholder drawing reuses the same paint.
        barPaint.color = barBackgroundColor
        axesLinePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = axesLineWidth
            color = axesLineColor
            // Dash and gap lengths are equal, giving an even dotted line.
            val dash = jn7.e(context, 1.2f).toFloat()
            pathEffect = DashPathEffect(floatArrayOf(dash, dash), 0f)
        }
        axesTextPaint.apply {
            textSize = axesTextSize
            color = axesTextColor
            // Center alignment means every x passed to drawText below is the label's horizontal
            // center.
            textAlign = Paint.Align.CENTER
        }
        dividerPaint.apply {
            color = resources.getColor(R.color.coui_color_divider)
            style = Paint.Style.STROKE
            strokeWidth = dividerWidth
        }
    }

    /**
     * 设置数据入口
     * @param valueList 堆叠的值,顺序为最大值->最小值
     * @param iconList 每个柱对应的头像，Item的个数
     * @param maxValue 该堆叠柱能显示的最大高度
     * @param axesXLabels X轴
     * @param axesYLabels Y轴
     * @param animate 出现动画效果
     * @param singleBarWidth 每根柱子的宽度
     */
    fun setData(
        valueList: List<List<Float>>,
        iconList: List<Bitmap>?,
        maxValue: Float,
        axesXLabels: List<Pair<Int, String>>,
        axesYLabels: List<Pair<Float, String>>,
        animate: Boolean,
        singleBarWidth: Float = barWidth
    ) {
        // Any data call leaves placeholder mode.
        placeholder = false
        // Must run before newValues, newIcons, maxValue and barWidth are overwritten, because it
        // copies them as the animation's starting state.
        saveCurrentState()
        newBarNum = valueList.size
        newValues.replaceAll(valueList)
        newIcons.clear()
        // True even for an empty list; only a null iconList turns off icon drawing.
        hasIcons = iconList != null
        iconList?.let { newIcons.addAll(it) }
        this.axisXLabels.replaceAll(axesXLabels)
        this.axisYLabels.replaceAll(axesYLabels)
        barWidth = singleBarWidth
        // Example: passing 88 stores 100, so a bar whose stack sums to 88 reaches 88% of
        // barHeight.
        this.maxValue = maxValue / 0.88f
        // Animation needs a previous data set. On the first call, or when the previous or the new
        // set has zero bars, the new data is drawn directly.
        if (animate && oldBarNum != 0 && newBarNum != 0) {
            // The animation draws the larger of the two bar counts so that the extra old or new
            // slots can fade.
            drawBarNum = Math.max(oldValues.size, newBarNum)
            startBarAnimation()
        } else {
            drawBarNum = newBarNum
            barValuesList.replaceAll(newValues.map { it.toMutableList() })
            barAlphas.replaceAll(List(newBarNum) { 1f })
            barWidths.replaceAll(List(newBarNum) { singleBarWidth })
            barIndices.replaceAll(List(newBarNum) { it })
            val totalWidth = barWidths.sum()
            // Example: barAreaWidth 300 and seven 20 px bars give (300 - 140) / 6 ≈ 26.7 px.
            // Before the first layout barAreaWidth is 0; onSizeChanged then recomputes the
            // spacing.
            barSpacing = if (drawBarNum > 1) (barAreaWidth - totalWidth) / (drawBarNum - 1) else 0f
            invalidate()
        }
    }

    /**
     * Stores the segment titles and the value formatter that updatePopup uses to build the popup
     * text.
     */
    fun setPopupData(titles: List<String>, format: y03<Float, String>) {
        popupTitles.clear()
        popupTitles.addAll(titles)
        valueFormatter = format
        // A popup created later receives the titles in updatePopup, so this call only refreshes a
        // popup that already exists.
        popup?.t(popupTitles)
    }

    /**
     * Builds the starting layout (state A) and the targets (state B) for the bar animation. Old
     * and new bars are linked through barIndices, whose positions are indices into the smaller
     * data set and whose values are slots in the larger one. Slots not in barIndices go into
     * hiddenBarIndices and fade. When oldBarNum equals newBarNum the step is 1, every slot is
     * mapped, and nothing fades.
     */
    private fun prepareAnimationState() {
        // 1. 所有列的 alpha 先设为 1，记录当前间距作为动画起点
        barAlphas.replaceAll(MutableList(drawBarNum) { 1f })
        // The current spacing is the start of the spacing interpolation.
        barSpacingAnimStart = barSpacing

        // 2. 准备 B 状态的“目标参数”
        if (oldBarNum >= newBarNum) {
            // 场景 A：收缩
            barIndices.replaceAll(List(newBarNum) { i -> (oldBarNum / newBarNum) * i })
            // Shrink: barIndices above keeps every step-th slot, where step = oldBarNum /
            // newBarNum (integer division). Example: old 8, new 4 gives step 2 and slots 0, 2, 4,
            // 6; slots 1, 3, 5, 7 fade out.
            barWidths.replaceAll(List(drawBarNum) { oldBarWidth })
            // Old values multiplied by maxValue / previousMaxValue keep their previous pixel
            // height under the new maxValue. Example: 50 with an old max of 100 and a new max of
            // 200 becomes 100, still half of barHeight.
            barValuesList.replaceAll(List(drawBarNum) { oldValues[it].map { v -> v * maxValue / previousMaxValue }.toMutableList() })
            // The total counts the kept bars at the new width, plus the hidden bars lying between
            // them, which keep oldBarWidth. Example: old 8, new 4 gives 4 * barWidth + 3 *
            // oldBarWidth.
            val totalWidth = newBarNum * barWidth + (oldBarNum / newBarNum - 1) * (newBarNum - 1) * oldBarWidth
            // It is divided over step * (newBarNum - 1) gaps (6 in the example), so the last kept
            // slot ends exactly at the edge of the bar area; hidden slots after it fall outside.
            barSpacingAnimEnd = if (newBarNum > 1) (barAreaWidth - totalWidth) / ((newBarNum - 1) * (oldBarNum / newBarNum)) else 0f

        } else {
            // 场景 B：扩张
            barIndices.replaceAll(List(oldBarNum) { i -> (newBarNum / oldBarNum) * i })
            // Expand: barIndices above places old bar i at slot (newBarNum / oldBarNum) * i. Every
            // slot starts with its new value at the new width, and the fading alpha hides the
            // unmapped slots.
            barWidths.replaceAll(List(drawBarNum) { barWidth })
            barValuesList.replaceAll(List(drawBarNum) { newValues[it].toMutableList() })
            // 只有原本存在的列需要动画过渡到新母体高度
            for ((originIndex, targetIndex) in barIndices.withIndex()) {
                // Mapped slots start from the rescaled old value instead. Example: old 4, new 8
                // gives step 2, so old bar 1 starts at slot 2 with its old height and grows to
                // newValues[2].
                barValuesList[targetIndex] = oldValues[originIndex].map { it * maxValue / previousMaxValue }.toMutableList()
            }
            val totalWidth = newBarNum * barWidth
            // newBarNum is greater than oldBarNum, and setData only animates when oldBarNum is
            // nonzero, so newBarNum is at least 2 and the divisor is never 0.
            barSpacingAnimEnd = (barAreaWidth - totalWidth) / (newBarNum - 1)
        }
        // Copies the lists so that onBarAnimUpdate, which writes into barValuesList, keeps
        // unchanged start values.
        barTotals.replaceAll(barValuesList.map { it.toList() })
        // Slots that have no partner in the other data set; they fade out when shrinking and fade
        // in when expanding.
        hiddenBarIndices.replaceAll((0 until drawBarNum).toList().filter { it !in barIndices })

    }


    /** 初始化高度：存下 A 状态快照，立即显示 A，再动画过渡到 B */
    fun startBarAnimation() {
        // The state is prepared before a running animator is cancelled and replaced; the new
        // animation starts from the freshly computed state A.
        prepareAnimationState()
        barAnimator?.takeIf { it.isRunning }?.cancel()
        barAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = df0()
            // Each frame updates heights, the widths of the mapped slots, spacing and the fade
            // alpha, then redraws.
            addUpdateListener {
                val progress = it.animatedValue as Float
                barAnimProgress = progress
                onBarAnimUpdate(progress)
                // 更新柱子宽度
                barIndices.forEach { i ->
                    barWidths[i] = oldBarWidth + (barWidth - oldBarWidth) * progress
                }
                // Linear in the interpolated progress, from the spacing at the start to
                // barSpacingAnimEnd.
                barSpacing = barSpacingAnimStart + (barSpacingAnimEnd - barSpacingAnimStart) * progress
                // All hidden slots share one alpha, computed from the progress.
                val alpha = computeFadeAlpha(progress)
                hiddenBarIndices.forEach {
                    // Out-of-range indices are only logged, so one bad index cannot throw during
                    // the animation.
                    if (it < barAlphas.size) {
                        barAlphas[it] = alpha
                    } else {
                        u85.p(
                            "AppUsageChartView",
                            "Warning: Index $it out of bounds for length ${barAlphas.size}"
                        )
                    }
                }
                invalidate()
            }
            // 450 ms; the interpolation uses the df0 interpolator.
            duration = 450
            start()
        }
    }


    /**
     * 柱子的高度动画直接赋值
     */
    private fun onBarAnimUpdate(animProgress: Float) {
        // With any list empty there is nothing to interpolate, so the frame only logs the sizes.
        if (newValues.isEmpty() || barIndices.isEmpty() || barTotals.isEmpty() || barValuesList.isEmpty()) {
            u85.p("AppUsageChartView", "[updateBarDrawValue],size: ${newValues.size}," +
                    "${barIndices.size},${barTotals.size},${barValuesList.size}")
            return
        }
        // originIndex indexes the smaller data set and targetIndex the slot drawn; entries that do
        // not fit the lists, or whose segment counts differ, are skipped and keep their current
        // values.
        barIndices.forEachIndexed { originIndex, targetIndex ->
            val outOfBounds = targetIndex >= barValuesList.size || targetIndex >= barTotals.size
            // The data index used below must exist in newValues: originIndex when shrinking,
            // targetIndex otherwise.
            val dataArrayBounds = (oldBarNum > newBarNum && originIndex >= newValues.size) || (oldBarNum <= newBarNum && targetIndex >= newValues.size)
            if (outOfBounds || dataArrayBounds) {
                u85.p("AppUsageChartView", "[updateBarDrawValue],Index out of bounds in updateBarDrawValue")
                return@forEachIndexed
            }
            // 始终使用新数据作为动画的目标
            val dataIndex = if (oldBarNum <= newBarNum) targetIndex else originIndex
            // Example when shrinking 8 to 4: slot 6 (originIndex 3) moves from its old stack
            // toward newValues[3]; when expanding 4 to 8, slot 2 moves toward newValues[2].
            val newValueList = newValues[dataIndex]
            val oldValueList = barTotals[targetIndex]
            val currentDrawValueList = barValuesList[targetIndex]
            if (newValueList.size != oldValueList.size || newValueList.size != currentDrawValueList.size) {
                u85.p("AppUsageChartView", "[updateBarDrawValue],size is: ${newValueList.size}," +
                        "${oldValueList.size},${currentDrawValueList.size}")
                return@forEachIndexed
            }
            // Each segment is a linear blend: at progress 0.5, a segment going from 10 to 30 is
            // drawn as 20.
            currentDrawValueList.forEachIndexed { index, _ ->
                // 始终从旧状态 oldValue 过渡到新目标 newValue
                currentDrawValueList[index] = oldValueList[index] + (newValueList[index] - oldValueList[index]) * animProgress
            }
        }
    }

    // 更新间距逻辑
    private fun updateBarSpacing() {
        // Recomputes the gap after a size change. Once a shrink animation has run, drawBarNum can
        // exceed newValues.size; the gap is then fitted so that the last mapped slot ends at the
        // edge of the bar area, matching prepareAnimationState.
        val spacing = when {
            drawBarNum <= 0 || newValues.size <= 0 || barIndices.isEmpty() -> 0f
            else -> {
                // Example: after shrinking 8 to 4, the last index is 6, so the widths of slots
                // 0..6 are summed over 6 gaps.
                val widths = if (drawBarNum == newValues.size) barWidths.sum() else barWidths.subList(0, barIndices.last() + 1).sum()
                val barCount = if (drawBarNum == newValues.size) drawBarNum else barIndices.last() + 1
                if (barCount > 1) (barAreaWidth - widths) / (barCount - 1) else 0f
            }
        }
        barSpacing = spacing
    }



    /**
     * 根据柱子透明度的渐变函数
     */
    private fun computeFadeAlpha(animProgress: Float): Float {
        // Shrinking fades hidden bars from 1 to 0 during the first half (progress 0.25 gives 0.5);
        // expanding keeps them at 0, then raises them to 1 during the second half (progress 0.75
        // gives 0.5).
        return if (oldBarNum > newBarNum) {
            if (animProgress > 0.5f) 0f else 1f - animProgress / 0.5f
        } else {
            if (animProgress < 0.5f) 0f else animProgress / 0.5f - 1f
        }
    }


    private fun drawIcons(canvas: Canvas) {
        // New icons are drawn under their bars. While the animator runs they fade in with the
        // progress; otherwise they are opaque.
        for (index in 0 until newIcons.size) {
            // After a shrink, drawBarNum exceeds newBarNum and new icon i sits under slot
            // barIndices[i]; otherwise it sits under slot i.
            val originIndex = if (drawBarNum == newBarNum) index else barIndices[index]
            val iconRect = getIconRect(originIndex, barSpacing)
            val alpha = if (barAnimator?.isRunning == true) barAnimProgress else 1f
            val icon = newIcons.getOrNull(index)
            icon?.let {
                drawIcon(canvas, it, iconRect, alpha)
            }
        }

        // During the animation, old icons fade out under slots 0..oldIcons.size-1, using the
        // current animated widths and spacing.
        if (barAnimator?.isRunning == true) {
            for (index in 0 until oldIcons.size) {
                val iconRect = getIconRect(index, barSpacing)
                val alpha = 1 - barAnimProgress
                val icon = oldIcons.getOrNull(index)
                icon?.let {
                    drawIcon(canvas, it, iconRect, alpha)
                }
            }
        }

    }


    private fun drawAxes(canvas: Canvas) {
        // Each axis is drawn only when its reserved size is positive and it has labels.
        if (axesYSize > 0 && axisYLabels.size > 0) {
            drawAxesYLabels(canvas)
        }
        if (axesXSize > 0 && axisXLabels.size > 0) {
            drawAxesXLabels(canvas)
        }
    }

    private fun drawAxesXLabels(canvas: Canvas) {
        // X labels use the final layout spacing, not the animated barSpacing, so they do not move
        // while bars animate.
        val currentSpacing = if (newValues.size > 1) {
            val totalWidth = newValues.size * barWidth
            (barAreaWidth - totalWidth) / (newValues.size - 1)
        } else 0f
        for ((index, value) in axisXLabels) {
            val labelWidth = axesTextPaint.measureText(value)
            // Center of the bar at that index. Example: margin 16, barWidth 20, spacing 10 and
            // index 2 give 16 + 30 * 2 + 10 = 86.
            val textCenter = barAreaMarginStart + (barWidth + currentSpacing) * index.toFloat() + barWidth / 2f
            // zs5.i is given the center together with bounds of half the label width inside the
            // bar area.
            val correctedX = zs5.i(
                textCenter,
                (barAreaMarginStart + labelWidth / 2f),
                (barAreaWidth - labelWidth / 2f)
            )
            // RTL mirrors the center about the view width, the same way mirrorForRtl does for
            // bars.
            val finalX = if (isRtl) viewWidth - correctedX else correctedX
            // Baseline sits below barHeight by the margin plus the absolute sum of the text's
            // ascent and descent.
            val y = barHeight + axesTextXMargin + abs(axesTextPaint.ascent() + axesTextPaint.descent())
            canvas.drawText(value, finalX, y, axesTextPaint)
        }

    }

    private fun drawAxesYLabels(canvas: Canvas) {
        for ((value, label) in axisYLabels) {
            // Example: label value 50 with a stored maxValue of 100 gives y = barHeight / 2; value
            // 0 lies on the bottom edge.
            val y = barHeight * (1f - value / maxValue)
            // 绘制Y轴横坐标虚线
            val startX = if (!isRtl) axesLineMarginStart else axesYSize + axesLineMarginEnd
            val stopX = if (!isRtl) viewWidth - axesYSize - axesLineMarginEnd else viewWidth.toFloat() - axesLineMarginStart


            canvas.drawLine(startX, y, stopX, y, axesLinePaint)
            // 绘制Y轴文字, 根据竖坐标的绘制位置，控制文字的偏移

            val labelY = y + abs(axesTextPaint.ascent() + axesTextPaint.descent()) / 2f
            val labelWidth = axesTextPaint.measureText(label)
            // With center alignment, adding half the width puts the label's start edge at the
            // start of the Y-label column.
            val textCenter = viewWidth - axesYSize + labelWidth / 2f
            val finalX = if (isRtl) viewWidth - textCenter else textCenter
            // zs5.i receives the baseline along with the text height and the view height as
            // bounds.
            canvas.drawText(label, finalX, zs5.i(
                labelY, abs(axesTextPaint.ascent() + axesTextPaint.descent()), viewHeight.toFloat()
            ), axesTextPaint)
        }
    }

    /** 获取柱形体的区域 */
    private fun getBarRect(index: Int, barSpacing: Float): RectF {
        // The left edge is the margin plus the widths of every earlier slot plus index gaps;
        // summing per-slot widths lets the animated widths shift later bars.
        val start = barAreaMarginStart + barWidths.subList(0, index).sum() + barSpacing * index
        val end = start + barWidths[index]
        // The rectangle spans the full bar height, so the background track and any touch on an
        // empty part of a bar both use it.
        barRect.set(start, 0f, end, barHeight)
        mirrorForRtl(barRect)
        return barRect
    }

    private fun getIconRect(index: Int, barSpacing: Float): RectF {
        // The icon is centred under the bar, iconMarginTop below its bottom edge; this call
        // overwrites the shared barRect.
        val barRect = getBarRect(index, barSpacing)
        iconRect.set(
            (barRect.left + barRect.right) / 2f - iconSize / 2f,
            barHeight + iconMarginTop,
            (barRect.left + barRect.right) / 2f + iconSize / 2f,
            barHeight + iconMarginTop + iconSize
        )
        return iconRect
    }

    /** 获取 anchor 在窗口坐标系中的几何区域 */
    private fun getPopupAnchorRect(index: Int): RectF {
        // Converts to window coordinates for the popup: the bar rectangle is copied out of the
        // shared instance and offset by the view's position.
        val location = IntArray(2)
        getLocationInWindow(location)
        val barRect = RectF()
        barRect.set(getBarRect(index, barSpacing))
        // 如果是 RTL, 这里的 barRect.left 已经被 mirrorForRtl 正确修正为对应的右侧位置
        barRect.offset(location[0].toFloat(), location[1].toFloat())

        val totalValue = barValuesList[index].sum()
        // The top moves down to the top of the stack. Example: barHeight 200, total 50 and
        // maxValue 100 put the top 100 px below the view's top.
        barRect.top = location[1].toFloat() + (barHeight - totalValue / maxValue * barHeight)
        return barRect
    }

    /**
     * Reflects the rectangle about the view width, keeping left smaller than right.
     */
    private fun mirrorForRtl(rectF: RectF) {
        if (isRtl) {
            val leftNew = viewWidth - rectF.right
            val rightNew = viewWidth - rectF.left
            rectF.set(leftNew, rectF.top, rightNew, rectF.bottom)
        }
    }

    private fun drawBars(canvas: Canvas) {
        for (index in 0 until drawBarNum) {
            // Fully faded slots draw nothing, not even the background track.
            var alpha = barAlphas[index]
            if (alpha <= 0f) continue
            // Bars whose start edge lies past the end of the bar area, such as the trailing hidden
            // slots after a shrink, are skipped.
            val barRect = getBarRect(index, barSpacing)
            // 坐标轴区域过滤
            if ((isRtl && barRect.right < viewWidth - barAreaMarginStart - barAreaWidth) ||
                (!isRtl && barRect.left > barAreaMarginStart + barAreaWidth)) continue

            val baseBgColor = barBackgroundColor
            // The background keeps its own alpha scaled by the bar's fade alpha, passed to jn7.a
            // as a 0..1 fraction.
            barPaint.color = jn7.a(baseBgColor, Color.alpha(baseBgColor) * alpha / 255)
            canvas.drawRoundRect(barRect, barRadius, barRadius, barPaint)

            // A background can be drawn for a slot that has no values.
            if (index >= barValuesList.size) continue
            val segments = barValuesList[index]
            canvas.save()
            val path = barClipPath
            path.reset()
            path.addRoundRect(barRect, barRadius, barRadius, Path.Direction.CW)
            // Clipping to the rounded bar lets plain rectangles for the segments take on the bar's
            // rounded corners.
            canvas.clipPath(path)
            var bottom = 0f
            // 有选中项时，未选中的柱子使用暗化透明度
            val selected = selectedItemIndex
            // Non-selected bars replace their fade alpha with the dim level, so dimming also
            // applies to bars that are fading.
            if (selected != null && index != selected) alpha = dimAlpha

            segments.forEachIndexed { segmentIndex, value ->
                if (segmentIndex < barColors.size) {
                    // Segments past the end of barColors reuse the previous segment's color.
                    segmentPaint.color = jn7.a(barColors[segmentIndex], alpha)
                }

                // Segments stack upward from the bottom in list order. Example: values 30 and 20
                // with maxValue 100 and barHeight 200 give a 60 px segment at the bottom and a 40
                // px segment above it.
                val segHeight = value * barHeight / maxValue
                segmentRect.set(barRect.left, barHeight - segHeight - bottom, barRect.right, barHeight - bottom)
                canvas.drawRect(segmentRect, segmentPaint)
                bottom += segHeight
            }
            canvas.restore()
        }
    }



    /**
     * icon的绘制
     * 1. 将图片绘制到指定位置和大小
     * 2. 圆角和边框
     * 3. 根据透明度处理明暗
     */
    private fun drawIcon(
        canvas: Canvas, icon: Bitmap, iconRect: RectF, alpha: Float
    ) {
        // 绘制图片
        iconPaint.alpha = (alpha * 255).toInt()
        // 根据 iconRect 计算内缩边框的范围
        iconInnerRect.set(
            iconRect.left + dividerWidth,
            iconRect.top + dividerWidth,
            iconRect.right - dividerWidth,
            iconRect.bottom - dividerWidth
        )
        // The clip applies only to the bitmap; the border is drawn after restore so it is not
        // clipped.
        canvas.save()
        // 裁剪
        val path = dh0.a(iconClipPath, iconRect, iconRadius)
        canvas.clipPath(path)
        // 绘制 Bitmap
        iconSrcRect.set(0, 0, icon.width, icon.height)
        // The whole bitmap is scaled into iconRect.
        canvas.drawBitmap(icon, iconSrcRect, iconRect, iconPaint)
        // 恢复画布
        canvas.restore()
        // 绘制边框
        canvas.drawRoundRect(iconInnerRect, iconRadius, iconRadius, dividerPaint)
    }





    /**
     * Draws six bars with icon blocks and the grid using barPaint. It also overwrites barAreaWidth
     * and barSpacing as a side effect.
     */
    private fun drawPlaceholder(canvas: Canvas) {
        // 空数据占位图：6 个柱子及图标占位
        val barNum = 6
        barAreaWidth = viewWidth - barAreaMarginStart - barAreaMarginEnd
        // 按 barWidth 计算间距，使柱子铺满柱区
        barSpacing = (barAreaWidth - barWidth * barNum) / (barNum - 1)

        for (i in 0 until barNum) {
            val barRect = getBarRect(i, barSpacing)
            canvas.drawRoundRect(barRect, barRadius, barRadius, barPaint)

            val iconRect = getIconRect(i, barSpacing)
            canvas.drawRoundRect(iconRect, iconRadius, iconRadius, barPaint)

        }
        drawHorizontalDottedLines(canvas)
    }




    /**
     * 绘制三根横向虚线，并在 Y 轴文字位置绘制刻度块
     */
    private fun drawHorizontalDottedLines(canvas: Canvas) {
        // Three lines: one at 0.12 of barHeight, one midway between it and the bottom, and one at
        // the bottom.
        val top = 0.120000005f * barHeight
        val xSample = floatArrayOf(
            top,
            (top + barHeight) / 2,
            barHeight
        )
        xSample.forEach { y ->
            val startX = if (!isRtl) axesLineMarginStart else axesYSize + axesLineMarginEnd
            val stopX = if (!isRtl) viewWidth - axesYSize - axesLineMarginEnd else viewWidth.toFloat() - axesLineMarginStart
            canvas.drawLine(startX, y, stopX, y, axesLinePaint)
            // A rounded block of height tickHeight, centred on each line, fills the Y-label
            // column, which is at the left edge in RTL.
            val startingX: Float = if (isRtl) 0f else viewWidth - axesYSize
            val stickStartY: Float = y - tickHeight / 2
            val stopingX: Float = axesYSize + startingX
            val stickStopY: Float = y + tickHeight / 2

            canvas.drawRoundRect(startingX, stickStartY, stopingX, stickStopY, tickRadius, tickRadius, barPaint)
        }
    }






    /** 保存当前状态作为下次动画的起点 */
    private fun saveCurrentState() {
        // Copies element references only; the inner lists are shared with newValues until setData
        // replaces them.
        oldValues.replaceAll(newValues)
        oldIcons.replaceAll(newIcons)
        oldBarNum = newBarNum
        // Read before setData stores the new maxValue, so this is the previous scaled maximum.
        previousMaxValue = maxValue
        oldBarWidth = barWidth
    }

    /**
     * Removes the delayed selection, if any, so it cannot fire after a drag or a new selection.
     */
    private fun cancelPendingSelect() {
        pendingSelect?.let {
            removeCallbacks(it)
            pendingSelect = null
        }
    }

    /** 高亮当前选中条并刷新 Popup 内容 */
    private fun selectItem(itemIndex: Int) {
        // The selection is stored first, because onItemSelected and the popup anchor read it.
        selectedItemIndex = itemIndex
        onItemSelected(itemIndex)
        cancelPendingSelect()
        invalidate()
    }

    /** 点击柱条：暗化所有条 + 弹出 Popup */
    private fun onItemSelected(itemIndex: Int) {
        // Dimming starts only on the first selection; dimmed is reset by the popup's dismiss
        // listener, so later selections only move the popup.
        if (!dimmed) {
            startDimAnimation(false)
            dimmed = true
        }
        if (!showPopup) return
        updatePopup(itemIndex)
    }

    // ---- Touch ----

    /**
     * 手指按下时记录坐标，请求父容器不拦截事件。
     * 移动超过 touchSlop 且方向偏纵向时取消延迟弹窗（视为需要滑动）。
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Without a popup the view uses the default dispatch.
        if (!showPopup) return super.dispatchTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                // Stops the parent from taking the gesture so horizontal drags across bars stay
                // with the chart.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - touchDownX)
                val dy = abs(event.y - touchDownY)
                // A mostly vertical drag hands the gesture back to the parent. Example: dx 10,
                // touchSlop 40 and dy 60 give 50 < 60, so the selection is cancelled and the popup
                // is dismissed.
                if (dx + touchSlop < dy) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    cancelPendingSelect()
                    if (popup?.isShowing == true) {
                        popup?.dismiss()
                    }
                    // Returning false stops this event from reaching onTouchEvent.
                    return false
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Lets the parent intercept again once the gesture ends.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /** 有 popup 在显示时直接选中，否则延迟 200ms 等待滑动手势 */
    private fun schedulePopupSelect(itemIndex: Int): Boolean{
        // The return value tells onTouch that selectItem already invalidated the view.
        var isImmediatelyShow = false
        pendingSelect = Runnable { selectItem(itemIndex) }
        if (popup?.isShowing == true) {
            isImmediatelyShow = true
            pendingSelect!!.run()
        } else {
            // The delay gives a vertical drag time to cancel the selection in dispatchTouchEvent
            // before the popup appears.
            postDelayed(pendingSelect!!, 200)
        }
        return isImmediatelyShow
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!showPopup) return super.onTouchEvent(event)
        return onTouch(event.action, event.x, event.y)
    }

    /**
     * Returns the first slot whose full-height rectangle holds the point, counting only visible
     * slots with a positive total.
     */
    fun getBarIndexAt(x: Float, y: Float): Int? {
        for (index in 0 until drawBarNum) {
            val rect = getBarRect(index, barSpacing)
            if (rect.contains(x, y)) {
                // Empty and fully faded bars are not selectable.
                if (barAlphas[index] > 0f && barValuesList[index].sum() > 0f) return index
            }
        }
        return null
    }

    /** 真正的 touch 逻辑：供 onTouchEvent 调用 */
    fun onTouch(action : Int, x: Float, y: Float): Boolean {
        // Every action is hit-tested at the event position, including UP and CANCEL.
        val newSelected = getBarIndexAt(x, y)
        var isShownImmediately = false
        when (action) {
            MotionEvent.ACTION_DOWN -> if (newSelected != null) isShownImmediately = schedulePopupSelect(newSelected)
            // Dragging onto a different bar selects it at once, without the delay, and moves the
            // popup.
            MotionEvent.ACTION_MOVE -> if (newSelected != null && newSelected != pressedIndex) {
                cancelPendingSelect()
                selectedItemIndex = newSelected
                onItemSelected(newSelected)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {}
        }
        // A redraw is requested when the finger changes bars, unless selectItem has just requested
        // one.
        if (newSelected != pressedIndex && !isShownImmediately) invalidate()
        pressedIndex = newSelected
        return true
    }

    /** 创建并显示 Popup，传入柱条几何位置 */
    private fun updatePopup(itemIndex: Int) {
        // The popup is created once, with a theme that turns off popup animation; its dismiss
        // listener undims the bars.
        if (popup == null) {
            val wrappedContext = ContextThemeWrapper(getContext(), R.style.NoPopupAnimationStyle)
            popup = hr(wrappedContext, this).apply {
                t(popupTitles)
                setOnDismissListener {
                    startDimAnimation(true)
                    dimmed = false
                    invalidate()
                }
            }
        }
        // The anchor is the selected bar's rectangle in window coordinates, with the top at the
        // top of the stack.
        val rect = getPopupAnchorRect(itemIndex)
        val values = valueFormatter?.let { fmt ->
            barValuesList[itemIndex].map { if (it > 0f) fmt.invoke(it) else "" }
        } ?: emptyList()
        popup?.u(rect, values)
    }

    /**
     * 暗化覆盖动画
     * @param reverse true=恢复高亮（dismiss），false=暗化（show）
     */
    private fun startDimAnimation(reverse: Boolean) {
        // Created once; the update listener set here lasts for the animator's lifetime.
        if (dimAnimator == null) {
            dimAnimator = ValueAnimator.ofFloat().apply {
                duration = 200
                addUpdateListener {
                    dimAlpha = it.animatedValue as Float
                    invalidate()
                }
            }
        }
        dimAnimator?.takeIf { it.isRunning }?.cancel()
        // Removes only the Animator listeners, such as the end listener from a previous reverse
        // run; the update listener stays.
        dimAnimator?.removeAllListeners()
        if (reverse) {
            // Undimming from 0.15 back to 1; when it ends, the selection and the pressed bar are
            // cleared.
            dimAnimator?.setFloatValues(0.15f, 1f)
            dimAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    selectedItemIndex = null
                    pressedIndex = null
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        } else {
            dimAnimator?.setFloatValues(1f, 0.15f)
        }
        dimAnimator?.start()
    }

    interface OnBarItemSelectedListener

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With icons, the height is barHeight plus the icon margin and size; without icons it is
        // barHeight plus axesTextXMargin and axesTextSize when axesXSize is positive, otherwise
        // barHeight alone. The height spec from the parent is ignored.
        val desiredHeight = barHeight + if (iconSize > 0f) iconMarginTop + iconSize else 0f + if (iconSize > 0f || axesXSize <= 0f) 0f else axesTextXMargin + axesTextSize
        val height = desiredHeight.toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        // The bar area and spacing depend on the new width, so both are recomputed before the next
        // draw.
        barAreaWidth = (viewWidth - barAreaMarginStart - barAreaMarginEnd)
        updateBarSpacing()
        // A popup that is already showing is moved to the selected bar's new position.
        if (showPopup) selectedItemIndex?.takeIf { popup?.isShowing == true }?.let { updatePopup(it) }
    }

    /**
     * Axes are drawn first so bars cover the grid lines, and icons last on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (placeholder) {
            drawPlaceholder(canvas)
            return
        }
        drawAxes(canvas)
        drawBars(canvas)
        if (hasIcons) drawIcons(canvas)
    }

    /** 清空集合并填入新内容 */
    fun <E> MutableCollection<E>.replaceAll(replace: Collection<E>) {
        // Clears the receiver, then adds every element of the argument, keeping the receiver's
        // identity.
        clear()
        addAll(replace)
    }

}
