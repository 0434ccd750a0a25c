package com.ixtavio.overseas.ad.api.delegate

/**
 * 跳转类型
 */
enum class AdUrlType(val value: Int) {
    /**
     * value holds each type's Int code, set explicitly rather than taken from declaration order.
     */
    URL_NORMAL(0), //普通http
    URL_DEEPLINK(1), //普通deeplink
    URL_ONELINK(2) //OneLink
}
