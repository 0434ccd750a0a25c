/*
 * Decides from the device region whether Russian ad compliance applies. If it does, it turns a
 * TextView into a Russian ad label whose click opens a tip dialog with the ad identifier and URL.
 * The label text is looked up under a Russian locale and then kept in a field for later calls.
 */
package com.ixtavio.overseas.ad.api.utils

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.avast.android.sdk.antivirus.partner.obfuscated.RegionUtil
import com.ixtavio.ad.overseas.base.utils.AppContextProvider
import com.ixtavio.overseas.ad.cmn.base.R
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener

import java.util.Locale

object ComplianceInfoCheckHelper {
    private val tag = "ComplianceInfoCheckHelper"

    private const val REGION_RUSSIA = "RU"
    private var AD_TEXT_OF_RUSSIAN = ""
    const val CALCULATE_DIALOG_LOCATION = 3


    /** 对话框的展现位置
     * 1. 在 [FIXED_DIALOG_ON_ANCHORVIEW_UP]
     * 2. 在 [FIXED_DIALOG_ON_ANCHORVIEW_DOWN]
     * 3. 根据 依赖view的位置 自动调整 [CALCULATE_DIALOG_LOCATION]
     */
    const val FIXED_DIALOG_ON_ANCHORVIEW_UP = 1
    const val FIXED_DIALOG_ON_ANCHORVIEW_DOWN = 2

    /**
     * 判断是否需要展示合规信息
     */
    @JvmStatic
    fun needCheckComplianceInfo(): Boolean {
        val context = AppContextProvider.getContext()
        // True only when the region equals "RU", ignoring case; a missing app context gives false.
        return context?.let {
            return REGION_RUSSIA.equals(RegionUtil.getRegion(it), true)
        } ?: false
    }

    @JvmStatic
    fun setAdLogoTvInfo(
        tv: View?,
        onlyShowInRussia: Boolean = false,
        erid: String?,
        url: String?
    ) {
        // Delegates with the dialog location computed from the anchor view's position.
        setAdLogoTvInfo(tv, onlyShowInRussia, erid, url, CALCULATE_DIALOG_LOCATION)
    }

    /** 设置广告标签文本 并展示相关合规信息
     * @param tv 显示广告标签的文本控件
     * @param onlyShowInRussia 是否仅在ru 显示标签
     * @param erid 广告标识
     * @param url 点击后弹框所用的网址
     */
    @JvmStatic
    fun setAdLogoTvInfo(
        tv: View?,
        //默认
        onlyShowInRussia: Boolean = false,
        erid: String?,
        url: String?,
        dialogLocationTag: Int
    ) {
        try {
            // Views other than TextView are left untouched.
            if (tv !is TextView) return
            if (needCheckComplianceInfo()) {
                tv.visibility = View.VISIBLE
                //local 方式可为 null。为了拿到资源文件，取全局的上下文
                val ctx = tv.context ?: AppContextProvider.getContext()
                ctx?.let { opt ->
                    tv.text = getAdLabelForRu(opt)
                    //展示弹框模块
                    val prerequisite = !erid.isNullOrEmpty() && !url.isNullOrEmpty()
                    // The click handler is set only when both erid and url are non-empty;
                    // otherwise the label shows without a dialog.
                    if (prerequisite) {
                        tv.setOnClickListener(object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View) {
                                RussiaAdTipDialogInstance.showRussiaAdTipDialog(
                                    tv.context, tv, erid,
                                    url, dialogLocationTag
                                )
                            }
                        })
                    }
                }
            } else if (onlyShowInRussia) {
                // Outside Russia the label is hidden only when the caller asks for it; otherwise
                // its visibility and text stay as they were.
                tv.visibility = View.GONE
            }
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
    }

    private fun getAdLabelForRu(context: Context): String = run {
        // An empty cached value counts as no lookup yet, so an empty result is looked up again on
        // the next call.
        if (!TextUtils.isEmpty(AD_TEXT_OF_RUSSIAN)) return@run AD_TEXT_OF_RUSSIAN
        // Copies the configuration so the context's own locale is not changed, then builds a
        // context whose resources resolve Russian strings.
        val originalConfiguration = Configuration(context.resources.configuration)
        originalConfiguration.setLocale(Locale("ru"))
        val newConfigurationContext = context.createConfigurationContext(originalConfiguration)
        val adLabel = newConfigurationContext.resources.let {
            it.getString(R.string.ad_ad_lable) ?: ""
        }.let {
            // An empty Russian string falls back to the label in the context's current locale.
            if (it.isEmpty()) {
                ContextCompat.getString(context, R.string.ad_ad_lable)
            } else it
        }
        AD_TEXT_OF_RUSSIAN = adLabel
        adLabel
    }


}
