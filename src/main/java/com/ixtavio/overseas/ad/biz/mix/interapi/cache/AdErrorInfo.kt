/*
 * Records why a cached ad was refused: its id, how it was obtained, and an error code.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.cache

import com.ixtavio.overseas.ad.api.AdObtainType
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr

/** Why a cached ad could not go into the pool. */
data class AdErrorInfo(val adId: String, val obtainType: AdObtainType, val code: Int) {
    /**
     * Stores the error's numeric value as the code.
     */
    constructor(adId: String, obtainType: AdObtainType, err: ResponseErr.BaseErr) : this(adId, obtainType, err.value)
}
