/*
 * Builds a full-screen splash ad view for one ad. The constructor checks the ad, turns its
 * countdown into whole seconds, and adds a video or image main view. It then lays a skip
 * countdown, an optional top logo, an ad tag and an optional button over that main view. After the
 * build, startShow reports that exposure has started and runs a one-second countdown on
 * mShowHandler. endShow can be reached from the countdown, skip taps, ad clicks or video
 * callbacks; it releases the handler and the video, then reports how long the ad was shown. In
 * VERTICAL_LARGE_1 style the image is 640dp tall and a coloured bottom strip fills the rest of the
 * screen, and on the first insets pass the logo and skip views are shifted below a display cutout
 * they overlap.
 */
package com.ixtavio.acs.splash.ui.apiimpl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avast.android.sdk.antivirus.partner.obfuscated.ScreenUtils;
import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils;
import com.ixtavio.acs.base.ad.api.utils.Utils;
import com.ixtavio.acs.internal.SplashImageLoader;
import com.ixtavio.acs.splash.ad.api.ISplashAd;
import com.ixtavio.acs.splash.ui.api.ISplashAdView;
import com.ixtavio.acs.splash.ui.listener.VideoPlayListener;
import com.ixtavio.acs.splash.ui.widget.VideoWidget;
import com.ixtavio.ad.overseas.base.utils.AppUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.biz.mix.R;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement;

/**
 * 开屏生图界面
 */
public class SplashAdViewImpl extends RelativeLayout implements ISplashAdView {
    private final String TAG = "SplashAdViewImpl";
    private Context mContext;
    private ImageView mMainImageView = null;
    private ImageView mTopLogoImageView;
    private VideoWidget mVideoWidget = null;
    private final int default_ad_width = 1080;
    private final int default_ad_height = 1920;
    private final int default_logo_height = 408;
    private int mBottomLogoHeight = default_logo_height;
    private final float skip_view_height = 28;
    private final int skip_view_text_size = 14;
    private final String skip_view_text_color = "#ffffff";
    private final String skip_view_text = "%1$d " + "跳过广告";
    private final float skip_view_right_margin = 24;
    private final float skip_view_top_margin = 32;
    private final float skip_view_left_and_right_padding = 12;
    private final float skip_view_left_and_top_padding = 2;
    private final String skip_view_text_suffix = "%1$d";
    private final int DEFAULT_SPLASH_SHOW_TIME = 5;
    /**
     * Remaining countdown seconds. setShowTimeCount sets it before any view is built, and
     * mCountDownRunnable shows and then decrements it once per second.
     */
    private int mShowTimeCount;
    /**
     * addSkipWidget replaces this with "%1$d " plus the ad's skip text, so it stays a format
     * string whose single integer argument is the seconds left.
     */
    private String mSkipText = this.skip_view_text;
    private ISplashAd mSplashAd;
    /**
     * Drives the countdown and the delayed exposure reports. releaseAd nulls it, and the null then
     * serves as the "already released" signal that stops endShow and the countdown from acting
     * twice.
     */
    Handler mShowHandler = new Handler();
    TextView mSkipTextView;
    Bitmap mSplashBitmap = null;
    /**
     * Result of the build. isValid exposes it so a caller can discard a view whose ad, image or
     * video could not be used.
     */
    private boolean mIsValid = false;
    /**
     * Set at the end of startShow. For video it is set again in onPlayStart, so the reported
     * duration counts from real playback.
     */
    private long mStartShowTime = 0;
    private long mEndShowTime = 0;
    /**
     * Total length reported with exposure end: the countdown seconds times 1000 at first, replaced
     * by the video duration when that duration is positive.
     */
    private long mAdTotalTime = 0;
    /**
     * Tells endShow whether playback ever began; if it did not, the shown time is reported as -1.
     */
    private boolean mIsVideoPlayStart = false;
    /**
     * Set at the start of every endShow call, even one that returns early, so no viewability
     * report is sent after the show ends.
     */
    private boolean mEndShow = false;
    private final int jump_view_left_margin = 24;
    private final int jump_view_right_margin = 24;
    private final int jump_view_bottom_margin = 96;
    private final String jump_view_stroke_color = "#FFFFFF";
    private final String jump_view_bg_color = "#000000";
    private final int jump_view_stroke_thick = 3;
    private final int jump_view_radius = 30;
    private final String jump_view_text_color = "#ffffff";
    private final int jump_view_height = 60;
    private final String jump_click_view_text = "Click to download the app > ";
    private final int jump_click_view_text_size = 18;
    private final int jump_click_view_right_padding = 24;
    private final int jump_click_view_left_padding = 24;
    private final int ad_tag_view_right_margin = 24;
    private final int ad_tag_view_bottom_margin = 32;
    private final float top_logo_view_top_margin = 26;
    private final float top_logo_view_left_margin = 24;

