/*
 * Builds a rounded "highlight card" ad view from an IBrandAd, as a CardView holding one square
 * image. The constructor validates its inputs and runs initView, which sets the corner radius and
 * loads the bitmap through SplashAdViewUtils. When the image is added, clicks go to the ad and
 * exposure tracking starts on it. A missing bitmap or a thrown exception leaves isValid false;
 * exceptions are also reported with code 10103. addTitleView can overlay a two-line title at the
 * card's bottom.
 */
package com.ixtavio.acs.splash.ui.apiimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.avast.android.sdk.antivirus.partner.obfuscated.DensityUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.StringUtils;
import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.splash.ad.api.IBrandAd;
import com.ixtavio.acs.splash.ui.api.ISplashAdView;
import com.ixtavio.acs.splash.ui.utils.SplashAdViewUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * 卡片广告自渲染类
 */
public class HLCardAdViewImpl extends CardView implements ISplashAdView {
    private static final String TAG = "HLCardAdViewImpl";
    private static final int DEFAULT_WIDTH = 156;
    /**
     * Corner radius, converted through DensityUtils.dpToPx before CardView.setRadius uses it.
     */
    private static final int DEFAULT_RADIUS = 16;

    private IBrandAd splashAd;
    private Context context;
    private boolean isValid;

    private ImageView mediaView;
    private Bitmap mediaBitmap;
    private TextView titleView;

    public HLCardAdViewImpl(Context context, IBrandAd splashAd) {
        super(context);
        this.context = context;
        this.splashAd = splashAd;
        this.isValid = true;

        // Invalid input ends construction early with isValid false and no error report.
        if (context == null || splashAd == null || !splashAd.isValid()) {
            AdLogUtils.e(TAG, "param error! splashAd == null or splashAd is not valid!");
            isValid = false;
            return;
        }

        try {
            initView();
        } catch (Exception e) {
            isValid = false;
            AdLogUtils.w(TAG, "create hlcard view, but occured unknown error!", e);
            // 10103: 视图创建失败
            SplashAdViewUtils.reportError(context, splashAd, 10103, e.getMessage());
        }
    }

    private void initView() {
        //设置圆角
        setRadius(DensityUtils.dpToPx(getContext(), DEFAULT_RADIUS));

        //添加广告物料
        if (addMediaView()) {
            //设置点击事件
            mediaView.setOnClickListener(v -> {
                AdLogUtils.i(TAG, "click highlight card ad!");
                // A null or blank targetUrl makes a click a no-op; only a non-blank URL reaches
                // handleAdClick.
                if (splashAd.getAdEntity().targetUrl == null || "".equals(splashAd.getAdEntity().targetUrl.trim())) {
                    AdLogUtils.w(TAG, "targetUrl is null or empty!");
                    return;
                }
                splashAd.handleAdClick(v);
            });
        }
        // isValid is only true here when addMediaView succeeded, so mediaView is never null when
        // exposure starts.
        if (isValid) {
            splashAd.handleAdExposeStart(mediaView);
        }
    }

    /**
     * 加载媒资
     */
    private boolean addMediaView() {
        mediaBitmap = SplashAdViewUtils.getMediaBitmap(getContext(), splashAd);
        if (mediaBitmap == null) {
            AdLogUtils.e(TAG, "media bitmap is null!");
            isValid = false;
            return false;
        }

        mediaView = new ImageView(getContext());
        mediaView.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaView.setImageBitmap(mediaBitmap);
        // A DEFAULT_WIDTH of 156 gives one value used for both sides, so the image is square.
        // FIT_XY stretches the bitmap to fill it.
        int wh = DensityUtils.dpToPx(getContext(), DEFAULT_WIDTH);
        LayoutParams layoutParams = new LayoutParams(wh,wh);
        addView(mediaView, layoutParams);

        isValid = true;

        return true;
    }

    /**
     * 加载文字
     */
    private void addTitleView(){
        AdEntity adEntity = splashAd.getAdEntity();
        // Adds nothing when the entity is missing or the title is empty.
        if(adEntity == null || StringUtils.isEmpty(adEntity.title)){
            return;
        }

        titleView = new TextView(getContext());
        // Setting max, min and exact lines to 2 keeps the height at two lines even for a short
        // title; longer text is cut with an ellipsis at the end.
        titleView.setMaxLines(2);
        titleView.setMinLines(2);
        titleView.setLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // COMPLEX_UNIT_PX makes 12 a raw pixel size, not a scaled one.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f);
        titleView.setTextColor(Color.parseColor("#FFFFFF"));
        titleView.setText(adEntity.title);

        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Bottom, horizontally centred gravity in the card's frame layout places the title over
        // the lower part of the image. Side margins of 8 and a bottom margin of 16 pass through
        // dpToPx first.
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        int leftMargin = DensityUtils.dpToPx(getContext(), 8f);
        int bottomMargin = DensityUtils.dpToPx(getContext(), 16f);
        titleLayoutParams.setMargins(leftMargin, 0, leftMargin, bottomMargin);
        addView(titleView, titleLayoutParams);

    }

    /**
     * 回收物料
     */
    @Override
    public void destroy() {
        AdLogUtils.d(TAG, "destroy");
        // Removes the image and any title; isValid is not reset.
        removeAllViews();
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

}
