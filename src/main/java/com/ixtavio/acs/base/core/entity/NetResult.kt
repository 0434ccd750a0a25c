package com.ixtavio.acs.base.core.entity

/** The answer of the SDK's intercept hook that stops a position's request: why, as a code. */
class NetResult(val code: String)
