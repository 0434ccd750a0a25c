package com.ixtavio.overseas.ad.api

/** A loaded rewarded video. */
interface IRewardedAd : IMultipleAd
