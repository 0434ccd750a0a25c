/*
 * Defines the per-protocol contract, generic over the raw ad item type T, used by ad loading code.
 * It covers host lookup, building request bodies as byte arrays, filtering raw T items, turning
 * them into AdEntity or DLAdEntity, and keeping the memory cache in step with files. Validation,
 * parsing and cache methods take a BrandAdLoadType, which says whether the data came from disk,
 * came online or is being cached. They also take a RetEntity alongside the data.
 */
package com.ixtavio.acs.base.core.api.delegate

import android.content.Context

import com.avast.android.sdk.antivirus.partner.obfuscated.ResponseData
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams
import com.ixtavio.acs.base.core.entity.DLAdEntity
import com.ixtavio.acs.base.core.entity.RequestInfo
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

interface IProtoDelegate<T> {

    fun getReqAdOnlineHost(): String

    fun getReqAdListHost(): String

    fun getTestHost(test: Boolean): String

    fun getCacheAdId(): List<Long>

    fun clearCacheAd()

    /**
     * Maps one raw item, for a position and inner request id, to an AdEntity, and may return null.
     */
    fun getAdEntity(context: Context, posId : String, mInnerRequestId : String, data: T): AdEntity?

    /**
     * 拼装请求广告数据
     */
    fun prepareReqAdOnlineData(posIdInfo: PosIdInfoData, entityParams: LoadAdEntityParams, requestInfo: RequestInfo) : ByteArray

    fun prepareReqAdListData() : ByteArray

    /**
     * 校验数据的有效性
     */
    fun checkAdValid(adLoadType: BrandAdLoadType, adList: List<T>?, appVer: String, retEntity: RetEntity) : List<T>?

    fun checkAdEntity(adEntity: AdEntity, retEntity: RetEntity) : AdEntity?

    fun parseAdEntity(
        ret2Map: Map<String, List<T>>,
        posIdInfo: PosIdInfoData,
        retEntity: RetEntity
    ): List<AdEntity>?

    /**
     * 从file更新内存缓存
     */
    fun updateMemoryCacheFromFile(
        adloadType: BrandAdLoadType, posIdInfo: PosIdInfoData, retEntity: RetEntity
    )

    /**
     * Same as the overload above, plus the load flag that parseResponseData also receives.
     */
    fun updateMemoryCacheFromFile(
        adloadType: BrandAdLoadType, posIdInfo: PosIdInfoData, retEntity: RetEntity, load: Boolean
    )

    /**
     * responseData is nullable, so implementations must handle a missing response and may return
     * null.
     */
    fun parseResponseData(adLoadType: BrandAdLoadType, posIdInfo: PosIdInfoData, responseData: ResponseData?, retEntity: RetEntity, load: Boolean): AdEntity?

    fun getDLAdEntity(posId: String, adListData: List<T>?) : List<DLAdEntity>?
}
