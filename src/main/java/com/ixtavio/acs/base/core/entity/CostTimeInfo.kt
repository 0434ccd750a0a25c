package com.ixtavio.acs.base.core.entity

/** The milliseconds a brand ad load took: in all, before the request, in the request, in parsing. */
class CostTimeInfo(val costTime: Long, val preCostTime: Long, val reqCostTime: Long, val parseCostTime: Long)
