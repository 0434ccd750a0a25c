/*
 * Errors built here copy only the context's code and message; its position, ids and channel are
 * replaced by the arguments or dropped. The last-error map keeps one entry per position, and a
 * newer error overwrites the older.
 */
package com.ixtavio.overseas.ad.cmn.base.manager

import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.cmn.base.AdRequestContext
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import java.util.concurrent.ConcurrentHashMap

/** Builds the errors handed to listeners, and keeps each position's last show error. */
object AdErrorFactory {
    private val lastErrors = ConcurrentHashMap<String, IErrorResult>()

    @JvmStatic
    fun create(posId: String?, reqId: String?, context: AdRequestContext): ErrorResult =
        ErrorResult(context.errCode, context.errMsg).apply {
            setPosId(posId)
            setReqId(reqId)
        }

    @JvmStatic
    fun createError(posId: String?, reqId: String?, context: AdRequestContext): ErrorResult = create(posId, reqId, context)

    @JvmStatic
    fun recordError(errorResult: IErrorResult?) {
        // An error without a position, or a null error, is ignored because it has no key.
        val posId = errorResult?.posId ?: return
        lastErrors[posId] = errorResult
    }

    /**
     * Null when nothing was recorded for the position.
     */
    @JvmStatic
    fun getLastError(posId: String): IErrorResult? = lastErrors[posId]
}
