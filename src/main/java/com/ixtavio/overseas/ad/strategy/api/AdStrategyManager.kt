package com.ixtavio.overseas.ad.strategy.api

import com.google.gson.Gson
import com.ixtavio.ad.net.api.HttpRequest
import com.ixtavio.overseas.ad.api.pro.exception.StrategyException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.OvAdNetUtilPro
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/**
 * The ad positions' strategy, pulled from the strategy server named by the setting
 * [SERVER_SETTING] (a system property, for example `http://127.0.0.1:8080`) at the SDK's init or,
 * when a load finds none, at that load.
 */
class AdStrategyManager private constructor() {

    /** The strategy server's answer: the ad server's address (and its preload address) and the app's positions. */
    class StrategyConfig(
        private val requestUrl: String? = null,
        val preloadUrl: String? = null,
        val positions: List<PosIdInfoData> = emptyList()
    ) {
        fun getRequestUrl(): String? = requestUrl
    }

    /** The strategy's settings common to all positions. */
    class CommonStrategyInfo(val adSourcePreloadUrl: String?)

    val commonStrategyInfoNew: CommonStrategyInfo
        get() = CommonStrategyInfo(config?.preloadUrl)

    /** The positions whose ads are fetched ahead, at the SDK's init. */
    val needPreloadAdList: List<PosIdInfoData>
        get() = config?.positions?.filter { it.needPreload } ?: emptyList()

    val needPreloadAdListNew: List<PosIdInfoData>
        get() = needPreloadAdList

    @Volatile
    private var config: StrategyConfig? = null

    /** The server the strategy came from: a new setting makes the next lookup pull again. */
    @Volatile
    private var pulledFrom: String? = null

    fun getStrategyConfig(): StrategyConfig = config ?: StrategyConfig()

    /** Pulls the strategy now; false when there is no server or it does not answer. */
    @Synchronized
    fun pullStrategy(): Boolean {
        val server = System.getProperty(SERVER_SETTING)
        if (server.isNullOrEmpty()) return false
        return try {
            val url = "$server/strategy?appId=${AppManager.instance.appId}"
            val response = OvAdNetUtilPro.execSyncMixAd(null, HttpRequest(url))
            if (!response.isSuccessful) return false
            config = Gson().fromJson(String(response.body ?: ByteArray(0)), StrategyConfig::class.java)
            pulledFrom = server
            true
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "pullStrategy.err:", e)
            false
        }
    }

    fun getPosIdInfoData(posId: String?): PosIdInfoData? =
        config?.positions?.firstOrNull { it.posId == posId }

    fun getPosIdInfo(posId: String): PosIdInfoData? = getPosIdInfoData(posId)

    /** The position's strategy; one not known yet is pulled from the server once more. */
    @Throws(StrategyException::class)
    fun getPosIdInfoDataNew(posId: String): PosIdInfoData {
        if (pulledFrom == System.getProperty(SERVER_SETTING)) getPosIdInfoData(posId)?.let { return it }
        if (!pullStrategy()) {
            throw StrategyException(ResponseErr.Res.L2.Strategy.STRATEGY_API_HTTP_FAILED, "no strategy")
        }
        return getPosIdInfoData(posId) ?: throw StrategyException(ResponseErr.Res.L2.Strategy.POSID_STRATEGY_NOT_EXIST, "unknown posId:$posId")
    }

    companion object {
        private const val TAG = "AdStrategyManager"
        const val SERVER_SETTING = "ovas.ad.server"
        private val holder by lazy { AdStrategyManager() }

        @JvmStatic
        fun getInstance(): AdStrategyManager = holder
    }
}
