/*
 * A template for one channel's load: subclasses supply each step, and requestAd(ctx) runs them in
 * Node order, passing each result on to the next. Every step goes through step(), which times it
 * and appends a LoaderRecord to the list stored under reqTag in the context's record map. The
 * outcome is reported once through statShow, with SUCCESS or the failure's codes, and a failure is
 * rethrown to the caller.
 */
package com.ixtavio.overseas.ad.api.pro

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.BaseException
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.pro.response.ResultInfo
import com.ixtavio.overseas.ad.api.utils.EventReportUtils

/**
 * One ad channel's request, step by step: init, build, request, parse, filter, load the
 * resources, fill in, persist, transform. Each step's time (and failure) is recorded under the
 * request's tag, and the channel's result is reported once.
 */
abstract class BaseChannelLoaderPro<REQ, RESP, AD>(val channel: Int) {

    abstract val tag: String

    /**
     * Matches the call order in requestAd. A failure stops the run at its node, so the records end
     * there.
     */
    enum class Node { INIT, BUILD, REQUEST, PARSE, FILTER, RESOURCE, FILL, PERSIST, TRANSFORM }

    /** One step of one request: how long it took and how it failed, if it did. */
    data class LoaderRecord(val dur: Long, val exception: BaseException?, val node: Node)

    abstract fun initChannel(channelReqContext: ChannelReqContext)
    abstract fun buildRequest(channelReqContext: ChannelReqContext): REQ
    abstract fun requestAd(channelReqContext: ChannelReqContext, request: REQ): RESP
    abstract fun parseData(channelReqContext: ChannelReqContext, response: RESP): AD
    abstract fun filterAd(channelReqContext: ChannelReqContext, ad: AD)
    abstract fun loadAdResource(channelReqContext: ChannelReqContext, ad: AD)
    abstract fun fillInfoIntoAd(channelReqContext: ChannelReqContext, request: REQ, ad: AD)
    abstract fun dataPersistence(channelReqContext: ChannelReqContext, response: RESP, ad: AD)
    /**
     * Called only when parsing has produced an ad; a null result reports the show without ad data.
     */
    abstract fun getReportShowData(channelReqContext: ChannelReqContext, ad: AD): Pair<IMultipleAd, String>?
    abstract fun transformAd(channelReqContext: ChannelReqContext, ad: AD): IMultipleAd

    /**
     * Not the same as the two-argument requestAd, which is only the REQUEST step; this one drives
     * the whole pipeline.
     */
    @Throws(BaseException::class)
    fun requestAd(channelReqContext: ChannelReqContext): IMultipleAd {
        val start = System.currentTimeMillis()
        // getOrPut shares one list per reqTag, so a second call with the same tag appends to the
        // earlier call's records.
        val records = channelReqContext.record.getOrPut(channelReqContext.reqTag) { mutableListOf() }
        // Kept outside the try so that a failure after parsing can still report the parsed ad;
        // before parsing it stays null.
        var ad: AD? = null
        try {
            step(records, Node.INIT) { initChannel(channelReqContext) }
            val request = step(records, Node.BUILD) { buildRequest(channelReqContext) }
            val response = step(records, Node.REQUEST) { requestAd(channelReqContext, request) }
            val parsed = step(records, Node.PARSE) { parseData(channelReqContext, response) }
            ad = parsed
            step(records, Node.FILTER) { filterAd(channelReqContext, parsed) }
            step(records, Node.RESOURCE) { loadAdResource(channelReqContext, parsed) }
            step(records, Node.FILL) { fillInfoIntoAd(channelReqContext, request, parsed) }
            step(records, Node.PERSIST) { dataPersistence(channelReqContext, response, parsed) }
            val multipleAd = step(records, Node.TRANSFORM) { transformAd(channelReqContext, parsed) }
            statShow(channelReqContext, records, parsed, ResultInfo(ResponseErr.Res.L1.SUCCESS), System.currentTimeMillis() - start)
            return multipleAd
        } catch (e: BaseException) {
            statShow(channelReqContext, records, ad, ResultInfo(e.code, e.msg, e.rawCode, e.rawMsg), System.currentTimeMillis() - start)
            throw e
        }
    }

    /**
     * Inline, so the block's value is returned directly. Any Throwable is caught: a BaseException
     * is recorded and rethrown as it is, and anything else becomes a ChannelException tagged with
     * the node. For example, if parseData throws IllegalStateException("bad json"), PARSE is
     * recorded with ChannelException(CHANNEL_ERROR, "PARSE:bad json"), and that exception is
     * thrown.
     */
    private inline fun <T> step(records: MutableList<LoaderRecord>, node: Node, block: () -> T): T {
        val start = System.currentTimeMillis()
        try {
            // A successful step is recorded with a null exception.
            return block().also { records.add(LoaderRecord(System.currentTimeMillis() - start, null, node)) }
        } catch (e: Throwable) {
            val exception = e as? BaseException
                ?: ChannelException(ResponseErr.Res.L1.CHANNEL_ERROR, "${node.name}:${e.message}")
            records.add(LoaderRecord(System.currentTimeMillis() - start, exception, node))
            throw exception
        }
    }

    /** Reports how this channel's request ended. */
    open fun statShow(channelReqContext: ChannelReqContext, record: MutableList<LoaderRecord>, ad: AD?, resultInfo: ResultInfo, dur: Long) {
        // costTime is the whole pipeline's duration in milliseconds.
        EventReportUtils.reportShow(
            channelReqContext.requestAdParams.posId, channelReqContext.requestAdParams, channelReqContext.posIdInfoData,
            channelReqContext.channelInfo, mapOf("costTime" to dur),
            ad?.let { getReportShowData(channelReqContext, it) }, resultInfo, channelReqContext.mediationAdapterRecord
        )
    }
}
