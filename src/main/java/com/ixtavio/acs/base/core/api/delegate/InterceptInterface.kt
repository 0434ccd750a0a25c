/*
 * Hook that takes a position id and its strategy info, either of which may be null, and may return
 * a NetResult.
 */
package com.ixtavio.acs.base.core.api.delegate

import com.ixtavio.acs.base.core.entity.NetResult
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

interface InterceptInterface {
    fun strategyIntercept(posId: String?, posIdInfo: PosIdInfoData?): NetResult?
}
