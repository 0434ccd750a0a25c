/*
 * Always returns strategy data: an unknown position gets a blank PosIdInfoData carrying only its
 * posId. @JvmField exposes the single instance to Java as a plain static field.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/** The strategy's lookups for the SDKs: a position's strategy, a default one when none is known. */
class AdDelegate private constructor() {
    fun getPosIdInfoData(posId: String): PosIdInfoData =
        AdStrategyManager.getInstance().getPosIdInfoData(posId) ?: PosIdInfoData().also { it.posId = posId }

    companion object {
        @JvmField
        val instance = AdDelegate()
    }
}
