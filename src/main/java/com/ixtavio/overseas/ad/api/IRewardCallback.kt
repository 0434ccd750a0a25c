/*
 * A failed play reports a message instead of a reward.
 */
package com.ixtavio.overseas.ad.api

/** The outcome of a rewarded video's play: the reward earned, or the play failed. */
interface IRewardCallback {
    fun onReward()
    fun onFailed(msg: String)
}