    private RelativeLayout bottomContentLayout = null;
    private int half_screen_bottom_left_margin = 40;
    private int half_screen_bottom_right_margin = 40;
    private int half_screen_bottom_text_left_margin = 6;
    private final int half_screen_bottom_content_text_size = 10;
    private final int half_screen_bottom_title_text_size = 18;
    /**
     * True when the ad's position style is VERTICAL_LARGE_1; it selects the 640dp image plus
     * bottom strip layout and suppresses the top logo.
     */
    private boolean isShowHalfScreen = false;
    private boolean isShowHalfClick = false;
    /**
     * Image height in dp for half-screen mode, turned into pixels with ScreenUtils.dipToPx
     * wherever it is used.
     */
    private int screenPictureHeight = 640;

    public SplashAdViewImpl(Context context, ISplashAd pSplashAd) {
        // Both the superclass and mContext get the application context, and every child view is
        // created from it.
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        mSplashAd = pSplashAd;
        mIsValid = true;
        // A null or invalid ad stops the build before any view exists; mIsValid stays false and
        // the caller sees that through isValid.
        if (mSplashAd == null || !mSplashAd.isValid()) {
            AdLogUtils.e(TAG, "param error");
            mIsValid = false;
            return;
        }
        try {
            // This must run before initView, because addSkipWidget formats the first count and
            // startShow posts the countdown.
            setShowTimeCount();
            isShowHalfScreen = mSplashAd.getAdEntity().getPosStyle() == ChannelPlacement.PosStyle.VERTICAL_LARGE_1.getValue() ? true : false;
            initView();
        } catch (Exception e) {
            mIsValid = false;
            releaseAd();
            AdLogUtils.e(TAG, "create splash view, err:", e);
        }
    }

    @Override
    public boolean isValid() {
        return mIsValid;
    }

    private void addCommonWidget() {
        if (!mIsValid) {
            return;
        }

        // The overlays are added after the main widget, so RelativeLayout draws them above the
        // image or video.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        addSkipWidget();
        addLogoView();
        addAdTagBottomImageView();
        AdLogUtils.i(TAG, "addJumpView = : " + mSplashAd.getAdEntity().getBtnText());
        // The button appears only when the ad has non-empty button text.
        if (null != mSplashAd.getAdEntity().getBtnText() && !mSplashAd.getAdEntity().getBtnText().isEmpty()) {
            addJumpView();
        }
    }

    private void addAdTagBottomImageView() {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.splash_ad_tag);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        if (mMainImageView != null) {
            // In half-screen mode this anchors the tag to the bottom of the 640dp image rather
            // than the screen. For video there is no image, so it falls back to the parent bottom.
            rightParams.addRule(RelativeLayout.ALIGN_BOTTOM, mMainImageView.getId());
        } else {
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        rightParams.rightMargin = ScreenUtils.dipToPx(mContext, ad_tag_view_right_margin);
        rightParams.bottomMargin = ScreenUtils.dipToPx(mContext, ad_tag_view_bottom_margin);

        addView(imageView, rightParams);
    }

