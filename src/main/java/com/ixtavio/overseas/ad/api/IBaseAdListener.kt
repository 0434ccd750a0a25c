/*
 * The shared failure path: every load listener receives an IErrorResult.
 */
package com.ixtavio.overseas.ad.api

interface IBaseAdListener {
    fun onError(errorResult: IErrorResult)
}
