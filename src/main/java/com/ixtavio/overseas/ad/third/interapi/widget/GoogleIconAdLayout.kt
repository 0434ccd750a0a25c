/*
 * Shows a Google native ad as a small icon card with a title inside a template view. bindAd stores
 * the inflater and params, creates the NativeAdView, then renders. Rendering reuses or inflates
 * the template, sizes it, and lets layoutIconCard wrap the icon ImageView in an inner CardView
 * placed in the NativeAdView. When that view has no parent, layoutIconCard wraps it in an outer
 * CardView inside the icon container. The ad's icon and headline are filled in last, the NativeAd
 * is registered on the view, and the icon becomes the call-to-action view. Nothing renders until
 * bindAd has supplied params.
 */
package com.ixtavio.overseas.ad.third.interapi.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ixtavio.ad.overseas.base.utils.DimensionUtil
import com.ixtavio.overseas.ad.api.INativeAd
import com.ixtavio.overseas.ad.biz.third.nv.R
import com.ixtavio.overseas.ad.third.api.AdCardSize
import com.ixtavio.overseas.ad.third.api.IconAdsDisplayParam
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.listener.TemplateViewPool
import kotlin.math.max
import kotlin.math.min

class GoogleIconAdLayout(context: Context, nativeAd: INativeAd) : GoogleNativeAdLayout(context, nativeAd) {

    val logTag = "GoogleIconAdLayout"

    /**
     * Caches the template view so later renders reuse it instead of obtaining a new one.
     */
    private var iconAdView: View? = null
    private var iconAdsDisplayParam: IconAdsDisplayParam? = null
    private var thirdAdParams: ThirdAdParams? = null
    private var layoutInflater: LayoutInflater? = null

