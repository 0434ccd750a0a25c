/*
 * Builds and runs a full-screen app-open ad as a RelativeLayout. The secondary constructor reads
 * the ad data and logo ids, and initView then adds the media (a video player or a decoded image),
 * the skip counter, the ad label and an optional call-to-action button before starting the show. A
 * main-thread handler drives a once-per-second countdown that ends the show. Video completion, a
 * skip tap or an ad tap can end it earlier through finishShow, which notifies MixAdEventDispatcher
 * and calls destroy. A ViewMonitor reports exposure through onExpose, and the first window insets
 * can move the top logo and skip view below a display cutout. destroy clears the handler, the
 * countdown task and the monitor, so no countdown tick or delayed play report from the handler
 * runs after it.
 */
package com.ixtavio.overseas.ad.biz.view.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowInsets
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.avast.android.sdk.antivirus.partner.obfuscated.DensityUtils
import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils
import com.ixtavio.acs.base.ad.api.utils.Utils
import com.ixtavio.acs.internal.AdBitmapLoader
import com.ixtavio.acs.splash.ui.listener.VideoPlayListener
import com.ixtavio.acs.splash.ui.widget.SplashVideoPlayer
import com.ixtavio.ad.overseas.base.utils.LogoConfigUtils
import com.ixtavio.ad.overseas.base.utils.StatEventReporter
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IViewMonitorListener
import com.ixtavio.overseas.ad.api.utils.AdImageUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.ComplianceInfoCheckHelper
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.MixReportUtils
import com.ixtavio.overseas.ad.biz.mix.R
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixAdEventDispatcher
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixAdWrapper
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.AdClickHelper
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.delegate.FrequencyDelegate
import com.ixtavio.overseas.ad.cmn.base.manager.HandlerManager
import com.ixtavio.overseas.ad.cmn.base.widget.ViewMonitor

import java.util.Locale

/**
 * Every ad view is a direct child of this layout, and children draw in the order they are added.
 * The media view is created before the overlays, so the skip counter, label, button and logo
 * appear on top of it.
 */
class MixAppOpenAdView(val mContext: Context) : RelativeLayout(mContext), IViewMonitorListener {
    val logTag = "OVERSEAS_AD:RENDER_VIEW:MixAppOpenAdView"
    /**
     * Set to false when adData is missing, the media can't be shown, or initView throws. Otherwise
     * it stays true, even after the show ends.
     */
    var isValid = true
    private var adData: AdData? = null
    /**
     * Stays at -1 when the constructor throws before reading AppManager, and becomes 0 when
     * AppManager returns null.
     */
    private var topLogoResId = -1
    private var bottomLogoResId = -1
    /**
     * Format pattern built by addSkipView, such as "%1$d Skip", which is filled with
     * countDownSeconds on each tick.
     */
    private var skipText: String = ""
    /**
     * Seconds left in the countdown. computeShowTime sets it, and countDownTask lowers it by one
     * per tick.
     */
    private var countDownSeconds = 0
    private var skipView: TextView? = null
    private var topLogoView: ImageView? = null
    /**
     * Created only for image ads and left null for video. When it is null, the ad label and button
     * align to the parent bottom instead of to this view.
     */
    private var mediaView: ImageView? = null
    private var splashWidget: SplashVideoPlayer? = null
    /**
     * Set by finishShow. reportPlayEvent checks it so that no play report is sent once the show
     * has ended.
     */
    private var showEnded = false
    private var appOpenBitmap: Bitmap? = null
    /**
     * Makes onApplyWindowInsets handle the cutout only on the first insets dispatch.
     */
    private var cutoutApplied = false
    private var viewMonitor: ViewMonitor? = null
    /**
     * Nulled by destroy. finishShow relies on a null handler to tell that the view is already torn
     * down.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Each tick shows the count and then lowers it. With countDownSeconds at 5, the counter reads
     * 5, 4, 3, 2, 1 at 0 to 4 s, and at 5 s the show ends. A video ad waits one more second, so
     * onPlayComplete can end it first. The counter never reads 0.
     */
    private var countDownTask: Runnable? = object : Runnable {
        override fun run() {
            try {
                if (countDownSeconds > 0) {
                    AdLogUtils.d(logTag, "countDown:$countDownSeconds")
                    skipView?.text = String.format(skipText, countDownSeconds)
                    countDownSeconds--
                    handler?.postDelayed(this, 1000L)
                } else {
                    if (!Utils.isVideoAd(adData?.picUrl)) {
                        finishShow()
                    } else {
                        handler?.postDelayed({ finishShow() }, 1000L)
                    }
                }
            } catch (e: Throwable) {
                // Throwable is caught so a failing tick can't crash the main looper. A tick that
                // throws before rescheduling ends the countdown.
                AdLogUtils.e(logTag, e)
            }
        }
    }

