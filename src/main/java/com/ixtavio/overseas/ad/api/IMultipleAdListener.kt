/*
 * Adds a success path that carries the loaded ad to the base error path.
 */
package com.ixtavio.overseas.ad.api

/** Hears a native entry load: the ad loaded, or why the load failed. */
interface IMultipleAdListener : IBaseAdListener {

    fun onSuccess(ad: IMultipleAd)

    override fun onError(errorResult: IErrorResult)
}
