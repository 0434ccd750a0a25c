/*
 * Playback and lifecycle events of a VAST video ad, plus errors with a code and message.
 */
package com.ixtavio.overseas.ad.api

interface IVastAdListener {
    fun onAdError(errCode: Int, errMsg: String)
    fun onAdSkip()
    fun onAdClick()
    fun onAdLoaded()
    fun onAdStart()
    fun onAdResume()
    fun onAdPause()
    fun onAdComplete()
    fun onExit()
}
