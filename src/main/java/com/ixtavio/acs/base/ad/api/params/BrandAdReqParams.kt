package com.ixtavio.acs.base.ad.api.params

import com.ixtavio.ad.overseas.base.utils.RequestIdUtil

/**
 * @Description:品牌广告位扩展请求参数
 */
open class BrandAdReqParams(val builder: BaseBuilder<*>) {
    // 广告排序方式
    var orderTypePreferred: Int

    // 入口id
    var enterId: String?

    // 自定义请求id
    var customReqId: String = ""

    // 请求id
    var reqId: String = ""

    // 自定义设置纬度、经度
    var locationLat: Double
    /**
     * When no setter is called, both default to Double.MAX_VALUE, which lies outside any valid
     * coordinate range.
     */
    var locationLon: Double

    // 开始请求时间（时间戳）
    var startTime: Long

    // 链路id
    var chainId: String?

    init {
        // Values are copied once at construction, so setter calls on the builder afterwards do not
        // change this object.
        customReqId = builder.customReqId
        // reqId is generated once per builder by RequestIdUtil.newRequestId(), so every params object built from the
        // same builder shares it.
        this.reqId = builder.reqId
        this.locationLat = builder.locationLat
        this.locationLon = builder.locationLon
        this.orderTypePreferred = builder.orderTypePreferred
        // The builder defaults enterId and chainId to "", so they are non-null here despite the
        // nullable types.
        this.enterId = builder.enterId
        this.startTime = builder.startTime
        this.chainId = builder.chainId
    }

    /**
     * Self-typed builder. Each setter returns B, so a subclass builder keeps its own type while
     * chaining. The unchecked cast holds only when B is that subclass.
     */
    open class BaseBuilder<B : BaseBuilder<B>> {
        // 广告排序方式
        internal var orderTypePreferred = 0

        // 开始请求时间（时间戳）
        internal var startTime:Long = 0

        // 纬度
        internal var locationLat = Double.MAX_VALUE
        // 经度
        internal var locationLon = Double.MAX_VALUE

        // 入口id
        internal var enterId = ""

        // 链路id
        internal var chainId = ""

        // 自定义请求id
        internal var customReqId = ""

        // 请求id
        internal val reqId: String = RequestIdUtil.newRequestId()

        /**
         * 设置 自定义请求id
         * @param customReqId 自定义请求id
         */
        fun setCustomReqId(customReqId: String): B {
            this.customReqId = customReqId
            return this as B
        }

        /**
         * 设置 经度
         * @param locationLon 经度
         */
        fun setLocationLon(locationLon: Double): B {
            this.locationLon = locationLon
            return this as B
        }

        /**
         * 设置 纬度
         * @param locationLat 纬度
         */
        fun setLocationLat(locationLat: Double): B {
            this.locationLat = locationLat
            return this as B
        }

        /**
         * 设置 广告排序方式
         * @param orderTypePreferred 广告排序方式
         */
        fun setOrderTypePreferred(orderTypePreferred:Int): B{
            this.orderTypePreferred = orderTypePreferred
            return this as B
        }

        /**
         * 设置 入口id
         * @param enterId 入口id
         */
        fun setEnterId(enterId: String): B {
            this.enterId = enterId
            return this as B
        }

        /**
         * 设置 开始请求时间
         * @param startTime 时间戳
         */
        fun setStartTime(startTime: Long):B {
            this.startTime = startTime
            return this as B
        }

        /**
         * 设置 链路id
         * @param chainId 链路id
         */
        fun setChainId(chainId: String): B {
            this.chainId = chainId
            return this as B
        }
    }
}
