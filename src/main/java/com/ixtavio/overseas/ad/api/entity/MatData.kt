/*
 * Holds one material's URL, MD5, size, id and spec.
 */
package com.ixtavio.overseas.ad.api.entity

data class MatData(val url: String, val md5: String, val size:Long,val id:Int, val spec: Int)
