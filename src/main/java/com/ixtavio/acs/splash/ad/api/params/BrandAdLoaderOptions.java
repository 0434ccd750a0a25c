/*
 * Holds the settings for loading brand (splash) ads, built through a fluent generic Builder. Each
 * setter stores one value and returns the builder cast to the subclass type B, so subclass
 * builders chain without losing their own methods. A subclass build() produces the options type O,
 * and this constructor copies every value out of the builder through the static getters.
 * checkParam is the one place where settings are validated; the constructor itself checks nothing.
 * After construction, callbackOnMainThread is the only field that can still be reassigned, since
 * it is not final.
 */
package com.ixtavio.acs.splash.ad.api.params;

import com.ixtavio.acs.base.ad.api.InitParamsTools;
import com.ixtavio.acs.splash.ad.apiimpl.listner.SplashOpenTargetPageListener;

/**
 * Subclasses supply the concrete options type together with a matching Builder subclass.
 */
public abstract class BrandAdLoaderOptions {

    /**
     * 超时时间，默认3000
     */
    public final long timeout;

    /**
     * 开屏底部logo资源id
     */
    public final int splashBottomLogo;

    /**
     * 开屏上部logo资源id
     */
    public final int splashTopLogo;

    /**
     * 是否使用http，默认不使用。
     */
    public final boolean useHttp;

    /**
     * 是否由使用者自己展示网页
     * 如果是则需要设置splashOpenTargetPageListener
     */
    public final boolean showWebSelf;

    /**
     * 是否由使用者自己打开deeplink
     * 如果是则需要设置splashOpenTargetPageListener
     */
    public final boolean openDeepLinkSelf;

    /**
     * 是否由使用者自己打开onelink
     */
    public final boolean openOneLinkSelf;

    /**
     * 是否展示动效
     */
    public final boolean showAnimation;

    /**
     * Splash开屏广告页面跳转由使用者自行实现的接口
     */
    public final SplashOpenTargetPageListener splashOpenTargetPageListener;

    /**
     * 开屏广告关闭后是否允许执行点击事件
     */
    public final boolean adClickAfterAdDimiss;

    /**
     * 广告消息回调是否在主线程
     */
    public boolean callbackOnMainThread;

    /**
     * Values never set on the builder keep its defaults: timeout 3000, both logo ids 0, listener
     * null, adClickAfterAdDimiss and callbackOnMainThread true, and every other flag false.
     * Validation does not happen here, so a builder whose checkParam was never called can still
     * yield a zero timeout.
     */
    public BrandAdLoaderOptions(final Builder builder) {
        this.timeout = Builder.getTimeout(builder);
        this.splashBottomLogo = Builder.getSplashBottomLogo(builder);
        this.splashTopLogo = Builder.getSplashTopLogo(builder);
        this.useHttp = Builder.getUseHttp(builder);
        this.showWebSelf = Builder.getShowWebSelf(builder);
        this.openDeepLinkSelf = Builder.getOpenDeepLinkSelf(builder);
        this.openOneLinkSelf = Builder.getOpenOneLinkSelf(builder);
        this.showAnimation = Builder.getShowAnimation(builder);
        this.splashOpenTargetPageListener = Builder.getSplashOpenTargetPageListener(builder);
        this.adClickAfterAdDimiss = Builder.getAdClickAfterAdDimiss(builder);
        this.callbackOnMainThread = Builder.getCallbackOnMainThread(builder);
    }

    /**
     * The label is always "SplashAdOptions" whatever the subclass, and an unset listener prints as
     * "null".
     */
    @Override
    public String toString () {
        return "SplashAdOptions{" +
                "timeout=" + timeout +
                ", splashBottomLogo=" + splashBottomLogo +
                ", splashTopLogo=" + splashTopLogo +
                ", useHttp=" + useHttp +
                ", showWebSelf=" + showWebSelf +
                ", openDeepLinkSelf=" + openDeepLinkSelf +
                ", openOneLinkSelf=" + openOneLinkSelf +
                ", showAnimation=" + showAnimation +
                ", splashOpenTargetPageListener=" + splashOpenTargetPageListener +
                ", adClickAfterAdDimiss=" + adClickAfterAdDimiss +
                ", callbackOnMainThread=" + callbackOnMainThread +
                '}';
    }


    /**
     * B is the concrete builder's own type, and setters return it. O is the options type that
     * build() returns.
     */
    public static abstract class Builder<B extends Builder, O extends BrandAdLoaderOptions> {
        private static final long DEFAULT_TIMEOUT = 3000;

