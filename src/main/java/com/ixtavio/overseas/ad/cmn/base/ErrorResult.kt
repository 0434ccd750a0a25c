/*
 * Implements IErrorResult with a fixed code and message. The position, request id, request type
 * and media request id are filled in afterwards through setters. Chain id and placement id always
 * read as null, and channel and cost time always read as 0, so callers that need those must look
 * elsewhere. The position's strategy data rides along but is not part of the interface.
 */
package com.ixtavio.overseas.ad.cmn.base

import com.ixtavio.overseas.ad.api.AdRequestType
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

/** A failed load, as the loaders hand it to the listener. */
class ErrorResult(private val code: Int, private val msg: String?) : IErrorResult {
    private var posId: String? = null
    private var reqId: String? = null
    private var adRequestType: AdRequestType? = null
    private var mediaReqId: String? = null
    var posIdInfoData: PosIdInfoData? = null
        private set

    fun setPosId(posId: String?) { this.posId = posId }
    fun setReqId(reqId: String?) { this.reqId = reqId }
    fun setAdRequestType(type: AdRequestType?) { adRequestType = type }
    fun setMediaReqId(mediaReqId: String?) { this.mediaReqId = mediaReqId }
    fun setPosIdInfoData(data: PosIdInfoData?) { posIdInfoData = data }

    /**
     * These four getters are constants, so nothing set on this object changes them.
     */
    override fun getChainId(): String? = null
    override fun getReqId(): String? = reqId
    override fun getPlacementId(): String? = null
    override fun getPosId(): String? = posId
    override fun getChannel(): Int = 0
    override fun getErrCode(): Int = code
    override fun getErrMsg(): String? = msg
    override fun getAdRequestType(): AdRequestType? = adRequestType
    override fun getMediaReqId(): String? = mediaReqId
    override fun getCostTime(): Long = 0

    /**
     * Only the code, message, position and request id are printed.
     */
    override fun toString() = "ErrorResult(code=$code, msg=$msg, posId=$posId, reqId=$reqId)"
}
