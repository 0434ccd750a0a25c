package com.ixtavio.acs.base.core.entity

/** An answer of the ad server as the parsers take it. */
class NetResponseInfo<T>(@JvmField val netResponse: T?)
