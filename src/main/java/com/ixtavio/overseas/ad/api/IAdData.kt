package com.ixtavio.overseas.ad.api

/** The raw data of an ad from the SDK's own ad server. */
interface IAdData : IAdEntity
