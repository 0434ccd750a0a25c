/*
 * Forwards the proto-type query to a settable delegate and returns 0 while delegate is null.
 */
package com.ixtavio.acs.base.ad.api.delegate

object ProtoManagerDelegate : IProtoManagerDelegate {
    var delegate: IProtoManagerDelegate? = null

    override fun getCurrentProtoType(): Int {
        return delegate?.getCurrentProtoType() ?: 0
    }
}
