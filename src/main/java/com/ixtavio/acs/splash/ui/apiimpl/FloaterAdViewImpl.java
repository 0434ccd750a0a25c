/*
 * Builds the floating ad's view from an IFloatAd: a single square image in a FrameLayout. The
 * constructor checks its inputs, then initView loads the bitmap through SplashAdViewUtils, wires
 * clicks to the ad and starts exposure tracking on the image. Any failure leaves isValid false, so
 * callers can test isValid() before showing the view. Exceptions while building are also reported
 * with code 10103.
 */
package com.ixtavio.acs.splash.ui.apiimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.avast.android.sdk.antivirus.partner.obfuscated.DensityUtils;
import com.ixtavio.acs.splash.ad.api.IFloatAd;
import com.ixtavio.acs.splash.ui.api.ISplashAdView;
import com.ixtavio.acs.splash.ui.utils.SplashAdViewUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * 悬浮广告自渲染类
 */
public class FloaterAdViewImpl extends FrameLayout implements ISplashAdView {
    private static final String TAG = "FloaterAdViewImpl";
    private static final int DEFAULT_WIDTH = 80;
    private boolean isValid;
    private Context context;
    private ImageView mediaView;
    private IFloatAd floatAd;
    private Bitmap mediaBitmap;

    public FloaterAdViewImpl(Context context, IFloatAd floatAd) {
        super(context);
        this.context = context;
        this.floatAd = floatAd;
        // Starts as true; every failing path below sets it back to false.
        this.isValid = true;

        // With a null context or ad, or an ad that says it is not valid, nothing is built and no
        // error is reported.
        if (context == null || floatAd == null || !floatAd.isValid()) {
            AdLogUtils.e(TAG, "param error! splashAd == null or splashAd is not valid!");
            isValid = false;
            return;
        }

        try {
            initView();
        } catch (Exception e) {
            isValid = false;
            AdLogUtils.e(TAG, "create floater view, but occured unknown error!", e);
            // 10103: 视图创建失败
            SplashAdViewUtils.reportError(context, floatAd, 10103, e.getMessage());
        }
    }

    private void initView() {
        //添加广告物料
        if (!addMediaView() || !isValid) {
            return;
        }
        //设置点击事件
        mediaView.setOnClickListener(v -> {
            AdLogUtils.i(TAG, "click floater ad!");
            // A null or whitespace-only targetUrl makes the click a no-op, so handleAdClick is
            // only reached when there is somewhere to go.
            if (floatAd.getAdEntity().targetUrl == null || "".equals(floatAd.getAdEntity().targetUrl.trim())) {
                AdLogUtils.w(TAG, "targetUrl is null or empty!");
                return;
            }
            floatAd.handleAdClick(v);
        });
        // Exposure starts as soon as the view is built, not when it is first drawn.
        floatAd.handleAdExposeStart(mediaView);
    }

    /**
     * 加载媒资
     */
    private boolean addMediaView() {
        mediaBitmap = SplashAdViewUtils.getMediaBitmap(getContext(), floatAd);
        if (mediaBitmap == null) {
            AdLogUtils.e(TAG, "media bitmap is null!");
            isValid = false;
            return false;
        }

        mediaView = new ImageView(getContext());
        mediaView.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaView.setImageBitmap(mediaBitmap);
        // DEFAULT_WIDTH (80) goes through DensityUtils.dpToPx and is used for both width and
        // height, so the image is square, and FIT_XY stretches the bitmap to that square whatever
        // its own aspect ratio.
        int wh = DensityUtils.dpToPx(getContext(), DEFAULT_WIDTH);
        LayoutParams layoutParams = new LayoutParams(wh,wh);
        addView(mediaView, layoutParams);

        isValid = true;

        return true;
    }

    /**
     * 回收物料
     */
    @Override
    public void destroy() {
        AdLogUtils.d(TAG, "destroy");
        // Only the child image view is removed; isValid keeps its last value.
        removeAllViews();
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

}
