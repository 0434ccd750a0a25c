package com.ixtavio.overseas.ad.cmn.base.data

import android.content.Context

/** How a store page is opened: from which context, by which store (1: the device's own store). */
class MarketParams(val context: Context, val marketType: Int)
