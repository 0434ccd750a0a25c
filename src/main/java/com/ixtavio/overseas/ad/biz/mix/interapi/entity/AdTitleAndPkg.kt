/*
 * Pairs an ad's nullable title and package name as a value type with structural equality.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity

data class AdTitleAndPkg (val title: String?, val pkg: String?)
