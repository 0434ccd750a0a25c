/*
 * Request parameters for a float ad, all inherited from BrandAdReqParams and set on Builder before
 * build.
 */
package com.ixtavio.acs.splash.ad.api.params

import com.ixtavio.acs.base.ad.api.params.BrandAdReqParams

class FloatAdParams(builder: Builder) : BrandAdReqParams(builder) {
    open class Builder : BrandAdReqParams.BaseBuilder<Builder>() {
        fun build(): FloatAdParams {
            return FloatAdParams(this)
        }
    }
}
