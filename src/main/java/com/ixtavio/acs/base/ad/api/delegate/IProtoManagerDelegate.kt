/*
 * Declares one query for the current proto type as an integer; ProtoManagerDelegate and
 * ProtoManagerDelegateImpl implement it.
 */
package com.ixtavio.acs.base.ad.api.delegate

interface IProtoManagerDelegate {
    fun getCurrentProtoType(): Int
}
