/*
 * Carries SDK start-up settings from a fluent builder into the params object that AppManager.init2
 * reads. BaseBuilder takes a self-referencing type parameter so each setter returns the concrete
 * builder type, letting subclass builders chain their own setters after the base ones. Most
 * setters turn null into a default (empty string, 0, false, or true for the thread exception
 * flag), while the three delegate setters keep null as given. The params constructor copies each
 * builder field once, so later setter calls on the builder do not change an existing params
 * object.
 */
package com.ixtavio.overseas.ad.cmn.base

import android.content.Context
import com.ixtavio.ad.overseas.base.delegate.LogDelegate
import com.ixtavio.overseas.ad.api.delegate.IActionDelegate
import com.ixtavio.overseas.ad.api.delegate.IImageDelegate

open class InitBaseParams(builder: BaseBuilder<*>) {
    val context = builder.context
    val systemId = builder.systemId
    val channel = builder.channel
    val appId = builder.appId
    var roundLogo = builder.roundLogo
    var topLogo = builder.topLogo
    var bottomLogo = builder.bottomLogo
    val brand = builder.brand
    val region = builder.region
    val activeTime = builder.activeTime
    var actionDelegate = builder.actionDelegate
    var logDelegate = builder.logDelegate
    var imageDelegate = builder.imageDelegate
    var webViewOptimizeType = builder.webViewOptimizeType
    var skipInitChannelList = builder.skipInitChannelList
    var enableTrace = builder.enableTrace
    var openThreadExceptionHandler = builder.openThreadExceptionHandler

    /**
     * This string is what AppManager writes to its init debug log; context and delegates print
     * through their own toString.
     */
    override fun toString(): String {
        return "InitBaseParams(context=$context, systemId=$systemId, channel=$channel, appId=$appId," +
                " roundLogo=$roundLogo,topLogo=$topLogo,bottomLogo=$bottomLogo," +
                "brand=$brand, region=$region," +
                " activeTime=$activeTime, enableTrace=$enableTrace, actionDelegate=$actionDelegate, " +
                "logDelegate=$logDelegate, imageDelegate=$imageDelegate, webViewOptimizeType=$webViewOptimizeType, skipInitChannelList=$skipInitChannelList)"
    }

    /**
     * 初始化参数构建器
     */
    open class BaseBuilder<T : BaseBuilder<T>>(context: Context) {
        /**
         * Public and mutable, unlike the other builder fields, so the context can be swapped after
         * the builder is created.
         */
        var context = context

        var systemId: String? = null
            private set
        var appId: String? = null
            private set

        var channel: String? = null
            private set

        //获取聚合开屏的圆形LOGO资源ID
        var roundLogo: Int? = 0
            private set

        //获取聚合开屏的顶部logo资源ID
        var topLogo: Int? = 0
            private set

        //获取固定底部Logo资源ID
        var bottomLogo: Int? = 0
            private set

        /**
         * apply returns BaseBuilder, so the unchecked cast to T holds only when T is the builder's
         * real runtime class, as the recursive bound expects.
         */
        fun setSystemId(systemId: String?) = apply {
            this.systemId = systemId ?: ""
        } as T

        fun setAppId(appId: String?) = apply {
            // A null appId becomes "", which init2 still rejects through TextUtils.isEmpty.
            this.appId = appId ?: ""
        } as T

        fun setChannel(channel: String?) = apply {
            this.channel = channel ?: ""
        } as T

        fun setOpenScreenRoundLogo(roundLogo: Int?) = apply {
            this.roundLogo = roundLogo ?: 0
        } as T

        fun setOpenScreenTopLogo(topLogo: Int?) = apply {
            this.topLogo = topLogo ?: 0
        } as T

        fun setOpenScreenBottomLogo(bottomLogo: Int?) = apply {
            this.bottomLogo = bottomLogo ?: 0
        } as T

        var brand: String? = null
            private set
        var region: String? = null
            private set
        var actionDelegate: IActionDelegate? = null
            private set
        var logDelegate: LogDelegate? = null
            private set


        fun setBrand(brand: String?) = apply {
            // Like appId, a null or empty brand or region passes the builder but makes init2
            // throw.
            this.brand = brand ?: ""
        } as T

        fun setRegion(region: String?) = apply {
            this.region = region ?: ""
        } as T

        /**
         * Non-null with default 0, so AppManager's nullable activeTime always receives a value, 0
         * when the caller never set one.
         */
        var activeTime: Long = 0
            private set

        fun setActiveTime(activeTime: Long?) = apply {
            this.activeTime = activeTime ?: 0L
        } as T

        /**
         * Unlike the other fields, its setter is public, so it can be assigned directly as well as
         * through enableTrace().
         */
        var enableTrace = false


        fun enableTrace(enableTrace: Boolean?) = apply {
            this.enableTrace = enableTrace ?: false
        } as T

        /**
         * Keeps the caller's list reference, not a copy, so later changes to that list show
         * through in the built params.
         */
        var skipInitChannelList: ArrayList<Int>? = null
            private set

        fun setSkipInitChannel(skipInitChannelList: ArrayList<Int>) = apply {
            this.skipInitChannelList = skipInitChannelList
        } as T

        /**
         * Defaults to true, and setOpenThreadExceptionHandler(null) also leaves it true.
         */
        var openThreadExceptionHandler = true
            private set

        var imageDelegate: IImageDelegate? = null
            private set

        fun setOpenThreadExceptionHandler(open: Boolean?) = apply {
            this.openThreadExceptionHandler = open ?: true
        } as T

        /**
         * Unlike the apply-based setters, this one and the next two store null as given, so a
         * delegate can be cleared.
         */
        fun setActionDelegate(actionDelegate: IActionDelegate?): T {
            this.actionDelegate = actionDelegate
            return this as T
        }

        fun setLogDelegate(logDelegate: LogDelegate?): T {
            this.logDelegate = logDelegate
            return this as T
        }

        fun setImageDelegate(imageDelegate: IImageDelegate?): T {
            this.imageDelegate = imageDelegate
            return this as T
        }

        /**
         * WebView 优化类型
         */
        var webViewOptimizeType = WebViewOptimizeType.OPTIMIZE_TYPE_NONE
            private set

        /**
         *
         * 启用WebView 优化
         */
        fun openWebViewOptimize(openWebViewOptimize: WebViewOptimizeType): T {
            // The builder default is OPTIMIZE_TYPE_NONE.
            webViewOptimizeType = openWebViewOptimize
            return this as T
        }
    }

    /**
     * WEBVIEW 优化类型
     * OPTIMIZE_TYPE_NONE  --   不启用优化
     */
    enum class WebViewOptimizeType {
        /**
         * The builder uses this value until openWebViewOptimize is called.
         */
        OPTIMIZE_TYPE_NONE,
        OPTIMIZE_TYPE_ONLY_PROVIDER,
        OPTIMIZE_TYPE_NORMAL,
        OPTIMIZE_TYPE_REFLECT
    }

}
