/*
 * Codes for who issued an ad request, the business caller or the SDK itself. fromValue maps an Int
 * back to a constant and returns UNKNOW for null or unmatched input.
 */
package com.ixtavio.overseas.ad.api

/**
 * 不同的请求类型
 */
enum class AdRequestType(val value: Int) {
    /**
     * Declaration order differs from value order, so ordinal is not value: REQUEST_PRELOAD has
     * ordinal 3 but value 6, which is why fromValue matches on value.
     */
    UNKNOW(-1),

    /** 业务方传入的非预加载广告请求类型 */
    REQUEST_NORMAL(0),
    /** 业务方传入的使用预加载缓存(复用缓存)的请求 */
    REQUEST_ONLY_USE_CACHE(5),
    /** 业务方主动传入的预加载的广告请求 */
    REQUEST_PRELOAD(6),

    /** sdk内部, 预加载广告资源请求 */
    SDK_INTERNAL_REQUEST_PRELOAD_AD_RES(1),
    /** sdk内部, sdk初始化时触发的 */
    SDK_INTERNAL_REQUEST_WHEN_SDK_INIT(2),
    /** sdk内部, 业务方loadad时触发的 */
    SDK_INTERNAL_REQUEST_WHEN_LOAD_AD(3),
    /** sdk内部, autoDisplay插播时触发的 */
    SDK_INTERNAL_REQUEST_AUTO_DISPLAY(4);

    companion object {
        @JvmStatic
        fun fromValue(value: Int?): AdRequestType {
            for (adRequestType in values()) {
                if (value != null && adRequestType.value == value) {
                    return adRequestType
                }
            }
            return UNKNOW
        }
    }
}
