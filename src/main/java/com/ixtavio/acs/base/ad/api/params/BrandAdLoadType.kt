/*
 * Lists three ad-data operations: loading from disk, loading online, and caching to disk.
 */
package com.ixtavio.acs.base.ad.api.params

enum class BrandAdLoadType {

    /**
     *  加载磁盘广告数据
     */
    LOAD_FROM_DISK,
    /**
     * 加载线上广告数据
     */
    LOAD_ON_LINE,
    /**
     *  存缓存到磁盘
     */
    CACHE_TO_DISK
}
