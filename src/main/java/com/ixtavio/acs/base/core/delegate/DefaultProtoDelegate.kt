/*
 * Builds requests for the brand ad server, reads its answers and caches the results per position.
 * prepareReqAdOnlineData and prepareReqAdListData produce encrypted request bytes; the caller
 * sends them and passes the response to parseResponseData. That method unpacks and decodes the
 * answer, stores it in a file, filters the ads, caches them, downloads their pictures, and can
 * return the first AdEntity that can be shown, while updateMemoryCacheFromFile restores the cache
 * from that file. memoryCache feeds cachedAdIds into every later request, and the material folder
 * is shared with Utils.getAllMatPicId. Every T is cast to AdInfo, so another record type needs a
 * subclass that overrides each casting method, as MixProtoDelegate does.
 */
package com.ixtavio.acs.base.core.delegate

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.DeviceInfoUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.GzipUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.NetRequest
import com.avast.android.sdk.antivirus.partner.obfuscated.PackageUtils
import com.avast.android.sdk.antivirus.partner.obfuscated.ResponseData
import com.avast.android.sdk.antivirus.partner.obfuscated.StreamUtils
import com.ixtavio.acs.base.ad.api.InitParamsTools
import com.ixtavio.acs.base.ad.api.SDKTools
import com.ixtavio.acs.base.ad.api.delegate.NetWorkUtils
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType
import com.ixtavio.acs.base.ad.api.utils.SharePrefsUtils
import com.ixtavio.acs.base.ad.api.utils.Utils
import com.ixtavio.acs.base.core.api.delegate.IProtoDelegate
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams
import com.ixtavio.acs.base.core.entity.DLAdEntity
import com.ixtavio.acs.base.core.entity.RequestInfo
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.acs.base.core.utils.PosManager
import com.ixtavio.acs.proto.AdInfo
import com.ixtavio.acs.proto.AdListRequest
import com.ixtavio.acs.proto.AdListResponse
import com.ixtavio.ad.overseas.base.utils.RequestIdUtil
import com.ixtavio.cmn.nt.crypt.EncryptUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap

/**
 * The brand ad server's protocol: a position's AdListRequest, sealed by [EncryptUtils], goes to the
 * server that the SDK's setting names; its AdListResponse becomes AdEntity. Ads that are expired,
 * outside the app's version range or without a picture are dropped; the valid ads of each position
 * stay in memory and, as the answer they came in, on disk, and their pictures are downloaded to
 * the material folder. T is the protocol's ad record ([AdInfo] here).
 */
open class DefaultProtoDelegate<T>(context: Context) : IProtoDelegate<T> {
    /**
     * Keeping the application context means this long-lived delegate never holds on to an Activity
     * that was passed in.
     */
    protected val context: Context = context.applicationContext
    /**
     * Maps each position id to its last valid ads. Each parse replaces a position's list whole,
     * and the concurrent map allows reads from other threads.
     */
    private val memoryCache = ConcurrentHashMap<String, List<T>>()

    /**
     * Empty when no server address is stored; the list host and the test host are the same
     * address.
     */
    override fun getReqAdOnlineHost(): String = SharePrefsUtils.getAdServerUrl(context) ?: ""

    override fun getReqAdListHost(): String = getReqAdOnlineHost()

    override fun getTestHost(test: Boolean): String = getReqAdOnlineHost()

    /**
     * Ads without an id are skipped, and an ad cached under two positions appears twice: A=[1,2]
     * and B=[2] give [1,2,2].
     */
    override fun getCacheAdId(): List<Long> = memoryCache.values.flatten().mapNotNull { adIdOf(it) }

    override fun clearCacheAd() = memoryCache.clear()

    protected open fun adIdOf(data: T): Long? = (data as AdInfo).adId

