/*
 * The two methods named a are overloads told apart by arity, so a(null) loads and a() destroys.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/** The web page's presenter: a(url) shows and loads, b() its widget, c() resume, d() pause, a() destroy. */
interface WebPresenter {
    fun a(url: String?)

    fun b(): ow3?

    fun c()

    fun d()

    fun a()
}
