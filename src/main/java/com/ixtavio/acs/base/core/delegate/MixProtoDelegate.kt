/*
 * Replaces the default protocol with the Mix messages, while inheriting caching, file storage,
 * downloads and checkAdEntity. Each T here is an Ad: its id string, its first item's fields and
 * that item's first material URL supply the ids, the entities and the pictures. The request is
 * sent without encryption and covers several positions when the id string holds commas.
 */
package com.ixtavio.acs.base.core.delegate

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.DeviceInfoUtils
import com.ixtavio.acs.base.ad.api.InitParamsTools
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType
import com.ixtavio.acs.base.core.entity.DLAdEntity
import com.ixtavio.acs.base.core.entity.RequestInfo
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.acs.mixapi.proto.Ad
import com.ixtavio.acs.mixapi.proto.MixData
import com.ixtavio.acs.mixapi.proto.MixHeader
import com.ixtavio.acs.mixapi.proto.MixRequest
import com.ixtavio.acs.mixapi.proto.MixResponse

/**
 * The new ad server's protocol, which [com.ixtavio.acs.base.core.api.delegate.ProtoManager.init]
 * selects: a MixRequest for the position (plain, as the own-server ads send it), a MixResponse whose
 * position map gives the ads ([Ad], the first item of each). Caching, checks and downloads are the
 * default delegate's.
 */
class MixProtoDelegate<T>(context: Context) : DefaultProtoDelegate<T>(context) {

    /**
     * An id that is not a number gives null, which drops the ad in checkAdValid.
     */
    override fun adIdOf(data: T): Long? = (data as Ad).id.toLongOrNull()

    override fun encodeRequest(posId: String, requestId: String, info: RequestInfo?): ByteArray {
        val init = InitParamsTools.getInitParams()
        // Missing values are sent as "", 0 or false instead of null.
        val header = MixHeader.Builder()
            .pkgName(context.packageName)
            .versionName(info?.appVerName ?: "")
            .versionCode(info?.appVerCode ?: 0)
            .channel(init?.channel ?: "")
            .systemId(init?.systemId ?: "")
            .model(DeviceInfoUtils.getModel())
            .osVersion(DeviceInfoUtils.getOsVersion())
            .net(info?.netType ?: "")
            .w(info?.screenWidth ?: 0)
            .h(info?.screenHeight ?: 0)
            .gaId(info?.gaId ?: "")
            .ouId(info?.ouId ?: "")
            .duId(info?.duId ?: "")
            .ouidStatus(info?.isOuidStatus == true)
            .build()
        // posId is split into one entry per position, so one id gives a one-item list and "" gives
        // [""]. The request id travels in ext under reqId.
        val data = MixData.Builder()
            .posIds(posId.split(","))
            .enterId(InitParamsTools.getEnterId() ?: "")
            .ext(mapOf("reqId" to requestId))
            .cachedMatIds(info?.cachedMatIds ?: emptyList())
            .cachedAdIds(getCacheAdId().map { it.toInt() })
            .build()
        // Unlike the default request, this one is not passed through EncryptUtils.
        return MixRequest.ADAPTER.encode(MixRequest.Builder().mixHeader(header).mixData(data).build())
    }

    @Suppress("UNCHECKED_CAST")
    override fun decodeAds(data: ByteArray, retEntity: RetEntity): Map<String, List<T>>? {
        val answer = MixResponse.ADAPTER.decode(data)
        // A non-zero ret is stored, and no ads are read.
        if (answer.ret != 0) {
            retEntity.setRet(answer.ret.toString())
            return null
        }
        // With no data or no position map the result is an empty map, which later yields
        // RET_NO_AD.
        return answer.data?.posMap?.mapValues { (_, pos) -> pos.ads as List<T> } ?: emptyMap()
    }

    /**
     * Only an id and a picture URL are required; expiration and version range are not checked
     * here.
     */
    override fun checkAdValid(adLoadType: BrandAdLoadType, adList: List<T>?, appVer: String, retEntity: RetEntity): List<T>? =
        validOrNone(adLoadType, adList, adList?.filter { adIdOf(it) != null && picUrl(it as Ad) != null }, retEntity)

    override fun getAdEntity(context: Context, posId: String, mInnerRequestId: String, data: T): AdEntity? {
        // Fields come from the first item only. With no item, or no numeric id, the result is
        // null.
        val item = (data as Ad).items.firstOrNull() ?: return null
        return AdEntity.Builder()
            .setPosId(posId)
            .setReqId(mInnerRequestId)
            .setAdId(adIdOf(data) ?: return null)
            .setCreativeId(item.creativeId)
            .setTitle(item.title)
            .setDesc(item.subTitle)
            .setTargetUrl(item.targetUrl)
            .setDeeplinkUrl(item.dplUrl)
            .setPicUrl(picUrl(data))
            .setStoreUri(getDLAdEntity(posId, listOf(data))?.firstOrNull()?.file?.takeIf { it.isFile }?.absolutePath)
            .setTransparent(item.transparent)
            .setBtnText(item.ext["btnText"])
            .setSkipText(item.ext["skipText"])
            .build()
    }

    /**
     * Files are named mix_<id>, which Utils.getAllMatPicId does not count as picture ids.
     */
    override fun getDLAdEntity(posId: String, adListData: List<T>?): List<DLAdEntity>? =
        adListData?.mapNotNull { ad -> picUrl(ad as Ad)?.let { DLAdEntity(it, materialFile("mix_${ad.id}")) } }

    /**
     * Returns the first item's first material URL, or null when either is absent.
     */
    private fun picUrl(ad: Ad): String? = ad.items.firstOrNull()?.mats?.firstOrNull()?.url
}