    /**
     * openingHeight is the pixel height left below the image. Failures, including a missing logo
     * resource, are logged so that the rest of the ad still shows.
     */
    private void addHalfScreenBottomView(int openingHeight) {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, isShowHalfScreen ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            if (isShowHalfScreen) {
                bottomContentLayout = new RelativeLayout(mContext);
                bottomContentLayout.setId(R.id.splash_ad_half_screen_bottom);
                bottomContentLayout.setGravity(Gravity.CENTER);

                // The strip is exactly openingHeight pixels tall and pinned to the parent bottom,
                // so it meets the 640dp image without a gap.
                RelativeLayout.LayoutParams bottomContentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, openingHeight);
                bottomContentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                bottomContentLayout.setPadding(ScreenUtils.dipToPx(mContext, half_screen_bottom_left_margin), 0, ScreenUtils.dipToPx(mContext, half_screen_bottom_right_margin), 0);
                params.addRule(RelativeLayout.ABOVE, bottomContentLayout.getId());

                ImageView bottomBgLogoIv = new ImageView(mContext);
                try {
                    // The logo resource id comes from the ad options. A NotFoundException leaves
                    // the strip with only its background colour.
                    Drawable splashBottomLogo = mContext.getResources().getDrawable(mSplashAd.getAdOptions().splashBottomLogo);
                    if (splashBottomLogo != null) {
                        AdLogUtils.i(TAG, "addLogoView,splashBottomLogo is not null");
                        Utils.setBackgroundOfVersion(bottomBgLogoIv, splashBottomLogo);
                    }
                } catch (Resources.NotFoundException e) {
                    AdLogUtils.e(TAG, e);
                }

                bottomContentLayout.addView(bottomBgLogoIv);

                bottomContentLayout.setBackgroundColor(getResources().getColor(R.color.half_screen_bottom_bg_color));
                //点击
                if (isShowHalfClick) {
                    // The strip gets a click listener only when isShowHalfClick is true; otherwise
                    // taps on it do nothing.
                    bottomContentLayout.setOnClickListener(view -> {
                        onAdClick();
                    });
                }
                addView(bottomContentLayout, bottomContentParams);
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }

    /**
     * Loads the bitmap synchronously. On failure it returns with mMainImageView still null, which
     * addMainWidget treats as an unusable ad.
     */
    private void addImageView() {
        long widgetStart = System.currentTimeMillis();
        mSplashBitmap = SplashImageLoader.loadBitmap(mSplashAd.getAdEntity());
        long widgetEnd = System.currentTimeMillis();
        if (mSplashBitmap == null) {
            return;
        }
        mMainImageView = new ImageView(mContext);
        mMainImageView.setId(R.id.splash_ad_bg_image);
        mMainImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        long cropStart = 0;
        long cropEnd = 0;

        if (isShowHalfScreen) {
            // True only for an exact 9:16 ratio in double arithmetic: 1080x1920 gives 0.5625,
            // equal to 9.0/16, while 1080x1921 does not match and is shown uncropped.
            boolean isCrop = ((double) mSplashBitmap.getWidth() / mSplashBitmap.getHeight()) == 9.0 / 16 ? true : false;
            if (isCrop) {
                //裁剪
                Bitmap cropBitmap = Utils.cropBitmap(mSplashBitmap, ScreenUtils.dipToPx(mContext, screenPictureHeight), ScreenUtils.getScreenWidth(mContext), false);

                AdLogUtils.i(TAG, "crop ===>>>  bitmap.height  " + mSplashBitmap.getHeight() + " mSplashBitmap.width " + mSplashBitmap.getWidth() + "  screenPictureHeight " + ScreenUtils.dipToPx(mContext, screenPictureHeight) + "  ScreenHeight  " + ScreenUtils.getScreenHeight(mContext));
                if (cropBitmap != null) {
                    mMainImageView.setImageBitmap(cropBitmap);
                } else {
                    mMainImageView.setImageBitmap(mSplashBitmap);
                }
            } else {
                mMainImageView.setImageBitmap(mSplashBitmap);
            }

            // Whatever screen height the image does not use goes to the strip. For example, a
            // 2400px screen at density 3 has 640dp = 1920px, which leaves 480px.
            int screenBottomHeight = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dipToPx(mContext, screenPictureHeight);

            AdLogUtils.i(TAG, "isCrop = : " + isCrop + "  screenBottomHeight  " + screenBottomHeight);
            addHalfScreenBottomView(screenBottomHeight);
        } else {
            // Compares aspect ratios exactly by cross-multiplying. A 1080x1920 bitmap on a
            // 1080x2400 screen gives 2,592,000 against 2,073,600, so it is cropped; any exact
            // match is shown as is.
            if (mSplashBitmap.getWidth() * ScreenUtils.getScreenHeight(mContext) == mSplashBitmap.getHeight() * ScreenUtils.getScreenWidth(mContext)) {
                AdLogUtils.i(TAG, "splash image size  width = : " + mSplashBitmap.getWidth() + ",height = " + mSplashBitmap.getHeight());
                mMainImageView.setImageBitmap(mSplashBitmap);
            } else {
                cropStart = System.currentTimeMillis();
                Bitmap cropBitmap = Utils.cropBitmap(mSplashBitmap, ScreenUtils.getScreenHeight(mContext), ScreenUtils.getScreenWidth(mContext), false);
                cropEnd = System.currentTimeMillis();
                // A failed crop falls back to the original bitmap. FIT_XY then stretches it to
                // fill the view.
                if (cropBitmap == null) {
                    cropBitmap = mSplashBitmap;
                }
                AdLogUtils.i(TAG, "cropBitmap after image size  width = " + cropBitmap.getWidth() + ",height = " + cropBitmap.getHeight());
                mMainImageView.setImageBitmap(cropBitmap);
            }
        }


        // The image is 640dp tall in half-screen mode and fills the parent otherwise.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, isShowHalfScreen ? ScreenUtils.dipToPx(mContext, screenPictureHeight) : LayoutParams.MATCH_PARENT);
        addView(mMainImageView, params);
        AdLogUtils.i(TAG, "addImageView cost time:" + (widgetEnd - widgetStart) + " " + (cropEnd - cropStart));
    }

