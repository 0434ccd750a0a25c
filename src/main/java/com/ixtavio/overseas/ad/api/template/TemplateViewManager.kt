/*
 * Turns an ad position type and style, given as raw integers, into a template ad view.
 * generateTemplateView maps the integers to enum values and looks up a factory in a concurrent map
 * keyed by type and style. On a miss it builds one through createTemplateViewFactory and caches
 * it. It then asks the factory for the view and logs the outcome.
 */
package com.ixtavio.overseas.ad.api.template

import android.content.Context
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement.PosStyle
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement.PosType
import com.ixtavio.overseas.ad.cmn.interapi.factory.IconTemplateViewFactory
import com.ixtavio.overseas.ad.cmn.interapi.factory.NativeLargeTemplateViewFactory
import com.ixtavio.overseas.ad.cmn.interapi.factory.NativeSmallTemplateViewFactory
import com.ixtavio.overseas.ad.cmn.interapi.factory.VerticalTemplateViewFactory

import java.util.concurrent.ConcurrentHashMap

object TemplateViewManager {

    private val tag: String = "TemplateViewManager"

    /**
     * 广告类型_广告样式  与  具体工厂类的映射
     */
    private val templateViewFactoryMap: ConcurrentHashMap<String, AbstractTemplateViewFactory> by lazy {
        ConcurrentHashMap()
    }

    /**
     * 根据 广告类型_广告样式 创建对应的 广告模板工厂类
     */
    private fun createTemplateViewFactory(
        posType: PosType,
        posStyle: PosStyle
    ): AbstractTemplateViewFactory? {
        // Only NATIVE and BANNER positions have templates; every other type yields null, as do
        // their styles that have no factory.
        return when (posType) {
            PosType.UNKNOWN_TYPE,
            PosType.INTERSTITIAL,
            PosType.REWARDED,
            PosType.APP_OPEN,
            PosType.FLOATER -> null

            //目前已适配 图标、竖图及信息流（横样竖样、图标）
            PosType.NATIVE, PosType.BANNER -> {
                when (posStyle) {
                    PosStyle.UNKNOWN_STYLE -> null
                    PosStyle.HORIZONTAL_SMALL -> null
                    PosStyle.HORIZONTAL_MIDDLE -> null
                    PosStyle.HORIZONTAL_LARGE -> null
                    PosStyle.HORIZONTAL_NATIVE_SMALL -> NativeSmallTemplateViewFactory()
                    PosStyle.HORIZONTAL_NATIVE_LARGE -> NativeLargeTemplateViewFactory()
                    PosStyle.ICON -> IconTemplateViewFactory()
                    PosStyle.VERTICAL_LARGE_1, PosStyle.VERTICAL_LARGE_2 -> VerticalTemplateViewFactory()
                    PosStyle.FULL -> null
                }
            }
        }
    }


    /**
     * 根据广告的类型+样式生成对应的模板
     */
    @JvmStatic
    fun generateTemplateView(
        context: Context,
        posType: Int?,
        posStyle: Int?,
        templateAdViewAttributes: TemplateAdViewAttributes?
    ): ITemplateAdView? {
        // A null or unrecognized integer becomes the UNKNOWN value, which leads to no factory and
        // a null view.
        val pType = PosType.fromValue(posType ?: 0) ?: PosType.UNKNOWN_TYPE
        val pStyle = PosStyle.fromValue(posStyle ?: 0) ?: PosStyle.UNKNOWN_STYLE

        // With type value 2 and style value 7, the key is "2_7".
        val posTypeStyleKey = pType.value.toString() + "_" + pStyle.value
        // A null factory is not stored, so unsupported pairs go through createTemplateViewFactory
        // again on every call; supported pairs reuse one factory instance.
        val factory = templateViewFactoryMap[posTypeStyleKey] ?: createTemplateViewFactory(
            pType,
            pStyle
        )?.apply {
            templateViewFactoryMap[posTypeStyleKey] = this
        }
        val createTemplateView =
            factory?.createTemplateView(context, templateAdViewAttributes)
        val logMsg = "generateTemplateView ===> getPosTypeAndStyleName(posType, posStyle) " +
                " createTemplateView is:$createTemplateView"
        // A missing view is logged as an error, and a built one at debug level.
        if (createTemplateView == null) {
            OverseasAdLoaderLogger.e(tag, logMsg)
        } else {
            OverseasAdLoaderLogger.d(tag, logMsg)
        }
        return createTemplateView
    }
}