        /**
         * Starts at DEFAULT_TIMEOUT. checkParam rejects any value of 0 or below.
         */
        private long timeout = DEFAULT_TIMEOUT;
        private int splashBottomLogo;
        private int splashTopLogo;
        private boolean useHttp = false;
        private boolean showWebSelf = false;
        private boolean openDeepLinkSelf = false;
        private boolean openOneLinkSelf = false;
        private boolean showAnimation = false;
        private SplashOpenTargetPageListener splashOpenTargetPageListener = null;
        /**
         * Unlike the other flags, these two default to true.
         */
        private boolean adClickAfterAdDimiss = true;
        private boolean callbackOnMainThread = true;

        /**
         * The unchecked (B) cast succeeds only if the subclass declares itself as B. Otherwise the
         * ClassCastException appears where the caller stores the result.
         */
        public B setTimeout(long timeout) {
            this.timeout = timeout;
            return (B) this;
        }

        /**
         * The static getters take a raw Builder, so the options constructor can read any subclass
         * builder's private values without a per-type accessor.
         */
        static long getTimeout (final Builder builder) {
            return builder.timeout;
        }

        public B setSplashBottomLogo(int splashIcon) {
            this.splashBottomLogo = splashIcon;
            return (B) this;
        }

        static int getSplashBottomLogo (final Builder builder) {
            return builder.splashBottomLogo;
        }

        public B setSplashTopLogo(int splashSloganLogo) {
            this.splashTopLogo = splashSloganLogo;
            return (B) this;
        }

        static int getSplashTopLogo (final Builder builder) {
            return builder.splashTopLogo;
        }

        public B setUseHttp(boolean useHttp) {
            this.useHttp = useHttp;
            return (B) this;
        }

        static boolean getUseHttp (final Builder builder) {
            return builder.useHttp;
        }

        public B setShowWebSelf(boolean showWebSelf) {
            this.showWebSelf = showWebSelf;
            return (B) this;
        }

        static boolean getShowWebSelf (final Builder builder) {
            return builder.showWebSelf;
        }

        public B setOpenDeepLinkSelf(boolean openDeepLinkSelf) {
            this.openDeepLinkSelf = openDeepLinkSelf;
            return (B) this;
        }

        static boolean getOpenDeepLinkSelf (final Builder builder) {
            return builder.openDeepLinkSelf;
        }

        public B setOpenOneLinkSelf(boolean openOneLinkSelf) {
            this.openOneLinkSelf = openOneLinkSelf;
            return (B) this;
        }

        static boolean getOpenOneLinkSelf (final Builder builder) {
            return builder.openOneLinkSelf;
        }

        public B setShowAnimation(boolean showAnimation) {
            this.showAnimation = showAnimation;
            return (B) this;
        }

        static boolean getShowAnimation (final Builder builder) {
            return builder.showAnimation;
        }

        public B setSplashOpenTargetPageListener(SplashOpenTargetPageListener splashOpenTargetPageListener) {
            this.splashOpenTargetPageListener = splashOpenTargetPageListener;
            return (B) this;
        }

        static SplashOpenTargetPageListener getSplashOpenTargetPageListener (final Builder builder) {
            return builder.splashOpenTargetPageListener;
        }

        public B setAdClickAfterAdDimiss(boolean adClickAfterAdDimiss) {
            this.adClickAfterAdDimiss = adClickAfterAdDimiss;
            return (B) this;
        }

        static boolean getAdClickAfterAdDimiss (final Builder builder) {
            return builder.adClickAfterAdDimiss;
        }

        public B setCallbackOnMainThread (boolean onMainThread) {
            this.callbackOnMainThread = onMainThread;
            return (B) this;
        }

        static boolean getCallbackOnMainThread (final Builder builder) {
            return builder.callbackOnMainThread;
        }

        /**
         * Runs four checks in order and stops at the first failure. A missing SDK init comes
         * first, then timeout, then the two listener requirements. For example, setTimeout(0)
         * throws a plain Exception, while setShowWebSelf(true) with no listener throws
         * NullPointerException. openOneLinkSelf has no listener check.
         */
        public void checkParam() throws Exception {
            if (InitParamsTools.getInitParams() == null) {
                throw new NullPointerException("acs sdk is not init, please init first.");
            }

            if (timeout <= 0) {
                throw new Exception("timeout must be > 0.");
            }

            // showWebSelf and openDeepLinkSelf both send the page or deeplink to
            // splashOpenTargetPageListener, so each needs it set.
            if (showWebSelf && splashOpenTargetPageListener == null) {
                throw new NullPointerException("you want show web self, please set splashOpenTargetPageListener.");
            }

            if (openDeepLinkSelf && splashOpenTargetPageListener == null) {
                throw new NullPointerException("you want open deeplink self, please set splashOpenTargetPageListener.");
            }
        }

        /**
         * Declared to throw Exception so that implementations can run checkParam before creating
         * the options.
         */
        public abstract O build() throws Exception;
    }
}
