/*
 * Both settings default to 0 until set. The builder's setters chain, and build freezes the values
 * into an immutable object.
 */
package com.ixtavio.overseas.ad.entry.nv.api.params

/** How the host lays a native ad out: where the ad-choices mark goes and the picture's orientation. */
class NativeEntryParams private constructor(val adChoicesPlacement: Int, val imageOrientation: Int) {

    class Builder {
        private var adChoicesPlacement = 0
        private var imageOrientation = 0

        fun setAdChoicesPlacement(placement: Int) = apply { adChoicesPlacement = placement }
        fun setImageOrientation(orientation: Int) = apply { imageOrientation = orientation }
        fun build() = NativeEntryParams(adChoicesPlacement, imageOrientation)
    }
}