    override fun getAdEntity(context: Context, posId: String, mInnerRequestId: String, data: T): AdEntity? {
        val info = data as AdInfo
        // No entity is built without an id. Missing numbers become 0, and only the first picture
        // URL and the first picture id are used.
        val adId = info.adId ?: return null
        // storeUri is set only when the picture file already exists, so checkAdEntity rejects any
        // ad whose picture has not been downloaded yet.
        return AdEntity.Builder()
            .setPosId(posId)
            .setReqId(mInnerRequestId)
            .setAdId(adId)
            .setPlanId(info.planId ?: 0)
            .setCreativeId(info.creativeId ?: 0)
            .setTypeCode(info.typeCode)
            .setCreativeCode(info.creativeCode)
            .setTitle(info.title)
            .setDesc(info.desc)
            .setTargetUrl(info.targetUrl)
            .setDeeplinkUrl(info.deeplink)
            .setPicUrl(info.picUrls.firstOrNull())
            .setPicId(info.picIds.firstOrNull() ?: 0)
            .setStoreUri(getDLAdEntity(posId, listOf(data))?.firstOrNull()?.file?.takeIf { it.isFile }?.absolutePath)
            .setExposeBeginUrls(info.exposeBeginUrls)
            .setExposeEndUrls(info.exposeEndUrls)
            .setClickUrls(info.clickUrls)
            .setTransparent(info.transparent)
            .setShowTime(info.showTime ?: 0)
            .setSkipText(info.skipText)
            .setOrderType(info.orderType ?: 0)
            .setAdExpirationTime(info.adExpirationTime ?: 0)
            .setPlanExpirationTime(info.planExpirationTime ?: 0)
            .setTargetMinAppVer(info.minAppVer ?: 0)
            .setTargetMaxAppVer(info.maxAppVer ?: 0)
            .build()
    }

    override fun prepareReqAdOnlineData(posIdInfo: PosIdInfoData, entityParams: LoadAdEntityParams, requestInfo: RequestInfo): ByteArray =
        encodeRequest(posIdInfo.posId, entityParams.requestId, requestInfo)

    /**
     * Joins all prefetch positions, e.g. "101,102", or uses "" when there are none, and pairs them
     * with a fresh request id.
     */
    override fun prepareReqAdListData(): ByteArray =
        encodeRequest(PosManager.prefetchPos?.joinToString(",") ?: "", RequestIdUtil.newRequestId(), RequestInfo.getRequestInfo())

    /** The request of [posId] as it goes to the server. */
    protected open fun encodeRequest(posId: String, requestId: String, info: RequestInfo?): ByteArray {
        // This is null before InitParamsTools.init runs, which leaves category, channel and
        // systemId unset.
        val init = InitParamsTools.getInitParams()
        val request = AdListRequest.Builder()
            .posId(posId)
            .requestId(requestId)
            .enterId(InitParamsTools.getEnterId())
            .category(init?.category)
            .channel(init?.channel)
            .systemId(init?.systemId)
            .sdkVersion(SDKTools.getSDKVersionParams()?.versionCode?.toString())
            .model(DeviceInfoUtils.getModel())
            .osVersion(DeviceInfoUtils.getOsVersion())
            .appVersion(info?.appVerName)
            .appVersionCode(info?.appVerCode)
            .networkId(info?.netType)
            .w(info?.screenWidth)
            .h(info?.screenHeight)
            .gaId(info?.gaId)
            .ouId(info?.ouId)
            .duId(info?.duId)
            .ouidStatus(info?.isOuidStatus)
            .picIds(info?.cachedMatIds ?: emptyList())
            .cachedAdIds(getCacheAdId())
            .build()
        // cachedAdIds reflect memoryCache at this moment. The serialized request is passed through
        // EncryptUtils before it is sent.
        return EncryptUtils.executeEncryptBytesV2(AdListRequest.ADAPTER.encode(request))
    }

    /** The ads of each position in an answer's data; null, with [retEntity] set, for an error answer. */
    @Suppress("UNCHECKED_CAST")
    protected open fun decodeAds(data: ByteArray, retEntity: RetEntity): Map<String, List<T>>? {
        val answer = AdListResponse.ADAPTER.decode(data)
        // A missing code falls back to the schema default. Any non-zero code is stored as a
        // string, and the ads in that answer are ignored.
        val code = answer.code ?: AdListResponse.DEFAULT_CODE
        if (code != 0) {
            AdLogUtils.d(TAG, "answer code $code: ${answer.msg}")
            retEntity.setRet(code.toString())
            return null
        }
        val ads = LinkedHashMap<String, MutableList<T>>()
        // Each ad is listed under every position it names, and a missing position id is listed
        // under "". For example, an ad for A and B lands in both lists, in answer order.
        answer.adList.forEach { info -> info.adPos.forEach { pos -> ads.getOrPut(pos.posId ?: "") { ArrayList() }.add(info as T) } }
        return ads
    }

