/*
 * Collects the non-null ids of the given ads, in input order, into a read-only list view backed by
 * a private linked list.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity

import java.util.LinkedList

/**
 * 广告位的广告ID信息
 **/
class AdPosDataInfo(ads: List<AdData>) {

    /*广告Id集合*/
    private val mutableAdIDs = LinkedList<String>()
    val adIDs: List<String> = mutableAdIDs

    init {
        ads.forEach {
            it.id?.let {  mutableAdIDs.add(it) }
        }
    }

}
