package com.ixtavio.overseas.ad.api

/** A loaded native ad, laid out by the host from its raw data. */
interface INativeAd : IMultipleAd
