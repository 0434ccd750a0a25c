package com.ixtavio.overseas.ad.api.utils

import android.content.Context
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixAdWrapper
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData

/** The own-server ad screens' events, over [EventReportUtils]. */
object MixReportUtils {
    @JvmStatic
    fun recordAdExpEvent(context: Context?, entity: IAdEntity?, ret: String = "1", errCode: Int = ResponseErr.Expose.EXPOSE_SUCCESS.value) {
        EventReportUtils.recordAdExpEvent(MixAdWrapper(entity as? AdData), ret, errCode)
    }

    /** A tap on the screen's [area] (for example the skip button), with the jump's result. */
    @JvmStatic
    fun recordAdClickEvent(context: Context?, area: String, uiArea: String, jumpRet: String, extra: Any?, entity: IAdEntity?, actionType: String) {
        EventReportUtils.reportClick(MixAdWrapper(entity as? AdData), mapOf("clickArea" to area, "uiArea" to uiArea,
            "jumpRet" to jumpRet, "actionType" to actionType, "extra" to extra?.toString()))
    }
}
