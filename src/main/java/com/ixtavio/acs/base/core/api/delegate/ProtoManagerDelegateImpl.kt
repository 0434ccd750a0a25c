/*
 * Bridges IProtoManagerDelegate to the ProtoManager singleton, so it can be installed as
 * ProtoManagerDelegate.delegate.
 */
package com.ixtavio.acs.base.core.api.delegate

import com.ixtavio.acs.base.ad.api.delegate.IProtoManagerDelegate

class ProtoManagerDelegateImpl : IProtoManagerDelegate {
    override fun getCurrentProtoType(): Int {
        return ProtoManager.getInstance().getCurrentProtoType();
    }
}
