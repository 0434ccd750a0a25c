/*
 * Plays a VAST video ad full screen from data passed in the launching intent, and routes its
 * lifecycle events and clicks. onCreate reads the intent extras into fields, builds a
 * VastPlayerController over the playback view, registers a listener with AdCallbackManager and
 * starts playback; any exception during that setup closes the activity. Once the ad loads, the
 * listener paints the screen black and wires video clicks to three actions: open the jump URL,
 * fire the tracking URLs on a background thread, and forward a CLICKED event to the controller. It
 * restyles the loading overlay 300 ms later. Pause, resume and destroy are forwarded to the
 * controller.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpClient2
import com.avast.android.sdk.antivirus.partner.obfuscated.HttpRequest2
import com.avast.android.sdk.antivirus.partner.obfuscated.DensityUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.MainThreadPoster
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.impl.data.zzc
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.api.IVastAdListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.ComplianceInfoCheckHelper
import com.ixtavio.overseas.ad.biz.mix.R
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.AdCallbackManager
import com.ixtavio.overseas.ad.biz.mix.interapi.vast.ADUIContainer
import com.ixtavio.overseas.ad.biz.mix.interapi.vast.VastPlayerController
import com.ixtavio.overseas.ad.biz.mix.interapi.vast.VideoPlayerWithAdPlayback
import com.ixtavio.overseas.ad.biz.mix.interapi.vast.player.VastVideoPlayer
import com.ixtavio.overseas.ad.strategy.api.response.AdStrategyResponse
import java.util.HashMap

class MixVastAdActivity : AppCompatActivity() {
    private val logTag = "MixVastAdActivity"
    private lateinit var playerController: VastPlayerController
    private lateinit var vastVideoPlayer: VastVideoPlayer
    private lateinit var adPlaybackView: VideoPlayerWithAdPlayback
    /**
     * Read from FULL_SCREEN_CLICK_KEY with a default of false, and handed to
     * ADUIContainer.setNeedIntercept when the ad loads.
     */
    private var needIntercept = false

    //it's from vast info
    private var vastData: String? = ""
    /**
     * Parsed from the AD_COMPLIANCE_KEY JSON. It stays null when that extra is missing or Gson
     * throws, so the logo text and info passed in onAdLoaded can be null.
     */
    private var vastResponse:AdStrategyResponse?=null
    private var videoClickJumpUrl = ""
    /**
     * Replaced by the intent's list, which is null when the extra is absent; the safe-call forEach
     * in the click listener then sends nothing.
     */
    private var videoClickTrackingUrls: ArrayList<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from parsing, layout or controller setup is logged, and the activity
        // finishes instead of staying on a half-built screen.
        try {
            initVast()
        } catch (e: Exception) {
            AdLogUtils.e(logTag, e)
            finish()
        }

    }

    private fun initVast() {
        // Must run first, because setVastResponse and the click listener read the fields it fills.
        parseParams()
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // Both bars stay hidden while loading; only the status bar is shown again in onAdLoaded.
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

        setContentView(R.layout.activity_vast)
        adPlaybackView =
            findViewById<VideoPlayerWithAdPlayback>(R.id.videoPlayerWithAdPlayback)
        vastVideoPlayer = findViewById(R.id.videoPlayer)
        playerController = VastPlayerController(this, adPlaybackView, "en")
        // The ad is driven by the inline VAST document from the intent, and the tag URL is set
        // empty.
        playerController.setAdTagUrl("")
        playerController.setVastResponse(vastData)
        // Each prepared MediaPlayer gets volume 0 on both channels, so the video always plays
        // muted.
        vastVideoPlayer.setOnPreparedListener { mediaPlayer ->
            muteMediaPlayer(mediaPlayer)

        }
        // AdCallbackManager holds this listener until onDestroy releases it. Seven of the nine
        // callbacks only log; onAdStart and onAdLoaded change the UI.
        AdCallbackManager.setVastAdListener(object :
            IVastAdListener {
            override fun onAdError(code: Int, msg: String?) {
                AdLogUtils.e(logTag, "onAdError ====>  $code:$msg")
            }

            override fun onAdStart() {
                AdLogUtils.d(logTag, "onAdStart ====>  ")
                // The loading overlay is hidden as soon as playback of the ad begins.
                findViewById<View>(R.id.ll_loading).visibility = View.GONE
            }

            override fun onAdComplete() {
                AdLogUtils.d(logTag, "onAdComplete ====>  ")
            }

            override fun onAdLoaded() {
                AdLogUtils.d(logTag, "onAdLoaded ====>  ")
                val adContainer = findViewById<ADUIContainer>(R.id.adUiContainer)
                adContainer.setBackgroundColor(Color.BLACK)
                window.decorView.setBackgroundColor(Color.BLACK)
                findViewById<View>(R.id.vast_root).setBackgroundColor(Color.BLACK)
                windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
                adContainer.setNeedIntercept(needIntercept)
                adContainer.setVideoClickListener {
                    openVideoClickJumpUrl()
                    // The tracking GETs run off the main thread because HttpClient2.execute
                    // returns the response directly. The URLs are requested one after another, in
                    // list order.
                    Thread {
                        videoClickTrackingUrls?.forEach {
                            AdLogUtils.d(logTag, "reportUrl = $it")
                            sendTrackingRequest(it)
                        }
                    }.start()
                    // Builds a minimal CLICKED AdEvent with an empty data map, so the controller's
                    // own event listener sees the click. Nothing is forwarded when the controller
                    // returns no listener.
                    val clickListener = playerController.getAdEventListener()
                    clickListener?.onAdEvent(object :
                        AdEvent {
                        override fun getAd(): Ad? {
                            return zzc()
                        }

                        override fun getAdData(): MutableMap<String, String> {
                            return HashMap()
                        }

                        override fun getType(): AdEvent.AdEventType {
                            return AdEvent.AdEventType.CLICKED
                        }

                    })
                }
                // After 300 ms, the black backdrop turns transparent, the first spinner is swapped
                // for pb_loading2, the loading text turns white, and the logo is filled from the
                // compliance data.
                window.decorView.postDelayed({
                    try {
                        adContainer.setBackgroundColor(Color.TRANSPARENT)
                        val loadingLl = findViewById<View>(R.id.ll_loading)
                        loadingLl.setBackgroundColor(Color.TRANSPARENT)
                        findViewById<ProgressBar>(R.id.pb_loading).visibility = View.GONE
                        val pb2 = findViewById<ProgressBar>(R.id.pb_loading2)
                        pb2.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_vast_loading).setTextColor(Color.WHITE)
                        val adLogoTextView = findViewById<TextView>(R.id.ad_logo_text)
                        val adLogoTvLayoutParams =
                            adLogoTextView.layoutParams as ViewGroup.MarginLayoutParams
                        // The logo margin grows with the system font scale; for example, fontScale
                        // 1.3 gives 60 × 1.3 = 78 dp, which is then converted to pixels.
                        adLogoTvLayoutParams.leftMargin =
                            DensityUtils.dip2px(
                                AppContextProvider.getContext(),
                                60 * resources.configuration.fontScale
                            )
                        adLogoTextView.layoutParams = adLogoTvLayoutParams
                        ComplianceInfoCheckHelper.setAdLogoTvInfo(
                            adLogoTextView, true, vastResponse?.getLogoText(), vastResponse?.getLogoInfo()
                        )
                    } catch (e: Exception) {
                        AdLogUtils.e(logTag, e)
                    }
                }, 300)
            }

            override fun onAdPause() {
                AdLogUtils.d(logTag, "onAdPause ====>  ")
            }

            override fun onAdResume() {
                AdLogUtils.d(logTag, "onAdResume ====>  ")
            }

            override fun onAdSkip() {
                AdLogUtils.d(logTag, "onAdSkip ====>  ")
            }

            override fun onAdClick() {
                AdLogUtils.d(logTag, "onAdClick ====>  ")
            }

            override fun onExit() {
                AdLogUtils.d(logTag, "onExit ====>  ")
            }


        })
        startPlayback()
    }

    private fun muteMediaPlayer(mediaPlayer: MediaPlayer?) {
        mediaPlayer?.setVolume(0F, 0F)
    }

    /**
     * Blocking GET for one tracking URL. It is called only from the background thread in the click
     * listener, and the response is only logged.
     */
    private fun sendTrackingRequest(reportUrl: String) {
        val req = HttpRequest2.Builder().setMethod("GET").setUrl(reportUrl).build()
        val rsp = HttpClient2.getInstance().execute(this, req)
        AdLogUtils.d(logTag, rsp?.toString())
    }

    /**
     * Opens the jump URL with a VIEW intent. If startActivity throws, for instance when nothing
     * can handle the URI, the message is logged and the ad stays on screen.
     */
    private fun openVideoClickJumpUrl() {
        val intent = Intent()
        intent.setData(Uri.parse(this.videoClickJumpUrl))
        intent.setAction("android.intent.action.VIEW")
        try {
            this.startActivity(intent)
        } catch (e: Exception) {
            AdLogUtils.e(logTag, e.message)
        }
    }


    /**
     * Copies all launch extras into fields. Only the compliance JSON parse is guarded, and its
     * exception is dropped, leaving vastResponse null.
     */
    private fun parseParams() {
        vastData = intent.getStringExtra(VAST_DATA_KEY)
        val complianceInfo = intent.getStringExtra(AD_COMPLIANCE_KEY)
        vastResponse = complianceInfo?.let { data ->
            var strategyResponse : AdStrategyResponse? =null
            try {
                strategyResponse =  Gson().fromJson(data,object : TypeToken<AdStrategyResponse>(){}.type)
            }catch (e:Exception){}

            return@let strategyResponse
        }
        // A missing link becomes an empty string, so Uri.parse in openVideoClickJumpUrl never
        // receives null.
        videoClickJumpUrl = intent.getStringExtra(AD_JUMP_LINK_KEY) ?: ""
        videoClickTrackingUrls = intent.getStringArrayListExtra(CLICK_TRACKING_URL_KEY)
        needIntercept = intent.getBooleanExtra(FULL_SCREEN_CLICK_KEY, false)
        AdLogUtils.d(logTag, "mVastResponse = $vastData")
        AdLogUtils.d(logTag, "mVideoClickJumpUrl = $videoClickJumpUrl")
        AdLogUtils.d(logTag, "mVideoClickTrackingUrl = $videoClickTrackingUrls")
        AdLogUtils.d(logTag, "mNeedIntercept = $needIntercept")
    }

    /**
     * Also called from onResume, so the action bar stays hidden and the status bar stays black
     * after returning to the activity.
     */
    private fun hideActionBarAndSetStatusBar() {
        val actionBar: ActionBar? = supportActionBar
        actionBar?.hide()
        window.statusBarColor = Color.BLACK

    }

    /**
     * Runs only after the listener is registered, so callbacks triggered by play reach it.
     */
    private fun startPlayback() {
        hideActionBarAndSetStatusBar()
        playerController.play()
    }

    /**
     * Default back handling runs first, then AdCallbackManager is told the user exited.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AdCallbackManager.onExit()
    }

    /**
     * If onCreate failed before playerController was assigned, release throws
     * UninitializedPropertyAccessException. The catch logs it, and super.onDestroy still runs.
     */
    override fun onDestroy() {
        AdLogUtils.d(logTag, "onDestroy ====> ")
        try {
            playerController.release()
            AdCallbackManager.release()
        } catch (e: Exception) {
            AdLogUtils.e(logTag, e)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AdLogUtils.d(logTag, "onNewIntent")
    }

    /**
     * Playback pauses whenever the activity leaves the foreground. An exception from super.onPause
     * or the controller is logged, not rethrown.
     */
    override fun onPause() {
        AdLogUtils.d(logTag, "onPause ====> ")
        try {
            super.onPause()
            playerController.pause()
        } catch (e: Exception) {
            AdLogUtils.e(logTag, e)
        }
    }

    /**
     * super.onResume runs outside the try, so only errors from the controller or the bar setup are
     * caught.
     */
    override fun onResume() {
        AdLogUtils.d(logTag, "onResume ====> ")
        super.onResume()
        try {
            playerController.resume()
            hideActionBarAndSetStatusBar()
        } catch (e: Exception) {
            AdLogUtils.e(logTag, e)
        }
    }

    /**
     * Extra keys a launcher must use: VAST_DATA_KEY holds the VAST document string, and
     * AD_JUMP_LINK_KEY a string. CLICK_TRACKING_URL_KEY holds a string ArrayList,
     * FULL_SCREEN_CLICK_KEY a boolean, and AD_COMPLIANCE_KEY JSON for AdStrategyResponse.
     */
    companion object {
        val VAST_DATA_KEY = "vast"
        val AD_JUMP_LINK_KEY = "ad_jump_link"
        val CLICK_TRACKING_URL_KEY = "click_tracking_url"
        val FULL_SCREEN_CLICK_KEY = "full_screen_click_flag"
        val AD_COMPLIANCE_KEY = "vast_compliance_info"
    }

}
