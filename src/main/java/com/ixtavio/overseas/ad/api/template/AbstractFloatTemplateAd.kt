/*
 * Renders a floating ad as a square image in an inflated container and reports its clicks,
 * exposures and closes. buildTemplateView creates or reuses the root container and replaces its
 * content with an ImageView loaded from the subclass's floatUrl. It also sets a debounced click
 * handler and, when the container is an AdFrameLayout, starts monitoring with this object as the
 * IViewMonitorListener that receives onExpose. destroy reports a close unless mIsDestroy is
 * already set, then releases, empties and collapses the container before the base teardown.
 */
package com.ixtavio.overseas.ad.api.template

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixtavio.ad.overseas.base.utils.DimenUtils
import com.ixtavio.overseas.ad.api.IReportEntity
import com.ixtavio.overseas.ad.api.IViewMonitorListener
import com.ixtavio.overseas.ad.api.utils.AdImageUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.MixActionUtils
import com.ixtavio.overseas.ad.api.utils.MixReportUtils
import com.ixtavio.overseas.ad.cmn.base.R
import com.ixtavio.overseas.ad.cmn.base.delegate.AdDelegate
import com.ixtavio.overseas.ad.cmn.base.delegate.AdExposureTracker
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener
import com.ixtavio.overseas.ad.cmn.base.widget.AdFrameLayout

/**
 * Abstract base class for templated floating ads.
 */
abstract class AbstractFloatTemplateAd(
        val context: Context?,
        adEntity: IReportEntity
) : AbstractTemplateAd(context), IViewMonitorListener {
    protected open val tag: String = "AbsFloatTemplateAd"
    val adEntity: IReportEntity = adEntity
    /**
     * Fallback edge length in dp for the image when the position has no size info.
     */
    private val defaultDimension = 60


    override fun isViewCover(isViewCover: Boolean) {
        // No need to do anything.
    }

    /**
     * Records the exposure event and time before calling onAdExpose; any exception is caught and
     * logged, so a reporting failure does not reach the caller.
     */
    override fun onExpose() {
        try {
            AdLogUtils.i(tag, "onExpose")
            MixReportUtils.recordAdExpEvent(mContext, adEntity)
            AdExposureTracker.recordAdExpTime(mContext, posId)
            onAdExpose()
        } catch (e: Exception) {
            AdLogUtils.e(tag, "onExpose ===> posId:" + adEntity?.posId + " ", e)
        }
    }

    override fun buildTemplateView(context: Context): View {
        return buildTemplateView(context, null)
    }

    /**
     * {@inheritDoc}
     */
    override fun destroy() {
        // Skips the close report if this ad is already marked destroyed.
        if (!mIsDestroy) {
            MixReportUtils.reportClose(mContext, adEntity)
        }
        templateAdViewRootContainer?.let {
            if (it is AdFrameLayout) {
                it.release()
            }
            it.removeAllViews()
            // Zeroing the layout size collapses the container in case it is still attached to a
            // parent.
            it.layoutParams?.height = 0
            it.layoutParams?.width = 0
        }
        super.destroy()
    }

    /**
     * {@inheritDoc}
     */
    override fun buildTemplateView(context: Context, attributes: TemplateAdViewAttributes?): View {
        // The container is inflated only once; later calls rebuild its children.
        if (templateAdViewRootContainer == null) {
            templateAdViewRootContainer = LayoutInflater.from(context).inflate(R.layout.templatead_float, null) as ViewGroup
        }

        try {
            templateAdViewRootContainer?.let {
                it.removeAllViews()
                val imageView = ImageView(context)
                var marginDp = defaultDimension
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                // A size from the position's strategy replaces the default, e.g. a size of 48
                // gives a 48dp by 48dp image instead of 60dp by 60dp.
                AdDelegate.getPosIdInfoData(posId)?.adStrategyInfo?.getSizeInfo()?.let {
                    marginDp = it.getSize()
                    marginDp = it.getSize()
                }
                // Width and height use the same value, so the image is always square and centered.
                val layoutParams = FrameLayout.LayoutParams(DimenUtils.dp2px(context, marginDp), DimenUtils.dp2px(context, marginDp))
                layoutParams.gravity = Gravity.CENTER
                it.addView(imageView, layoutParams)
                AdImageUtils.loadImageIntoView(context, floatUrl, imageView, null, context.getDrawable(R.drawable.ad_ic_default_float))
            }

            templateAdViewRootContainer?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View) {
                    try {
                        AdLogUtils.d(tag, "onViewClickListener..." + mMixAdActionTemplateDelegate)
                        MixActionUtils.onClickArea(mContext, "7", adEntity, mMixAdActionTemplateDelegate)

                        onAdClick()
                    } catch (e: Exception) {
                        AdLogUtils.w(tag, "onViewClickListener...", e)
                    }
                }
            })
            // Monitoring starts only for AdFrameLayout containers; otherwise onExpose is never
            // triggered from here.
            if (templateAdViewRootContainer is AdFrameLayout) {
                (templateAdViewRootContainer as AdFrameLayout).startMonitor(adEntity.posId, this)
            }
        } catch (e: Exception) {
            AdLogUtils.e(tag, "buildTemplateView", e)
        }

        // Runs even if building failed, so the caller still gets the container, possibly empty.
        templateAdViewRootContainer?.setBackgroundColor(Color.TRANSPARENT)
        return templateAdViewRootContainer
    }

    override fun getCreative(): Int {
        return 16
    }

    override fun getPosId(): String {
        // A null position id becomes an empty string.
        return adEntity.posId ?: ""
    }

    override fun getPkg(): String {
        return adEntity.pkg ?: ""
    }

    abstract val floatUrl: String
}