    /**
     * The primary constructor's property initializers, including handler and countDownTask, run
     * before this body, so initView can already schedule the countdown. If adData isn't an AdData,
     * the cast throws, adData stays null and initView reports error 1110.
     */
    constructor(context: Context, adData: IAdData?) : this(context) {
        try {
            this.adData = adData as AdData
            topLogoResId = AppManager.getInstance().topLogo ?: 0
            bottomLogoResId = AppManager.getInstance().bottomLogo ?: 0
        } catch (e: Exception) {
            AdLogUtils.e(logTag, "", e)
        }
        initView()
    }

    /**
     * Picks video or image from picUrl and stores the outcome in isValid. A false result stops
     * initView before any overlay is added.
     */
    private fun showMediaContent(): Boolean {
        if (Utils.isVideoAd(adData?.picUrl)) {
            AdLogUtils.i(logTag, "video")
            isValid = addVideoView()
        } else {
            isValid = loadImageBitmap()
        }
        return isValid
    }

    /**
     * Builds the top-right skip counter. Its first text already uses the count (for example "5
     * Skip"), so computeShowTime must run before this method.
     */
    private fun addSkipView() {
        try {
            AdLogUtils.i(logTag, "addSkipView, skipText=" + adData?.skipText)
            skipView = TextView(context)
            skipView?.gravity = Gravity.CENTER
            skipView?.accessibilityDelegate = SkipAccessibilityDelegate()
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // Returns true for every event, so the TextView's own click handling never receives
            // touches. A touch skips only here, on ACTION_UP.
            skipView?.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (accessibilityManager.isEnabled) {
                        skipView?.isClickable = false
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    AdLogUtils.i(logTag, "onTouch skip")
                    handleSkipClick()
                }
                true
            }
            skipText = adData?.skipText ?: ""
            if (skipText.isEmpty()) {
                skipText = "Skip"
            }
            // The positional %1$d puts the number before the label. A null or empty label falls
            // back to Skip.
            skipText = "%1\$d $skipText"
            AdLogUtils.i(logTag, "final skipText=" + adData?.skipText)
            skipView?.text = String.format(skipText, countDownSeconds)
            skipView?.setTextColor(resources.getColor(R.color.mix_open_ad_skip_text_view_text_color))
            skipView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            skipView?.setBackgroundResource(R.drawable.mix_open_ad_skip_text_view_bg)
            // SkipAccessibilityDelegate consumes accessibility click and long-click actions
            // without calling through, so those actions don't reach this listener.
            skipView?.setOnClickListener {
                AdLogUtils.i(logTag, "onClick skip")
                handleSkipClick()
            }
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 28f))
            // -1 equals RelativeLayout.TRUE, which switches the rule on. Every parent-alignment
            // rule in this class passes the same value.
            layoutParams.addRule(ALIGN_PARENT_RIGHT, -1)
            layoutParams.addRule(ALIGN_PARENT_TOP, -1)
            layoutParams.rightMargin = DensityUtils.dpToPx(context, 24f)
            layoutParams.topMargin = DensityUtils.dpToPx(context, 32f)
            skipView?.setPadding(DensityUtils.dpToPx(context, 12f), 0, DensityUtils.dpToPx(context, 12f), 0)
            addView(skipView, layoutParams)
        } catch (e: Exception) {
            AdLogUtils.e(logTag, "", e)
        }
    }

    /**
     * Called only from showFullBitmap, so full-style image ads are the only ones that get a top
     * logo. Returns early when top logos are disabled or the id isn't a drawable resource.
     */
    private fun addTopLogoView() {
        try {
            if (!LogoConfigUtils.isTopLogoDisabled()) {
                AdLogUtils.i(logTag, "addTopLogoView, topLogo id=$topLogoResId")
                if (!AdImageUtils.isDrawableResource(context, topLogoResId)) {
                    return
                }
                topLogoView = ImageView(context)
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                layoutParams.addRule(ALIGN_PARENT_TOP, -1)
                layoutParams.addRule(ALIGN_PARENT_LEFT, -1)
                layoutParams.leftMargin = DensityUtils.dpToPx(context, 24f)
                layoutParams.topMargin = DensityUtils.dpToPx(context, 26f)
                val drawable = context.resources.getDrawable(topLogoResId)
                if (drawable != null) {
                    Utils.setBackgroundOfVersion(topLogoView, drawable)
                } else {
                    AdLogUtils.e(logTag, "addTopLogoView, topLogo is null!")
                }
                // Consume taps on the logo so they don't reach the ad image below
                topLogoView?.setOnClickListener { }
                addView(topLogoView, layoutParams)
            }
        } catch (e: Exception) {
            AdLogUtils.e(logTag, "", e)
        }
    }

    /**
     * Returns false when the player can't prepare storeUri or has no video view, and either case
     * makes the whole ad invalid. The video view fills the layout and is added before the
     * overlays, so they draw above it. A tap on the video goes through the same click path as an
     * image tap.
     */
    private fun addVideoView(): Boolean {
        splashWidget = SplashVideoPlayer(context)
        if (splashWidget!!.prepare(adData?.storeUri)) {
            splashWidget?.setPlayListener(object : VideoPlayListener {
                override fun onPlayComplete() {
                    AdLogUtils.d(logTag, "play video end. " + adData?.picUrl)
                    finishShow()
                }

                override fun onPlayStart() {
                    if (splashWidget != null) {
                        startPlayReporting()
                    }
                }

                override fun onPlayError(what: Int, extra: Int) {
                    val msg = "play video error! " + adData?.picUrl
                    AdLogUtils.d(logTag, msg)
                    // destroy runs before the error is dispatched, so the countdown and the
                    // monitor are already stopped when listeners hear of it. finishShow isn't
                    // called, so no show-end or close event is sent.
                    destroy()
                    MixAdEventDispatcher.notifyError(1, what, msg)
                }
            })
            if (splashWidget?.getVideoView() == null) {
                return false
            }
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(splashWidget?.getVideoView(), layoutParams)
            splashWidget?.getVideoView()?.setOnClickListener {
                handleAdClick()
            }
            return true
        }
        return false
    }

    /**
     * Called both on first exposure and from destroy. A second call finds viewMonitor null and
     * only logs.
     */
    private fun releaseViewMonitor() {
        try {
            viewMonitor?.stopMonitor()
            viewMonitor = null
            AdLogUtils.i(logTag, "closeViewMonitor...posId = ${adData?.posId}")
        } catch (e: Exception) {
            AdLogUtils.e(logTag, e)
        }
    }

    /**
     * Shared end path for timeout, video completion, skip and ad click. The first call sends
     * show-end and close, and then destroy nulls the handler. Later calls only set showEnded
     * again, so listeners get each event once.
     */
    private fun finishShow() {
        try {
            AdLogUtils.i(logTag, "endShow endShow = $showEnded")
            showEnded = true
            if (handler != null) {
                MixAdEventDispatcher.notifyShowEnd(1)
                MixAdEventDispatcher.notifyClose(1)
                destroy()
            }
        } catch (e: Exception) {
            AdLogUtils.e(logTag, e)
        }
    }

    /**
     * Order matters here. computeShowTime comes before addSkipView, which prints the count. The
     * media view exists before the ad label and button, which align to its id. Any exception
     * reports error 1401 and destroys the view.
     */
    private fun initView() {
        AdLogUtils.i(logTag, "init...adData = $adData, \ntopLogo = $topLogoResId, \nbottomLogo = $bottomLogoResId")
        try {
            if (adData == null) {
                isValid = false
                MixAdEventDispatcher.notifyError(1, 1110, "adData is null!")
                destroy()
                return
            }
            computeShowTime()
            if (!showMediaContent()) {
                return
            }
            addSkipView()
            addAdTextView()
            addCallToActionView()
            startShow()
        } catch (e: Exception) {
            AdLogUtils.e(logTag, "init app open ad view err!", e)
            isValid = false
            MixAdEventDispatcher.notifyError(1, 1401, "init app open ad view err!")
            destroy()
        }
    }

    /**
     * countDown is in milliseconds and is rounded down to whole seconds, with a minimum of 1. For
     * example, 3500 gives 3, 500 gives 0 and is raised to 1, and a null, zero or negative value
     * gives the 5-second default.
     */
    private fun computeShowTime() {
        countDownSeconds = if ((adData?.countDown ?: 0) > 0) {
            adData?.countDown?.div(1000) ?: 0
        } else {
            5
        }
        if (countDownSeconds < 1) {
            countDownSeconds = 1
        }
        AdLogUtils.i(logTag, "app open ad show time : $countDownSeconds")
    }

    /**
     * Nothing happens unless checkClickAble returns errCode 0. finishShow runs first and nulls
     * handler, so the click handling and click notification are posted through the View's own
     * postDelayed and run 100 ms later.
     */
    private fun handleAdClick() {
        AdLogUtils.i(logTag, "onAdClick")
        val data = adData
        if (data != null && AcsAdUtils.checkClickAble(data).errCode == 0) {
            AdLogUtils.i(logTag, "click open ad!")
            finishShow()
            postDelayed({
                try {
                    AdClickHelper.handleClick(context, "2", adData, MixAdEventDispatcher.getAdListener(), false)
                    MixAdEventDispatcher.notifyClick(1)
                } catch (e: Exception) {
                    AdLogUtils.e(logTag, e)
                }
            }, 100)
        } else {
            AdLogUtils.e(logTag, "open ad can not click!")
        }
    }

    /**
     * Ends the show first, then reports the skip through both StatEventReporter and
     * MixReportUtils.
     */
    private fun handleSkipClick() {
        AdLogUtils.i(logTag, "onSkipClick")
        finishShow()
        StatEventReporter.Builder().setActionType("0").setActionResult("1").report()
        MixReportUtils.recordAdClickEvent(context.applicationContext, "6", "5", "1", null, adData, "1")
    }

    /**
     * Sends play reports at 0 and 2000 ms after playback starts. The second report is dropped when
     * destroy has already removed the handler callbacks or the show has ended.
     */
    private fun startPlayReporting() {
        reportPlayEvent(0L)
        handler?.postDelayed({
            reportPlayEvent(2000L)
        }, 2000L)
    }

    /**
     * When posId is null, no monitor starts and exposure is never reported from this view.
     */
    private fun openViewMonitor() {
        val posId = adData?.posId
        viewMonitor = if (posId != null) {
            ViewMonitor(posId, false, HandlerManager.getInstance().getHandler(), this)
        } else {
            null
        }
        viewMonitor?.startMonitor(this)
        AdLogUtils.i(logTag, "openViewMonitor...posId = ${adData?.posId}")
    }

    /**
     * The first tick is posted without delay, so it runs on a later pass of the main looper rather
     * than inside the constructor.
     */
    private fun startShow() {
        AdLogUtils.i(logTag, "startShow...")
        openViewMonitor()
        countDownTask?.let {
            handler?.post(it)
        }
    }

    /**
     * The label reads AD when adText is null. Compliance details are added only when the helper
     * asks for a check and the ad carries them. For image ads the label aligns to the media view's
     * bottom, which for the 640 dp layout places it above the bottom logo strip.
     */
    private fun addAdTextView() {
        try {
            AdLogUtils.i(logTag, "addAdTextView, adText=" + adData?.adText)
            val adTextView = TextView(context)
            adTextView.text = adData?.adText ?: "AD"
            val complianceInfo = adData?.complianceInfo
            if (ComplianceInfoCheckHelper.needCheckComplianceInfo() && complianceInfo != null) {
                ComplianceInfoCheckHelper.setAdLogoTvInfo(adTextView, true, complianceInfo.getAdvertiserInfo(), complianceInfo.getPayerInfo(), 1)
            }
            adTextView.setBackgroundResource(R.drawable.mix_open_ad_ad_logo_text_view_bg)
            adTextView.setTextColor(resources.getColor(R.color.mix_open_ad_ad_logo_text_view_text_color))
            adTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            val dpVal = DensityUtils.dpToPx(context, 3f)
            adTextView.setPadding(dpVal, 0, dpVal, 0)
            val layoutParams: LayoutParams
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(ALIGN_PARENT_RIGHT, -1)
            if (mediaView != null) {
                layoutParams.addRule(ALIGN_BOTTOM, mediaView?.id ?: RelativeLayout.NO_ID)
            } else {
                layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1)
            }
            layoutParams.rightMargin = DensityUtils.dpToPx(context, 24f)
            layoutParams.bottomMargin = DensityUtils.dpToPx(context, 32f)
            addView(adTextView, layoutParams)
        } catch (e: Exception) {
            AdLogUtils.e(logTag, "", e)
        }
    }

    /**
     * Reports only while a video view exists and the show hasn't ended.
     */
    private fun reportPlayEvent(timePoint: Long) {
        if (!showEnded && splashWidget != null && splashWidget?.getVideoView() != null) {
            EventReportUtils.reportPlay(MixAdWrapper(adData), "101", timePoint.toString())
        }
    }

    /**
     * Compares aspect ratios by cross-multiplying, so no rounding is involved. A 1080×2400 image
     * on a 1080×2400 screen is shown as is. A 1080×1920 image gives 2,592,000 against 2,073,600
     * and is cropped to the screen size. A null crop result falls back to the original bitmap.
     */
    private fun showFullBitmap(bitmap: Bitmap) {
        if (bitmap.width * DensityUtils.screenHeight(context) == bitmap.height * DensityUtils.screenWidth(context)) {
            mediaView?.setImageBitmap(bitmap)
            AdLogUtils.i(logTag, "full bitmap size width = " + bitmap.width + ", height = " + bitmap.height)
        } else {
            val startCropTime = System.currentTimeMillis()
            val cropBitmap = Utils.cropBitmap(bitmap, DensityUtils.screenHeight(context), DensityUtils.screenWidth(context), false)
            val crop = System.currentTimeMillis() - startCropTime
            val result = cropBitmap ?: bitmap
            mediaView?.setImageBitmap(result)
            AdLogUtils.i(logTag, "full cropBitmap size width = " + result.width + ", height = " + result.height + ", cost time = " + crop)
        }
        addView(mediaView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addTopLogoView()
    }

    /**
     * Posted after layout so the measured sizes are available. Returns early for a missing or
     * empty cutout, a zero inset, or an inset over a third of the screen height. Rects are rebuilt
     * from the layout margins, and the skip rect is measured from the right screen edge. When
     * either view overlaps the cutout and the higher one starts above the safe inset, both move
     * down by the same amount. For example, top margins of 78 and 96 px with an inset of 120 px
     * shift both views by 42 px, keeping their relative offset.
     */
    private fun applyDisplayCutout(cutoutTop: Rect?, safeInsetTop: Int) {
        AdLogUtils.i(logTag, "applyDisplayCutout:cutoutTop = $cutoutTop, safeInsetTop = $safeInsetTop")
        if (cutoutTop == null || cutoutTop.isEmpty || safeInsetTop == 0 || safeInsetTop > DensityUtils.screenHeight(context) / 3) {
            return
        }
        var isCollision = false
        var currentMinTopMargin = Int.MAX_VALUE
        if (topLogoView != null && topLogoView?.layoutParams is LayoutParams) {
            val logoWidth = topLogoView?.measuredWidth ?: 0
            val logoHeight= topLogoView?.measuredHeight ?: 0
            val logoLayoutParams = topLogoView?.layoutParams as LayoutParams
            val logoLeftMargin = logoLayoutParams.leftMargin
            val logoTopMargin = logoLayoutParams.topMargin
            val logoRect = Rect(logoLeftMargin, logoTopMargin, logoLeftMargin + logoWidth, logoTopMargin + logoHeight)
            if (logoRect.top < currentMinTopMargin) {
                currentMinTopMargin = logoRect.top
            }
            if (Rect.intersects(cutoutTop, logoRect)) {
                isCollision = true
            }
        }
        if (skipView != null && skipView?.layoutParams is LayoutParams) {
            val screenWidth = DensityUtils.screenWidth(context)
            val skipWidth = skipView?.measuredWidth ?: 0
            val skipHeight = skipView?.measuredHeight ?: 0
            val skipLayoutParams = skipView?.layoutParams as LayoutParams
            val skipRightMargin = skipLayoutParams.rightMargin
            val skipTopMargin = skipLayoutParams.topMargin
            val skipRect = Rect(screenWidth - skipWidth - skipRightMargin, skipTopMargin, screenWidth - skipRightMargin, skipTopMargin + skipHeight)
            if (skipRect.top < currentMinTopMargin) {
                currentMinTopMargin = skipRect.top
            }
            if (Rect.intersects(cutoutTop, skipRect)) {
                isCollision = true
            }
        }
        AdLogUtils.i(logTag, "applyDisplayCutout: intersects = $isCollision, currentMinTopMargin = $currentMinTopMargin")
        if (isCollision && currentMinTopMargin < safeInsetTop) {
            val shiftY = (safeInsetTop - currentMinTopMargin).toFloat()
            topLogoView?.translationY = shiftY
            skipView?.translationY = shiftY
        }
    }

    /**
     * Fills the strip below the 640 dp media view. Its height is the screen height minus 640 dp:
     * for example, 2400 px minus 1920 px at density 3 gives 480 px. The background color is
     * applied even when no logo drawable is added.
     */
    private fun addBottomLogoView() {
        try {
            AdLogUtils.i(logTag, "addBottomLogoView, bottomLogo id=$bottomLogoResId")
            val h = DensityUtils.screenHeight(context) - DensityUtils.dpToPx(context, 640f)
            val bottomLogoLayout = RelativeLayout(context)
            bottomLogoLayout.id = R.id.mix_open_ad_bottom_logo_layout
            bottomLogoLayout.gravity = Gravity.CENTER
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, h)
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1)
            if (AdImageUtils.isDrawableResource(context, bottomLogoResId)) {
                try {
                    val logoView = ImageView(context)
                    val drawable = context.resources.getDrawable(bottomLogoResId)
                    if (drawable != null) {
                        Utils.setBackgroundOfVersion(logoView, drawable)
                    } else {
                        AdLogUtils.e(logTag, "addBottomLogoView, bottomLogo is null!")
                    }
                    bottomLogoLayout.addView(logoView)
                } catch (e: Exception) {
                    AdLogUtils.e(logTag, "", e)
                }
            }
            bottomLogoLayout.setBackgroundResource(R.color.mix_open_ad_bottom_logo_layout_bg_color)
            AdLogUtils.d(logTag, "addBottomLogoView==>bottomLayoutHeight=$h, bottomLayout=${bottomLogoLayout.height}")
            addView(bottomLogoLayout, layoutParams)
        } catch (e: Exception) {
            AdLogUtils.e(logTag, "", e)
        }
    }

    private fun showVerticalLargeBitmap(bitmap: Bitmap) {
        val doubleValue = String.format(Locale.US, "%.2f", bitmap.width.toDouble() / bitmap.height.toDouble()).toDouble()
        val hasOldBottomLogo = doubleValue != 0.56
        AdLogUtils.i(logTag, "verticalLarge1 bitmap width:height " + bitmap.width.toDouble() / bitmap.height.toDouble())
        if (hasOldBottomLogo) {
            val startCrop = System.currentTimeMillis()
            val cropBitmap = Utils.cropBitmap(bitmap, DensityUtils.dpToPx(context, 640f), DensityUtils.screenWidth(context), false)
            val crop = System.currentTimeMillis() - startCrop
            val result = cropBitmap ?: bitmap
            mediaView?.setImageBitmap(result)
            AdLogUtils.i(logTag, "verticalLarge1 cropBitmap size width = " + result.width + ", height = " + result.height + ", cost time = " + crop)
        } else {
            mediaView?.setImageBitmap(bitmap)
            AdLogUtils.i(logTag, "verticalLarge1 bitmap size width = " + bitmap.width + ", height = " + bitmap.height)
        }
        addView(mediaView, LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 640f)))
        addBottomLogoView()
    }

    /**
     * Skipped when btnText is null or empty. The button spans the width minus 24 dp margins, is 60
     * dp tall and sits 96 dp above the media bottom, or above the parent bottom for video. The
     * alpha of 89 applies only to the background drawable, not to the text.
     */
    private fun addCallToActionView() {
        try {
            AdLogUtils.i(logTag, "addCallToActionView, btnText=" + adData?.btnText)
            if (adData?.btnText == null || adData?.btnText?.isEmpty() == true) return
            val ctaView = TextView(context)
            ctaView.text = adData?.btnText
            ctaView.setTextColor(resources.getColor(R.color.mix_open_ad_cta_view_text_color))
            val drawable = GradientDrawable()
            drawable.setStroke(DensityUtils.dpToPx(context, 3f), resources.getColor(R.color.mix_open_ad_cta_view_stroke_color))
            drawable.cornerRadius = DensityUtils.dpToPx(context, 30f).toFloat()
            drawable.setColor(resources.getColor(R.color.mix_open_ad_cta_view_bg_color))
            ctaView.background = drawable
            ctaView.gravity = Gravity.CENTER
            ctaView.setLines(1)
            ctaView.background.alpha = 89
            ctaView.ellipsize = TextUtils.TruncateAt.END
            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 60f))
            if (mediaView != null) {
                layoutParams.addRule(ALIGN_BOTTOM, mediaView!!.id)
            } else {
                layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1)
            }
            layoutParams.setMargins(DensityUtils.dpToPx(context, 24f), 0, DensityUtils.dpToPx(context, 24f), DensityUtils.dpToPx(context, 96f))
            ctaView.setPadding(DensityUtils.dpToPx(context, 24f), 0, DensityUtils.dpToPx(context, 24f), 0)
            addView(ctaView, layoutParams)
        } catch (e: Exception) {
            AdLogUtils.e(logTag, "", e)
        }
    }

    /**
     * Decodes on the calling thread, and a null bitmap makes the ad invalid before any view is
     * created. posStyle FULL selects the screen-sized layout, and any other value selects the 640
     * dp layout with a bottom logo strip.
     */
    private fun loadImageBitmap(): Boolean {
        val startDecodeTime = System.currentTimeMillis()
        appOpenBitmap = AdBitmapLoader.getBitmapFromFile(adData)
        val decodeTime = System.currentTimeMillis() - startDecodeTime
        AdLogUtils.i(logTag, "getBitmapFromFile appOpenAdBitmap = $appOpenBitmap, cost time = $decodeTime")
        if (appOpenBitmap == null) {
            AdLogUtils.e(logTag, "appOpenAdBitmap == null!!!")
            return false
        }
        mediaView = ImageView(context)
        // The ad label and call-to-action use this id to align to the media view's bottom.
        mediaView?.id = R.id.mix_open_ad_image_media_view
        mediaView?.scaleType = ImageView.ScaleType.FIT_XY
        val bitmap = appOpenBitmap
        if (adData?.posStyle == ChannelPlacement.PosStyle.FULL.value) {
            if (bitmap != null) {
                showFullBitmap(bitmap)
            }
        } else {
            if (bitmap != null) {
                showVerticalLargeBitmap(bitmap)
            }
        }
        mediaView?.setOnClickListener {
            handleAdClick()
        }
        return true
    }

    /**
     * Removing all callbacks cancels any pending tick, the delayed video finish and the 2 s play
     * report. Clearing countDownTask means a later startShow posts nothing.
     */
    fun destroy() {
        try {
            AdLogUtils.i(logTag, "destroy...")
            releaseViewMonitor()
            splashWidget?.release()
            handler?.removeCallbacksAndMessages(null)
            handler = null
            countDownTask = null
        } catch (e: Exception) {
            AdLogUtils.e(logTag, e)
        }
    }

    /**
     * Only logs. Cover state doesn't affect the countdown or the reports.
     */
    override fun isViewCover(isCover: Boolean) {
        AdLogUtils.i(logTag, "isViewCover..." + isCover)
    }

    /**
     * Insets can be dispatched many times, and cutoutApplied limits handling to the first dispatch
     * even when it carries no cutout. The cutout values are captured before posting.
     */
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        val result = super.onApplyWindowInsets(insets)
        try {
            if (!cutoutApplied) {
                cutoutApplied = true
                val cutout = insets?.displayCutout
                if (cutout != null) {
                    val cutoutTop = cutout.boundingRectTop
                    val safeInsetTop = cutout.safeInsetTop
                    // Deferred until after the current layout pass so the views are measured.
                    post {
                        try {
                            applyDisplayCutout(cutoutTop, safeInsetTop)
                        } catch (e: Throwable) {
                            AdLogUtils.e(logTag, "", e)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            AdLogUtils.e(logTag, "", e)
        }
        return result
    }

    /**
     * Records the exposure and its time for frequency control, then stops the monitor before
     * notifying listeners.
     */
    override fun onExpose() {
        AdLogUtils.i(logTag, "onExpose...")
        try {
            MixReportUtils.recordAdExpEvent(context.applicationContext, adData)
            FrequencyDelegate.recordAdExpTime(context, adData?.posId)
            releaseViewMonitor()
            MixAdEventDispatcher.notifyExpose(1)
        } catch (e: Exception) {
            AdLogUtils.e(logTag, "onExpose error!", e)
        }
    }

    companion object
}