    /**
     * Sizes the inner icon card and the outer card that holds the NativeAdView. Sizes are in
     * pixels, and a negative radius on the inner card keeps the 10dp default.
     */
    private fun layoutIconCard(iconIV: ImageView, iconCardContainer: RelativeLayout, thirdAdParams: ThirdAdParams, paramAdInnerCardSize: AdCardSize?, paramAdOutCardSize: AdCardSize?) {
        // Clears the previous outer card so repeated renders do not stack cards.
        iconCardContainer.removeAllViews()
        val defaultLogoSize = DimensionUtil.dpToPx(context, 40)
        val defaultRadius = DimensionUtil.dpToPx(context, 10)

        var logoW = defaultLogoSize
        var logoH = defaultLogoSize
        var logoR = defaultRadius
        //iconCardContainer中设置的size作为iconCard的outsize
        val containerSizeInPx = iconCardContainer.layoutParams
        if (containerSizeInPx != null) {
            //取较小一边作为觉得标准
            val size = min(containerSizeInPx.width, containerSizeInPx.height)
            logoW = size
            logoH = size
        }

        var innerParams = ViewGroup.LayoutParams(logoW, logoH)

        if (paramAdInnerCardSize != null) {
            // The inner size overrides only when both sides are positive, and the radius applies
            // only when it is zero or more.
            if (paramAdInnerCardSize.width > 0 && paramAdInnerCardSize.height > 0) {
                logoW = paramAdInnerCardSize.width
                logoH = paramAdInnerCardSize.height
                innerParams = ViewGroup.LayoutParams(logoW, logoH)
            }
            if (paramAdInnerCardSize.radius >= 0) {
                logoR = paramAdInnerCardSize.radius
            }
        }

        CardView(context).apply {
            this.cardElevation = 0f
            this.elevation = 0f
            addView(iconIV, innerParams)
            this.radius = logoR.toFloat()
        }.run {
            // The centred, full-size RelativeLayout holding the inner card goes into the
            // NativeAdView through setAdView, which adds it only if it has no parent.
            val parentLayParams = RelativeLayout(context).apply {
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(-1, -1)
            }.also {                    //放入iconCard, 居中
                it.addView(this)
            }

            setAdView(parentLayParams)
        }


        //设置callToAction包装布局，把原生容器放进去，设置大小
        if (nativeAdView?.parent == null) {
            // The outer card is built only while the NativeAdView is detached; renderIconAd
            // detaches it first, so each render rebuilds it.
            var outerW = logoW
            var outerH = logoH

            val containerParams = iconCardContainer.layoutParams
            //没有设置容器的大小, 内部icon是什么大小，就设置成什么大小
            if (containerParams != null) {
                // The outer card is never smaller than the logo. Example: a 48x48 logo in a 60x40
                // container gives a 60x48 outer card.
                outerW = max(logoW, containerParams.width)
                outerH = max(logoH, containerParams.height)
            }
            //外层包裹的卡片,使用自带的参数,否则使用默认值
            if (paramAdOutCardSize != null) {
                // The outer size is taken only if it can contain the logo. Its radius is taken
                // regardless, and a negative radius falls back to 10dp below.
                if (paramAdOutCardSize.width >= logoW && paramAdOutCardSize.height >= logoH) {
                    outerW = paramAdOutCardSize.width
                    outerH = paramAdOutCardSize.height
                }
                logoR = paramAdOutCardSize.radius

            }
            val outParam = ViewGroup.LayoutParams(outerW, outerH)

           //google icon默认会设置圆角
            val outCard = CardView(context).apply {
                this.cardElevation = 0f
                this.elevation = 0f
                addView(nativeAdView)
                this.radius = if(logoR < 0) defaultRadius.toFloat() else logoR.toFloat()
            }
            iconCardContainer.addView(outCard, outParam)
           
            // The container is resized to the outer card so the card is not clipped.
            containerParams.apply {
                this.height = outerH
                this.width = outerW
            }.run {
                iconCardContainer.layoutParams = this
            }
        }
    }
    /**
     * 根据设置的paramsmap去展示特定的广告图
     * */
    @Synchronized
    private fun renderIconAd() {
        // Runs under the instance lock and needs both bindAd's params and an existing
        // NativeAdView, otherwise it returns silently.
        val params = thirdAdParams ?: return

        if (nativeAdView == null) {
            return
        }

        val displayParams = iconAdsDisplayParam
        val iconLayoutInflater = getLayoutInflate()

        var layoutId = params.iconAdsTempLayoutRes
        // A layout id of zero or less selects the default Google icon template.
        if (layoutId <= 0) {
            layoutId = R.layout.templatead_iconads_google
        }
        // Lookup order is the cached view, then TemplateViewPool, then a fresh inflate without a
        // parent.
        val iconAdsView: View =
            iconAdView ?: TemplateViewPool.obtain(layoutId) ?: iconLayoutInflater.inflate(
                layoutId, null
            )

        iconAdView = iconAdsView
        var rootCardWVal = ViewGroup.LayoutParams.WRAP_CONTENT
        var rootCardHVal = ViewGroup.LayoutParams.WRAP_CONTENT
        val rootCardParams = displayParams?.rootCardSize
        if (rootCardParams != null) {
            // Int.MAX_VALUE marks a side as unset and leaves it WRAP_CONTENT.
            rootCardWVal =
                if (rootCardParams.width == Int.MAX_VALUE) rootCardWVal else rootCardParams.width
            rootCardHVal =
                if (rootCardParams.height == Int.MAX_VALUE) rootCardHVal else rootCardParams.height
        }
        val rootCardParam = FrameLayout.LayoutParams(rootCardWVal, rootCardHVal).apply {
            gravity = Gravity.CENTER
        }
        iconAdsView.layoutParams = rootCardParam
        //icon广告区
        val cardContainer = iconAdsView.findViewById<RelativeLayout>(R.id.icon_ad_container)
        val iconTitle = iconAdsView.findViewById<TextView>(R.id.icon_ad_title)
        val parent = iconAdsView.parent

        // A View that already has a parent cannot be added again, so it is detached first.
        if (parent is ViewGroup) {
            parent.removeView(iconAdsView)
        }
        addView(iconAdsView)
 
        val iconCard = ImageView(context)
       
        // Explicit display params take priority; otherwise the inner and outer sizes come from
        // ThirdAdParams.
        if (displayParams != null) {
            // Detaching here makes layoutIconCard take its outer-card branch again.
            val wrapper = nativeAdView?.parent
            if (wrapper is ViewGroup) {
                wrapper.removeView(nativeAdView)
            }
            layoutIconCard(
                iconCard, cardContainer, params,
                displayParams.iconAdInnerCardSize,
                displayParams.iconAdOutCardSize,
            )
            
            
            
            // Int.MAX_VALUE means no colour was given, so the theme's header text colour is used.
            if (displayParams.titleTextColor != Int.MAX_VALUE) {
                iconTitle.setTextColor(displayParams.titleTextColor)
            } else {
                val colorRes = ContextCompat.getColor(context, R.color.ad_header_text_color)
                iconTitle.setTextColor(colorRes)
            }


            iconTitle.setTextSize(
                displayParams.titleTextSizeUnit,
                displayParams.titleTextSize
            )
        
            val titleParam = iconTitle.layoutParams
            if (titleParam is MarginLayoutParams) {
                titleParam.topMargin = displayParams.titleMarginTop
            }
            
            
        } else {
            //外部没传，使用ThirdAdParams中的尺寸
            val cardOutSize = params.iconAdOutCardSize
            val wrapper = nativeAdView?.parent
            if (wrapper is ViewGroup) {
                wrapper.removeView(nativeAdView)
            }
            
            layoutIconCard(
                iconCard, cardContainer, params,
                params.iconAdInnerCardSize, cardOutSize
            )
        }

        
        // Only a Google NativeAd is bound. Without an icon the ImageView stays empty, but the
        // headline is still set.
        mNativeAd?.rawData?.apply {
            if (this is NativeAd) {
                val icon: Drawable? = this.icon?.drawable
                if (icon != null) {
                    iconCard.setImageDrawable(icon)
                }
                var headline = this.headline
                iconTitle.text = headline
                setGLNativeAd(this)
            }
        }

        // Makes the icon image the click target registered on the NativeAdView.
        setCallToAction(iconCard)
    }