    /**
     * Adds a rounded, outlined call-to-action button carrying the ad's button text. It is 60dp
     * tall, spans the width between 24dp margins, and sits 96dp above the image bottom or the
     * parent bottom.
     */
    private void addJumpView() {
        TextView jumpTextView = new TextView(mContext);
        jumpTextView.setText(mSplashAd.getAdEntity().getBtnText());
        jumpTextView.setTextColor(Color.parseColor(jump_view_text_color));
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(ScreenUtils.dipToPx(mContext, jump_view_stroke_thick), Color.parseColor(jump_view_stroke_color));
        gd.setCornerRadius(ScreenUtils.dipToPx(mContext, jump_view_radius));
        gd.setColor(Color.parseColor(jump_view_bg_color));
        jumpTextView.setBackground(gd);
        jumpTextView.setGravity(Gravity.CENTER);
        jumpTextView.setLines(1);
        // The alpha applies only to the background drawable: 89 of 255 is about 35% opacity, and
        // the text stays fully opaque.
        jumpTextView.getBackground().setAlpha(89);//0~255透明度值
        jumpTextView.setEllipsize(TextUtils.TruncateAt.END);
        jumpTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, jump_click_view_text_size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(mContext, jump_view_height));
        if (mMainImageView != null) {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, mMainImageView.getId());
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        params.setMargins(ScreenUtils.dipToPx(mContext, jump_view_left_margin), 0, ScreenUtils.dipToPx(mContext, jump_view_right_margin), ScreenUtils.dipToPx(mContext, jump_view_bottom_margin));
        // The right padding is a fixed 12dp while the left uses the 24dp constant, so ellipsized
        // text has more room on the right.
        jumpTextView.setPadding(ScreenUtils.dipToPx(mContext, jump_click_view_left_padding), 0, ScreenUtils.dipToPx(mContext, 12), 0);
        addView(jumpTextView, params);
    }

    private void addLogoView() {
        // No top logo is shown when the app hides it or in half-screen mode, where the logo goes
        // in the bottom strip instead.
        if (AppUtils.isTopLogoHidden() || isShowHalfScreen) {
            return;
        }
        AdLogUtils.i(TAG, "addLogoView, splashTopLogo id=" + mSplashAd.getAdOptions().splashTopLogo);
        // A resource id of zero or below means no logo is configured.
        if (mSplashAd.getAdOptions().splashTopLogo <= 0) {
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.leftMargin = ScreenUtils.dipToPx(mContext, top_logo_view_left_margin);
        params.topMargin = ScreenUtils.dipToPx(mContext, top_logo_view_top_margin);
        ImageView topLogoIv = new ImageView(mContext);
        Drawable splashTopLogo = mContext.getResources().getDrawable(mSplashAd.getAdOptions().splashTopLogo);
        if (splashTopLogo != null) {
            AdLogUtils.i(TAG, "addLogoView,splashTopLogo is not null");
            Utils.setBackgroundOfVersion(topLogoIv, splashTopLogo);
        }
        // swallow clicks on the logo
        topLogoIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addView(topLogoIv, params);
        // The logo is kept so that applyDisplayCutout can measure it and move it.
        mTopLogoImageView = topLogoIv;
    }

    private void addMainWidget() {
        if (mIsValid) {
            // The picture URL decides whether the ad is video or image. A video is prepared from
            // the store URI, and a failure there makes the whole view invalid.
            if (Utils.isVideoAd(mSplashAd.getAdEntity().getPicUrl())) {
                AdLogUtils.i(TAG, "广告类型判断:Video");
                boolean addVideoWidget = addVideoWidget();
                if (!addVideoWidget) {
                    mIsValid = false;
                    AdLogUtils.i(TAG, "视频不能播放:" + mSplashAd.getAdEntity().getStoreUri());
                    return;
                }
            } else {
                AdLogUtils.i(TAG, "广告类型判断:Image");
                addImageView();
                if (mMainImageView == null) {
                    mIsValid = false;
                    AdLogUtils.i(TAG, "加载不到广告图片:" + mSplashAd.getAdEntity().getPicUrl());
                    return;
                }
                mMainImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdClick();
                    }
                });
            }
        }
        // This line is reached only after the main widget was added, since both failure branches
        // return first. Common widgets therefore always sit on a valid main view.
        mIsValid = true;
        addCommonWidget();
    }

    private void addSkipWidget() {
        mSkipTextView = new TextView(mContext);

        mSkipTextView.setGravity(Gravity.CENTER);
        // Accessibility click requests, and action 32, are reported as handled without doing
        // anything, so accessibility services cannot skip the ad this way.
        mSkipTextView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfo.ACTION_CLICK || action == 32) {
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        final AccessibilityManager accessibilityManager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        mSkipTextView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // When an accessibility service is on, a finger press also turns off the
                    // view's clickability.
                    if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                        mSkipTextView.setClickable(false);
                    }

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    AdLogUtils.i(TAG, "onTouch skip");
                    // Skipping happens on finger lift. Because this listener returns true for
                    // every event, the view's own touch handling never runs, and the click
                    // listener below fires only for clicks made in code.
                    mSplashAd.handleSkipClick(SplashAdViewImpl.this);
                    endShow();

                }

                return true;
            }
        });
        if (TextUtils.isEmpty(mSplashAd.getAdEntity().getSkipText())) {
            mSkipText = "Skip";
        } else {
            mSkipText = mSplashAd.getAdEntity().getSkipText();
        }
        // Prefixes the format slot. For example, "Skip" becomes "%1$d Skip", which shows as "5
        // Skip" for a five-second count.
        mSkipText = skip_view_text_suffix + " " + mSkipText;
        mSkipTextView.setText(String.format(mSkipText, mShowTimeCount));
        mSkipTextView.setTextColor(Color.parseColor(skip_view_text_color));
        mSkipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, skip_view_text_size);
        mSkipTextView.setBackgroundResource(R.drawable.bg_splash_skip_bg);
        mSkipTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLogUtils.i(TAG, "onClick skip");
                mSplashAd.handleSkipClick(SplashAdViewImpl.this);
                endShow();
            }
        });

        // The skip view is 28dp tall and sits at the top right, with 24dp right and 32dp top
        // margins; applyDisplayCutout may later move it down.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dipToPx(mContext, skip_view_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.rightMargin = ScreenUtils.dipToPx(mContext, skip_view_right_margin);
        params.topMargin = ScreenUtils.dipToPx(mContext, skip_view_top_margin);
        mSkipTextView.setPadding(ScreenUtils.dipToPx(mContext, skip_view_left_and_right_padding), 0, ScreenUtils.dipToPx(mContext, skip_view_left_and_right_padding), 0);
        addView(mSkipTextView, params);
    }

    /**
     * Returns false when preparing the store URI fails or the widget has no video view;
     * addMainWidget then marks the ad invalid.
     */
    private boolean addVideoWidget() {
        mVideoWidget = new VideoWidget(mContext);
        boolean prepareSuccess = mVideoWidget.prepare(mSplashAd.getAdEntity().getStoreUri());
        if (prepareSuccess) {
            mVideoWidget.setPlayListener(new VideoPlayListener() {
                @Override
                public void onPlayComplete() {
                    endShow();
                }

                @Override
                public void onPlayStart() {
                    // Restarts the shown-time clock at real playback start and adopts the video's
                    // own duration as the total when it is positive. It then sends the first
                    // viewability report.
                    if (mVideoWidget != null) {
                        mIsVideoPlayStart = true;
                        mStartShowTime = System.currentTimeMillis();
                        AdLogUtils.d(TAG, "onPlayStart " + mStartShowTime);
                        long tempTotalTime = mVideoWidget.getDuration();
                        if (tempTotalTime > 0) {
                            mAdTotalTime = tempTotalTime;
                        }
                        onVideoViewabilityExpose();
                    }
                }

                @Override
                public void onPlayError(int errorType, int errorCode) {
                    // A playback error ends the show in the same way as completion.
                    endShow();
                    AdLogUtils.d(TAG, "play video error " + mSplashAd.getAdEntity().getPicUrl());
                }
            });
            if (mVideoWidget.getVideoView() == null) {
                return false;
            }
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mVideoWidget.getVideoView(), param1);
            mVideoWidget.getVideoView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick();
                }
            });
        } else {
            return false;
        }

        return true;
    }

    private void onAdClick() {
        AdLogUtils.i(TAG, "onAdClick");
        // Clicks that AcsAdUtils.checkClickable rejects are only logged.
        if (AcsAdUtils.checkClickable(mSplashAd)) {
            AdLogUtils.i(TAG, "click splash ad!");
            if (mSplashAd.getAdOptions().adClickAfterAdDimiss) {
                endShow();
                // The click is posted on the view's own handler, 100 ms after the show ends,
                // because endShow has just nulled mShowHandler. Exceptions from the click handler
                // are logged.
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mSplashAd.handleAdClick(SplashAdViewImpl.this);
                        } catch (Exception e) {
                            AdLogUtils.e(TAG, e);
                        }
                    }
                }, 100);
            } else {
                // Otherwise the click is reported first and the show ends afterwards.
                mSplashAd.handleAdClick(this);
                endShow();
            }
        } else {
            AdLogUtils.e(TAG, "splash ad can not click!");
        }
    }

    /**
     * Sends viewability reports at 0 ms and again after 2000 ms. The second report is dropped if
     * endShow has run by then, either through mEndShow or because releaseAd cleared the queued
     * callback.
     */
    private void onVideoViewabilityExpose() {
        onVideoViewabilityExpose(0);
        if (mShowHandler != null) {
            mShowHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onVideoViewabilityExpose(2000);
                }
            }, 2000);
        }
    }

    private void onVideoViewabilityExpose(long exposureTime) {
        if (mEndShow) {
            return;
        }
        if (mVideoWidget != null && mVideoWidget.getVideoView() != null) {
            mSplashAd.onVideoViewabilityExpose(mVideoWidget.getVideoView(), exposureTime);
        }
    }

    /**
     * Clears every pending callback, including countdown ticks, delayed viewability and the
     * delayed video end. Nulling the handler and runnable stops any later rescheduling.
     */
    private void releaseAd() {
        if (mVideoWidget != null) {
            mVideoWidget.release();
        }
        if (mShowHandler != null) {
            mShowHandler.removeCallbacksAndMessages(null);
        }
        mShowHandler = null;
        mCountDownRunnable = null;
    }

    /**
     * Each tick shows the count before decrementing it. With 3 seconds the text reads 3, 2, 1 at
     * 0, 1 and 2 seconds. At 3 seconds an image ad ends, while a video ad ends one second later at
     * 4 seconds unless playback finishes first.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mShowTimeCount > 0) {
                    if (mSkipTextView != null) {
                        AdLogUtils.d(TAG, "mShowTimeCount:" + mShowTimeCount);
                        mSkipTextView.setText(String.format(mSkipText, mShowTimeCount));
                    }
                    mShowTimeCount -= 1;
                    if (mShowHandler != null) {
                        mShowHandler.postDelayed(this, 1000);
                    }
                } else {
                    if (!Utils.isVideoAd(mSplashAd.getAdEntity().getPicUrl())) {
                        endShow();
                    } else {
                        // 视频广告0s时还不可以结束播放
                        if (mShowHandler != null) {
                            mShowHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    endShow();
                                }
                            }, 1000);
                        }
                    }
                }
            } catch (Throwable e) {
                // Any error inside a tick is logged, and that tick does not reschedule the
                // countdown.
                AdLogUtils.e(TAG, e);
            }
        }
    };

    /**
     * @Title setShowTimeCount
     * @Description 设置广告展示的时间
     */
    private void setShowTimeCount() {
        // 广告课展示时长（毫秒）
        if (mSplashAd.getAdEntity().getCountDown() > 0) {
            // Milliseconds become whole seconds with truncation: 3500 becomes 3, and 500 becomes
            // 0, which is raised to 1. A countdown of zero or less uses the 5-second default.
            mShowTimeCount = (int) (mSplashAd.getAdEntity().getCountDown() / 1000);
            if (mShowTimeCount < 1) {
                mShowTimeCount = 1;
            }
        } else {
            mShowTimeCount = DEFAULT_SPLASH_SHOW_TIME;
        }

        // The total is the rounded seconds in milliseconds, so a 3500 ms countdown reports a 3000
        // ms total.
        mAdTotalTime = mShowTimeCount * 1000;
        AdLogUtils.i(TAG, "splash show time : " + mShowTimeCount);
    }

    /**
     * @param view
     * @description 启动透明度动画
     */
    private void startAlphaAnimation(View view) {
        if (view == null) {
            return;
        }
        // float fromAlpha, float toAlpha
        Animation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        // Fades in over 500 ms. Fill-after keeps the view at full opacity once the animation ends.
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    @Override
    public void destroy() {
    }


    /**
     * Only the first call that passes the guard reports exposure end, because it releases and
     * nulls mShowHandler and later calls then return early. Missing ad data or a missing brand
     * action listener also skips reporting.
     */
    private void endShow() {
        AdLogUtils.i(TAG, "endShow mEndShow = " + mEndShow);
        mEndShow = true;
        if (mShowHandler == null || mSplashAd == null
                || mSplashAd.getBrandActionListener() == null
                || mSplashAd.getAdEntity() == null) {
            return;
        }
        AdLogUtils.i(TAG, "endShow()");
        releaseAd();
        mEndShowTime = System.currentTimeMillis();
        // 视频未开始播放时上报的展示时长为 -1
        if (Utils.isVideoAd(mSplashAd.getAdEntity().getPicUrl())) {
            if (mIsVideoPlayStart) {
                // Shown time runs from playback start to now, measured against the video duration
                // or the countdown total.
                mSplashAd.handleAdExposeEnd(SplashAdViewImpl.this,
                        mEndShowTime - mStartShowTime,
                        mAdTotalTime);
            } else {
                mSplashAd.handleAdExposeEnd(SplashAdViewImpl.this, -1, mAdTotalTime);
            }
            if (mSplashAd.getAdOptions().showAnimation) {
                if (mVideoWidget.getVideoView() != null) {
                    mVideoWidget.getVideoView().clearAnimation();
                }
            }
        } else {
            // For images the shown time runs from startShow to now.
            mSplashAd.handleAdExposeEnd(SplashAdViewImpl.this,
                    mEndShowTime - mStartShowTime,
                    mAdTotalTime);
            if (mSplashAd.getAdOptions().showAnimation) {
                if (mMainImageView != null) {
                    mMainImageView.clearAnimation();
                }
            }
        }
    }


    private void startShow() {
        // Exposure is reported on the image when one exists, and otherwise on the video view.
        View targetView = mMainImageView == null ? mVideoWidget.getVideoView() : mMainImageView;
        mSplashAd.handleAdExposeStart(targetView);

        if (mShowHandler != null && mCountDownRunnable != null) {
            // The first tick runs at once, so the countdown text updates right away and then once
            // per second.
            mShowHandler.post(mCountDownRunnable);
        }
        if (mSplashAd.getAdOptions().showAnimation) {
            if (mMainImageView != null) {
                startAlphaAnimation(mMainImageView);
            } else if (mVideoWidget.getVideoView() != null) {
                startAlphaAnimation(mVideoWidget.getVideoView());
            }
        }
        // This is the reference point for an image ad's shown time; for video, onPlayStart
        // replaces it.
        mStartShowTime = System.currentTimeMillis();
    }

    private void initView() {
        AdLogUtils.i(TAG, "initView start");
        addMainWidget();
        // A failed build releases resources and never starts the countdown or the exposure
        // reports.
        if (!mIsValid) {
            releaseAd();
        } else {
            startShow();
        }
        AdLogUtils.i(TAG, "initView end");
    }

    /**
     * Ensures the cutout handling runs only on the first insets dispatch.
     */
    private boolean mDisplayCutoutApplied;

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // The insets from super are returned unchanged. The view only reads the cutout geometry
        // and never consumes any insets.
        WindowInsets result = super.onApplyWindowInsets(insets);
        try {
            if (!mDisplayCutoutApplied) {
                mDisplayCutoutApplied = true;
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    final Rect cutoutTop = cutout.getBoundingRectTop();
                    final int safeInsetTop = cutout.getSafeInsetTop();
                    // Deferred until after the current layout pass so the views are measured.
                    post(() -> {
                        try {
                            applyDisplayCutout(cutoutTop, safeInsetTop);
                        } catch (Throwable t) {
                        }
                    });
                }
            }
        } catch (Throwable t) {
        }
        return result;
    }

    private void applyDisplayCutout(Rect cutoutTop, int safeInsetTop) {
        AdLogUtils.i(TAG, "applyDisplayCutout: cutoutTop = " + cutoutTop + ", safeInsetTop = " + safeInsetTop);

        // Nothing happens for an empty cutout, a zero safe inset, or an inset taller than a third
        // of the screen.
        if (cutoutTop == null || cutoutTop.isEmpty() || safeInsetTop == 0 || safeInsetTop > ScreenUtils.getScreenHeight(mContext) / 3) {
            return;
        }
        boolean intersects = false;
        int currentMinTopMargin = Integer.MAX_VALUE;


        if (mTopLogoImageView != null && mTopLogoImageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams topLogoLP = (LayoutParams) mTopLogoImageView.getLayoutParams();
            // Rebuilds each view's rectangle from its margins and measured size in parent
            // coordinates. The skip view is placed from the right edge using the screen width.
            final Rect topLogoRect = new Rect(topLogoLP.leftMargin, topLogoLP.topMargin, (topLogoLP.leftMargin + mTopLogoImageView.getMeasuredWidth()), (topLogoLP.topMargin + mTopLogoImageView.getMeasuredHeight()));
            currentMinTopMargin = (topLogoRect.top < currentMinTopMargin ? topLogoRect.top : currentMinTopMargin);
            intersects = Rect.intersects(cutoutTop, topLogoRect);
        }
        if (mSkipTextView != null && mSkipTextView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            final int w = ScreenUtils.getScreenWidth(mContext);
            final int width = mSkipTextView.getMeasuredWidth();
            final int height = mSkipTextView.getMeasuredHeight();
            final RelativeLayout.LayoutParams skipTextLP = (LayoutParams) mSkipTextView.getLayoutParams();
            final Rect skipTextRect = new Rect((w - width - skipTextLP.rightMargin), skipTextLP.topMargin, (w - skipTextLP.rightMargin), (skipTextLP.topMargin + height));
            currentMinTopMargin = (skipTextRect.top < currentMinTopMargin ? skipTextRect.top : currentMinTopMargin);
            intersects = (intersects || Rect.intersects(cutoutTop, skipTextRect));
        }
        AdLogUtils.i(TAG, "applyDisplayCutout: intersects = " + intersects + ", currentMinTopMargin = " + currentMinTopMargin);
        // Both views move down by the same amount, using translation so layout is not redone. For
        // example, a 120px safe inset with top margins of 78px and 96px gives a 42px shift.
        if (intersects && currentMinTopMargin < safeInsetTop) {
            int enlarge = (safeInsetTop - currentMinTopMargin);
            if (mTopLogoImageView != null) {
                mTopLogoImageView.setTranslationY(enlarge);
            }
            if (mSkipTextView != null) {
                mSkipTextView.setTranslationY(enlarge);
            }
        }
    }
}
