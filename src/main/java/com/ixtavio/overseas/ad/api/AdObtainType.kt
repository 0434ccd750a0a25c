/*
 * Codes for how an ad was obtained, from the network or from disk cache. fromValue scans the
 * constants and returns UNKNOW for null or unmatched input; for example, 2 gives
 * AD_OBTAIN_TYPE_DISK_PREFETCH and 7 gives UNKNOW.
 */
package com.ixtavio.overseas.ad.api

enum class AdObtainType(val value: Int) {
    UNKNOW(-1),
    /** 广告拉取方式-网络获取 **/
    AD_OBTAIN_TYPE_NET(0),
    /** 广告拉取方式-使用磁盘缓存曝光 **/
    AD_OBTAIN_TYPE_DISK(1),
    /** 广告拉取方式-使用磁盘插播预取数据曝光 **/
    AD_OBTAIN_TYPE_DISK_PREFETCH(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int?): AdObtainType {
            for (adObtainType in values()) {
                if (value != null && adObtainType.value == value) {
                    return adObtainType
                }
            }
            return UNKNOW
        }
    }
}