    override fun checkAdValid(adLoadType: BrandAdLoadType, adList: List<T>?, appVer: String, retEntity: RetEntity): List<T>? {
        val now = System.currentTimeMillis()
        // A version that is not a number counts as 0, and only ads with minAppVer 0 pass it.
        val version = appVer.toLongOrNull() ?: 0
        // A kept ad needs an id and a picture URL. An expiration of 0 means none, otherwise it
        // must lie after now, and a maxAppVer of 0 means no upper bound. Example: at version 120,
        // an ad with min 100 and max 110 is dropped, while one with max 0 is kept.
        val valid = adList?.filter {
            val info = it as AdInfo
            info.adId != null && info.picUrls.isNotEmpty() &&
                (info.adExpirationTime ?: 0).let { end -> end == 0L || end > now } &&
                (info.planExpirationTime ?: 0).let { end -> end == 0L || end > now } &&
                (info.minAppVer ?: 0) <= version && (info.maxAppVer ?: 0).let { max -> max == 0 || version <= max }
        }
        return validOrNone(adLoadType, adList, valid, retEntity)
    }

    /** [valid] when it holds an ad; else null, with the no-ad code in [retEntity]. */
    protected fun validOrNone(adLoadType: BrandAdLoadType, adList: List<T>?, valid: List<T>?, retEntity: RetEntity): List<T>? {
        // adLoadType is used only in this log line.
        AdLogUtils.d(TAG, "$adLoadType: ${valid?.size} of ${adList?.size} ads valid")
        // A null list and an empty result both end as RET_NO_AD.
        if (valid.isNullOrEmpty()) {
            retEntity.setRet(RET_NO_AD)
            return null
        }
        return valid
    }

    /** The ad when its picture is in the material folder; else null, with the no-ad code. */
    override fun checkAdEntity(adEntity: AdEntity, retEntity: RetEntity): AdEntity? {
        if (adEntity.storeUri.isNullOrEmpty()) {
            AdLogUtils.d(TAG, "no material for ad ${adEntity.adId}")
            retEntity.setRet(RET_NO_AD)
            return null
        }
        return adEntity
    }

    override fun parseAdEntity(ret2Map: Map<String, List<T>>, posIdInfo: PosIdInfoData, retEntity: RetEntity): List<AdEntity>? {
        // A missing reqId becomes "". Ads that fail to build or lack a picture are dropped, and
        // each rejected picture sets RET_NO_AD even when another ad passes.
        val entities = ret2Map[posIdInfo.posId]?.mapNotNull { data ->
            getAdEntity(context, posIdInfo.posId, posIdInfo.reqId ?: "", data)?.let { checkAdEntity(it, retEntity) }
        }
        // An empty result is returned as null.
        return entities?.takeIf { it.isNotEmpty() }
    }

    /**
     * This variant downloads no pictures.
     */
    override fun updateMemoryCacheFromFile(adloadType: BrandAdLoadType, posIdInfo: PosIdInfoData, retEntity: RetEntity) =
        updateMemoryCacheFromFile(adloadType, posIdInfo, retEntity, false)

    /** Reads the position's stored answer into memory; with [load], its missing pictures are downloaded too. */
    override fun updateMemoryCacheFromFile(adloadType: BrandAdLoadType, posIdInfo: PosIdInfoData, retEntity: RetEntity, load: Boolean) {
        val file = answerFile(posIdInfo.posId)
        // Any read or decode failure gives null. An error code set by decodeAds is then replaced
        // by RET_NO_AD from checkAdValid.
        val ads = if (file.isFile) runCatching { decodeAds(file.readBytes(), retEntity) }.getOrNull() else null
        // When no ad is valid, the cache keeps this position's previous list.
        val valid = checkAdValid(adloadType, ads?.get(posIdInfo.posId), appVersion(), retEntity) ?: return
        memoryCache[posIdInfo.posId] = valid
        // Downloads run on the calling thread, one after another.
        if (load) getDLAdEntity(posIdInfo.posId, valid)?.forEach(::download)
    }

