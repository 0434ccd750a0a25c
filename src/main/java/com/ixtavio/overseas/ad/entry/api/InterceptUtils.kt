package com.ixtavio.overseas.ad.entry.api

import com.ixtavio.overseas.ad.strategy.api.StrategyBase

/**
 * Description  : 拦截工具
 */

object InterceptUtils : StrategyBase()
