/*
 * Static entry point that forwards strategy interception checks to a pluggable impl; while impl is
 * unset, every call returns null.
 */
package com.ixtavio.acs.base.core.api.delegate

import com.ixtavio.acs.base.core.entity.NetResult
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object InterceptDelegate {
    var impl: InterceptInterface? = null

    @JvmStatic
    fun strategyIntercept(posId: String?, posIdInfo: PosIdInfoData?): NetResult? {
        return impl?.strategyIntercept(posId, posIdInfo)
    }
}