    /**
     * Reads an answer (unpacked when gzip) for the position: its valid ads are kept and their
     * pictures downloaded; with [load] the first ad that can be shown is returned. A missing,
     * failed or unreadable answer, or one without a valid ad, gives null and its code in [retEntity].
     */
    override fun parseResponseData(adLoadType: BrandAdLoadType, posIdInfo: PosIdInfoData, responseData: ResponseData?,
                                   retEntity: RetEntity, load: Boolean): AdEntity? {
        val posId = posIdInfo.posId
        val ads = try {
            // Only an HTTP 200 body is read, and the gzip header check ignores case.
            var data = responseData?.takeIf { it.code == HttpURLConnection.HTTP_OK }?.body
            if (data != null && "gzip".equals(responseData?.headers?.get("Content-Encoding"), true)) data = GzipUtils.decompress(data)
            // The answer is saved, already unpacked, only after it decodes with a success code, so
            // the file holds an answer that updateMemoryCacheFromFile can read directly.
            if (data == null || data.isEmpty()) null else decodeAds(data, retEntity)?.also { answerFile(posId).writeBytes(data) }
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "unreadable answer for $posId", e)
            null
        }
        if (ads == null) {
            // A server code set by decodeAds is kept, and only an unmarked failure gets
            // RET_NO_ANSWER. This relies on retEntity starting at RET_OK.
            if (retEntity.getRet() == RET_OK) retEntity.setRet(RET_NO_ANSWER)
            return null
        }
        val valid = checkAdValid(adLoadType, ads[posId], appVersion(), retEntity) ?: return null
        memoryCache[posId] = valid
        // Pictures are downloaded before the method returns, so with load set the first entity can
        // already find its file.
        getDLAdEntity(posId, valid)?.forEach(::download)
        // Without load, a success also returns null; retEntity then still holds RET_OK, which is
        // how the outcomes differ.
        if (!load) return null
        return parseAdEntity(mapOf(posId to valid), posIdInfo, retEntity)?.firstOrNull()
    }

    /**
     * Each ad maps to its first picture. The file is named after the first picture id, e.g. "57",
     * which Utils.getAllMatPicId reports, or "ad_<adId>" when there is no id. Ads without a
     * picture URL are skipped.
     */
    override fun getDLAdEntity(posId: String, adListData: List<T>?): List<DLAdEntity>? = adListData?.mapNotNull {
        val info = it as AdInfo
        info.picUrls.firstOrNull()?.let { url -> DLAdEntity(url, materialFile(info.picIds.firstOrNull()?.toString() ?: "ad_${info.adId}")) }
    }

    /**
     * Calling mkdirs each time ensures the folder exists before any read or write.
     */
    protected fun materialFile(name: String) = File(Utils.getMaterialDir(context).apply { mkdirs() }, name)

    /**
     * The prefix keeps answer files out of the picture ids that Utils.getAllMatPicId parses.
     */
    private fun answerFile(posId: String) = materialFile("pos_$posId")

    private fun appVersion() = PackageUtils.getVersionCode(context, context.packageName).toString()

    /** Downloads a material that is not in the folder yet; a failed download leaves none. */
    private fun download(material: DLAdEntity) {
        // A file that already exists is never fetched again, so each file name is downloaded once.
        if (material.file.isFile) return
        val response = NetWorkUtils.execute(context, NetRequest.Builder().setUrl(material.url).build()) ?: return
        try {
            val stream = response.inputStream
            if (response.code != HttpURLConnection.HTTP_OK || stream == null) return
            // Writing to a .part file and then renaming it means the final name, which isFile
            // checks, only appears once the bytes are fully written.
            val part = File(material.file.path + ".part")
            part.writeBytes(StreamUtils.readStream(stream))
            part.renameTo(material.file)
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "download ${material.url} failed", e)
        } finally {
            // Closing in finally also covers the early return on a bad status.
            response.close()
        }
    }

    companion object {
        private const val TAG = "OVERSEAS_AD:AD_LOADER: DefaultProtoDelegate"
        /**
         * Result codes are strings because the server's own codes go into the same field.
         */
        const val RET_OK = "0"
        const val RET_NO_ANSWER = "1"
        const val RET_NO_AD = "2"
    }
}
