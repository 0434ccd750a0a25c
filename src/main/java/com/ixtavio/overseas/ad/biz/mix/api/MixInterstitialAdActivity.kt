/*
 * Shows an interstitial image ad full-screen. onCreate configures the window, then initView sets
 * the layout and reports exposure for the frame. initView also reads a picture URL, a store URI
 * and a JSON compliance blob from the intent, then starts loading the image. The image is fetched
 * with Glide on an IO coroutine and cropped when it is larger than the screen. On the main thread,
 * the image, a close button and an ad label are then added to contentRelativeLayout. Image clicks
 * go to MixInterstitialAdEventDispatcher.onAdClick, the close button finishes the activity, and
 * onDestroy reports dismissal to the same dispatcher.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.avast.android.sdk.antivirus.partner.obfuscated.DensityUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtavio.acs.base.ad.api.utils.Utils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.ComplianceInfoCheckHelper
import com.ixtavio.overseas.ad.biz.mix.R
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixInterstitialAdEventDispatcher
import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout
import com.ixtavio.overseas.ad.strategy.api.response.AdStrategyResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MixInterstitialAdActivity : AppCompatActivity() {
    /**
     * Set in onCreate and used as the Context for new views and dp conversions; it is null until
     * then.
     */
    var mContext: MixInterstitialAdActivity? = null
    lateinit var frameInterstitial: AdFrameLayout
    lateinit var contentRelativeLayout: RelativeLayout
    private val tag = "MixInterstitialAd"
    var interstitialPicUrl: String? = null

    /**
     * The address actually handed to Glide for the picture; interstitialPicUrl only appears in log
     * lines.
     */
    var interstitialStoreUri: String? = null
    /**
     * Parsed from the compliance extra; it stays null when the extra is absent or its JSON fails
     * to parse, and addAdLogoText then passes null names.
     */
    var complianceInfo: AdStrategyResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        mContext = this@MixInterstitialAdActivity
        // Only synchronous failures are caught here; errors inside the image coroutine surface
        // later and are handled within it.
        try {
            initView()
            hideBottomUIMenu(this)
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Called on every destroy, whether it follows the close button, a failed start or the
            // system, and guarded so a dispatcher exception cannot break teardown.
            MixInterstitialAdEventDispatcher.onAdDismissed()
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }

    }

    /**
     * Re-reads the same three extras as initView into the fields, with the same null fallback for
     * bad JSON; it does not add or reload any view itself.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            interstitialPicUrl = intent.getStringExtra("interstitial_pic")
            interstitialStoreUri = intent.getStringExtra("interstitial_storeUri")
            val complianceInfos =
                intent.getStringExtra("interstitial_complianceinfo")
            complianceInfo = try {
                complianceInfos?.let {
                    Gson().fromJson<AdStrategyResponse>(
                        complianceInfos,
                        object :
                            TypeToken<AdStrategyResponse>() {}.type
                    )
                }
            } catch (e: Exception) {
                null
            }
            AdLogUtils.d(
                tag,
                "onNewIntent  interstitialPicUrl  $interstitialPicUrl  interstitialStoreUri$interstitialStoreUri  complianceInfo$complianceInfo"
            )

        }
    }


    /**
     * Places the close icon at the top-left, 24 dp from the left and 32 dp from the top; tapping
     * it finishes the activity, which leads to the dismissal report in onDestroy.
     */
    private fun addCloseButton() {
        val controlIv = ImageView(mContext)
        controlIv.setImageResource(R.drawable.ad_ic_close_vast)

        val lpControlIv = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        lpControlIv.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        lpControlIv.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        lpControlIv.leftMargin = DensityUtils.dpToPx(mContext, 24)
        lpControlIv.topMargin = DensityUtils.dpToPx(mContext, 32)

        contentRelativeLayout.addView(controlIv, lpControlIv)

        controlIv.setOnClickListener { finish() }
    }

    /**
     * Inflated without a parent and then filled by ComplianceInfoCheckHelper with the advertiser
     * and payer names from complianceInfo, so the label reflects whatever compliance data was
     * parsed before this runs.
     */
    private fun addAdLogoText() {
        val logoTvLayout =
            LayoutInflater.from(mContext).inflate(R.layout.layout_ad_logo_text_vast, null)

        val lpLogoTv = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        ComplianceInfoCheckHelper.setAdLogoTvInfo(
            logoTvLayout,
            onlyShowInRussia = false,
            complianceInfo?.getAdvertiserName(),
            complianceInfo?.getPayerName()
        )

        lpLogoTv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        lpLogoTv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        lpLogoTv.rightMargin = DensityUtils.dpToPxF(mContext, 24f)
        lpLogoTv.bottomMargin = DensityUtils.dpToPxF(mContext, 32f)
        contentRelativeLayout.addView(logoTvLayout, lpLogoTv)
    }

    private fun addInterstitialImageView() {
        val interstitialView = ImageView(mContext)

        // Runs off the main thread because submit().get() blocks until Glide has the bitmap.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var pictureBitmap =
                    Glide.with(this@MixInterstitialAdActivity).asBitmap().load(interstitialStoreUri)
                        .submit().get()
                AdLogUtils.d(
                    tag,
                    "addInterstitialImageView  pictureBitmap$pictureBitmap "
                )
                if (pictureBitmap == null) {
                    AdLogUtils.e(
                        tag,
                        "show  adServer Interstitial Ad err!!! $interstitialStoreUri  $interstitialPicUrl"
                    )
                    finish()
                }
                val screenWidth = DensityUtils.getScreenWidth(mContext)
                val screenHeight = DensityUtils.getScreenHeight(mContext)
                // Cropping happens when either side is larger than the screen: on a 1080×2400
                // screen, a 1200×2000 bitmap is cropped because its width is over, while 1000×2000
                // is used unchanged. Note that the height is passed before the width.
                if (pictureBitmap.width > screenWidth || pictureBitmap.height > screenHeight) {
                    val cropBitmap =
                        Utils.cropBitmap(pictureBitmap, screenHeight, screenWidth, false)
                    AdLogUtils.d(
                        tag,
                        "pictureBitmap.width ${pictureBitmap.width}  pictureBitmap.height ${pictureBitmap.height}  cropBitmap.width:  ${cropBitmap.width}  cropBitmap.height:  ${cropBitmap.height}"
                    )
                    pictureBitmap = cropBitmap
                }
                // Views may only be touched on the main thread. The image is added first, so the
                // close button and label added after it draw on top within the RelativeLayout.
                withContext(Dispatchers.Main) {
                    try {
                        interstitialView.setImageBitmap(pictureBitmap)
                        // FIT_XY stretches the bitmap to fill the view without keeping its aspect
                        // ratio.
                        interstitialView.scaleType = ImageView.ScaleType.FIT_XY
                        val lpIntersPic = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                        contentRelativeLayout.addView(interstitialView, lpIntersPic)
                        interstitialView.setOnClickListener { MixInterstitialAdEventDispatcher.onAdClick() }
                        addCloseButton()
                        addAdLogoText()
                    } catch (e: Exception) {
                        AdLogUtils.e(tag, e)

                    }
                }
            } catch (e: Exception) {
                AdLogUtils.e(tag, e)

            }
        }

    }

    /**
     * System bars are hidden and the layout is set before the frame is looked up. Exposure is then
     * reported as soon as the layout exists, before the picture finishes loading.
     */
    private fun initView() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

        setContentView(R.layout.activity_interstitial_pic)
        frameInterstitial = findViewById(R.id.frameInterstitial)
        contentRelativeLayout = findViewById(R.id.contentRelativeLayout)
        MixInterstitialAdEventDispatcher.onAdExpose(frameInterstitial)

        interstitialPicUrl = intent.getStringExtra("interstitial_pic")
        interstitialStoreUri = intent.getStringExtra("interstitial_storeUri")
        val complianceInfos =
            intent.getStringExtra("interstitial_complianceinfo")
        complianceInfo = try {
            complianceInfos?.let {
                Gson().fromJson<AdStrategyResponse>(
                    complianceInfos,
                    object :
                        TypeToken<AdStrategyResponse>() {}.type
                )
            }
        } catch (e: Exception) {
            null
        }
        AdLogUtils.d(
            tag,
            "interstitialPicUrl  $interstitialPicUrl  interstitialStoreUri$interstitialStoreUri  complianceInfo$complianceInfo"
        )
        // Must follow the field reads above: the coroutine reads interstitialStoreUri when it
        // starts, and addAdLogoText later reads complianceInfo.
        addInterstitialImageView()
    }

    /**
     * Same window setup as the app-open activity, but without a try block, so a failure here
     * propagates out of onCreate. requestWindowFeature is again called before setContentView.
     */
    private fun configureWindow() {
        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode =
            android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attributes
        window.setFormat(android.graphics.PixelFormat.TRANSLUCENT)
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun hideBottomUIMenu(activity: Activity) {
        // 隐藏虚拟按键，并且全屏
        val decorView = activity.window.decorView
        // ORs a fixed mask into the window's current visibility bits, so flags already set are
        // kept rather than replaced.
        decorView.systemUiVisibility = decorView.windowSystemUiVisibility or 0x1601702
    }
}
