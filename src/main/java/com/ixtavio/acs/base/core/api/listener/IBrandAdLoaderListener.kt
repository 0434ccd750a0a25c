/*
 * Callback pair for an asynchronous load: either success with the ad, or a failure code and
 * message.
 */
package com.ixtavio.acs.base.core.api.listener

/** The answer of an asynchronous brand ad load: the ad, or why there is none. */
interface IBrandAdLoaderListener<T> {
    fun onLoadSuccess(ad: T)

    fun onLoadFailed(code: Int, msg: String)
}
