package com.ixtavio.acs.base.core.api.listener

import com.ixtavio.overseas.ad.api.IAdEntity

/** The answer of a raw ad entity load for a position. */
interface IAdEntityLoaderListener : IBrandAdLoaderListener<IAdEntity>