    /**
     * Falls back to an inflater from this view's context when bindAd passed null, and caches it.
     */
    private fun getLayoutInflate(): LayoutInflater {
        var layoutInflate = layoutInflater
        if (layoutInflate == null) {
            layoutInflate = LayoutInflater.from(context)
            layoutInflater = layoutInflate
        }

        return layoutInflate
    }

   private fun setCallToAction(view : View ?){
        nativeAdView?.callToActionView = view
   }

    /**
     * 将mediation sdk的ad和google自己sdk的nativead view做关联
     * */
    private fun setGLNativeAd(nativeAd: NativeAd) {
        nativeAdView?.setNativeAd(nativeAd)
    }

    /**
     * The NativeAdView is created only after params exist and only once per instance.
     */
    override fun ensureNativeAdView() {
        val params = thirdAdParams
        if (params != null && nativeAdView == null) {
            nativeAdView = NativeAdView(context)
        }
    }

    /**
     * Params must be stored before ensureNativeAdView, which checks them, and before renderIconAd,
     * which returns without them.
     */
    fun bindAd(layoutInflater: LayoutInflater?, thirdAdParams: ThirdAdParams) {
        this.layoutInflater = layoutInflater
        this.thirdAdParams = thirdAdParams
        this.iconAdsDisplayParam = thirdAdParams.iconAdsDisplayParam
        ensureNativeAdView()
        renderIconAd()
    }
  
    /**
     * A null argument keeps the current display params but still triggers a re-render.
     */
    fun setIconAdsDisplayParam(iconAdsDisplayParam: IconAdsDisplayParam?) {
        if (iconAdsDisplayParam != null) {
            this.iconAdsDisplayParam = iconAdsDisplayParam
        }
        renderIconAd()
    }
    
    

    /**
     * Only views without a parent are added, so a card already inside the NativeAdView is not
     * added twice.
     */
    override fun setAdView(adView: View) {
        ensureNativeAdView()
        if (adView.parent == null) {
            nativeAdView?.addView(adView)
        }
    }

}
